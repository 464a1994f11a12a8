// Stand-in for the file downloader library (not served): plain HTTP downloads into the configured
// folder on a background thread, reported to the listeners on the main thread.
package org.wlf.filedownloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FileDownloader {
    private static FileDownloadConfiguration config;
    private static final Map<String, DownloadFileInfo> infos = new HashMap<>();
    private static final List<OnFileDownloadStatusListener> listeners = new CopyOnWriteArrayList<>();

    private FileDownloader() {
    }

    public static void init(FileDownloadConfiguration configuration) {
        config = configuration;
        infos.clear();
        listeners.clear();
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * This stub keeps no database: it knows only its in-memory map and finished files already in
     * the folder, while the library also remembers unfinished downloads.
     */
    public static DownloadFileInfo getDownloadFile(String url) {
        DownloadFileInfo info = infos.get(url);
        File file = fileFor(url);
        if (info == null && file.isFile()) {
            info = new DownloadFileInfo(file.getPath());
            info.status = 5;
            info.downloaded = info.total = file.length();
            infos.put(url, info);
        }
        return info;
    }

    public static void start(final String url) {
        DownloadFileInfo known = infos.get(url);
        if (known != null && known.running) {
            return;
        }
        final DownloadFileInfo info = known != null ? known : new DownloadFileInfo(fileFor(url).getPath());
        infos.put(url, info);
        info.paused = false;
        info.running = true;
        report(url, info, 1, null);
        final int retries = config.retries;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, info, retries);
            }
        }).start();
    }

    public static void pause(String url) {
        DownloadFileInfo info = infos.get(url);
        if (info != null && info.running) {
            info.paused = true;
        }
    }

    private static File fileFor(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return new File(config.dir, name != null ? name : String.valueOf(url.hashCode()));
    }

    private static void download(String url, DownloadFileInfo info, int retries) {
        File file = new File(info.filePath);
        File part = new File(info.filePath + ".part");
        IOException error = null;
        for (int attempt = 0; attempt <= retries && !info.paused; attempt++) {
            report(url, info, 2, null);
            HttpURLConnection c = null;
            try {
                file.getParentFile().mkdirs();
                c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + c.getResponseCode());
                }
                info.total = c.getContentLength();
                // Each attempt restarts from byte zero and overwrites the part file, whereas the
                // library resumes a paused download where it stopped.
                info.downloaded = 0;
                report(url, info, 3, null);
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[65536];
                    for (int n; !info.paused && (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        info.downloaded += n;
                        report(url, info, 4, null);
                    }
                }
                if (info.paused) {
                    break;
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot write " + file);
                }
                info.running = false;
                report(url, info, 5, null);
                return;
            } catch (IOException e) {
                error = e;
            } finally {
                if (c != null) {
                    c.disconnect();
                }
            }
        }
        info.running = false;
        report(url, info, info.paused ? 6 : 7, error);
    }

    private static void report(final String url, final DownloadFileInfo info, final int status,
                               final IOException error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                info.status = status;
                for (OnFileDownloadStatusListener l : listeners) {
                    switch (status) {
                        case 1: l.onFileDownloadStatusWaiting(info); break;
                        case 2: l.onFileDownloadStatusPreparing(info); break;
                        case 3: l.onFileDownloadStatusPrepared(info); break;
                        // Speed and remaining time are always 0 in this stub, where the library
                        // passes measured values.
                        case 4: l.onFileDownloadStatusDownloading(info, 0, 0); break;
                        case 5: l.onFileDownloadStatusCompleted(info); break;
                        case 6: l.onFileDownloadStatusPaused(info); break;
                        default:
                            l.onFileDownloadStatusFailed(url, info,
                                    new FileDownloadStatusFailReason(String.valueOf(error), error));
                    }
                }
            }
        });
    }
}
