// Stand-in for the file downloader library's record of one download, keyed by URL.
package org.wlf.filedownloader;

public final class DownloadFileInfo {
    final String filePath;
    int status;
    volatile long downloaded;
    volatile long total;
    volatile boolean running;
    volatile boolean paused;

    DownloadFileInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /** 1 waiting, 2 preparing, 3 prepared, 4 downloading, 5 completed, 6 paused, 7 failed. */
    public int getStatus() {
        return status;
    }

    public long getDownloadedSizeLong() {
        return downloaded;
    }

    public long getFileSizeLong() {
        return total;
    }
}
