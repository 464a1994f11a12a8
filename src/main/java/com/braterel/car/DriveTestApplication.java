package com.braterel.car;

import android.app.Application;
import android.content.SharedPreferences;

import com.braterel.car.utils.DatabaseAccess;

import java.io.File;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;

/**
 * Application with file cache functions.
 *
 */
public class DriveTestApplication extends Application {
    /**
     * Set in onCreate: the app's own external files folder if available, otherwise its files
     * folder, with "DriveTest" appended.
     */
    public static String FILE_DIRECTORY;

    @Override
    public void onCreate() {
        super.onCreate();

        // The bundled database lacks the progress columns and the MOCK_TEST table. They are
        // added once per install, on the first start, before any screen queries.
        SharedPreferences firstStart = getSharedPreferences("FIRST_START", MODE_PRIVATE);
        if (!firstStart.getBoolean("COLUMNS_ADDED", false)) {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
            databaseAccess.open();
            databaseAccess.getUpdateColumn(this);
            databaseAccess.close();
            firstStart.edit().putBoolean("COLUMNS_ADDED", true).apply();
        }

        File dir = getExternalFilesDir(null);
        FILE_DIRECTORY = (dir != null ? dir : getFilesDir()) + File.separator + "DriveTest";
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
