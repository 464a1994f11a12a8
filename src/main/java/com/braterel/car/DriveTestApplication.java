package com.braterel.car;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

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
