package com.braterel.car;

import android.app.Application;
import android.os.Environment;

import java.io.File;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;

/**
 * Application with file cache functions.
 *
 */
public class DriveTestApplication extends Application {
    /**
     * Computed once, when the class loads. It uses external storage if mounted at that moment,
     * otherwise the data directory, and appends "DriveTest".
     */
    public static final String FILE_DIRECTORY =
            (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? Environment.getExternalStorageDirectory().getAbsolutePath() : Environment.getDataDirectory())
                    + File.separator + "DriveTest";

    @Override
    public void onCreate() {
        super.onCreate();

        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(this);
        // configuration file download dir path (optional)
        builder.configFileDownloadDir(FILE_DIRECTORY);
        //allow 1 download retry
        builder.configRetryDownloadTimes(1);

        FileDownloadConfiguration configuration = builder.build();
        // Initialised in Application.onCreate, so it is configured before any activity can start a
        // download.
        FileDownloader.init(configuration);

    }
}
