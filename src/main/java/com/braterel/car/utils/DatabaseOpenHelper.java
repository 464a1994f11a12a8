/*
 * Gives access to the SQLite database TT.db through SQLiteAssetHelper, at version 1 and with the
 * default cursor factory (the null argument).
 */
package com.braterel.car.utils;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
	private static final String DATABASE_NAME = "TT.db";
    private static final int DATABASE_VERSION = 1;
	  
    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
