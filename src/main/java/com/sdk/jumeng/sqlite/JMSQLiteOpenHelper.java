package com.sdk.jumeng.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's config database: user_config holds the user's states, gd_config the ad counters;
 * writing a key again replaces its value.
 */
public class JMSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    public JMSQLiteOpenHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_config (configkey TEXT PRIMARY KEY ON CONFLICT REPLACE, status INTEGER)");
        db.execSQL("CREATE TABLE gd_config (key TEXT PRIMARY KEY ON CONFLICT REPLACE, num INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
