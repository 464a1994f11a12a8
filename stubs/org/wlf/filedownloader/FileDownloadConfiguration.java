// Stand-in for the file downloader library's configuration (the real library is not served).
package org.wlf.filedownloader;

import android.content.Context;

public final class FileDownloadConfiguration {
    final String dir;
    final int retries;

    private FileDownloadConfiguration(Builder b) {
        dir = b.dir;
        retries = b.retries;
    }

    public static final class Builder {
        private String dir;
        private int retries;

        public Builder(Context context) {
            dir = context.getFilesDir().getAbsolutePath();
        }

        public Builder configFileDownloadDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Builder configRetryDownloadTimes(int times) {
            retries = times;
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}
