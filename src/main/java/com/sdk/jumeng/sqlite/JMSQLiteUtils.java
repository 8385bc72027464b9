/*
 * Singleton wrapper around a SQLite database named jm_db with two key-value tables: user_config
 * maps a text key to an integer status, and gd_config maps a key to a long count.
 * JMSQLiteOpenHelper(context) must be called before any read or write, since every other method
 * uses the helper it creates. Reads return 0 when no row matches, and each write inserts a new
 * row.
 */
package com.sdk.jumeng.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.jumeng.utils.log.Logger;

public class JMSQLiteUtils {
  private static JMSQLiteUtils instance;
  private JMSQLiteOpenHelper dbHelper;

  public static JMSQLiteUtils getInstance() {
    // Creation is synchronized on the class, so two threads can't both build an instance.
    synchronized (JMSQLiteUtils.class) {
      if (instance == null) {
        instance = new JMSQLiteUtils();
      }
    }
    return instance;
  }


  /**
   * Table names used by the queries and inserts below.
   */
  public String user_config = "user_config";
  public String gd_config = "gd_config";

  /**
   * Builds the helper that every other method reads from; calling it again replaces the helper.
   */
  public void JMSQLiteOpenHelper(Context context) {
    dbHelper = new JMSQLiteOpenHelper(context, "jm_db");
  }

  public int getUserConfig(String key) {
    SQLiteDatabase rdb = dbHelper.getReadableDatabase();
    if (null == rdb) {
      return 0;
    }

    int status = 0;
    // Reads the status of the first matching row; a key that was never stored yields 0, which
    // callers treat as unverified or as age 0.
    Cursor cursor = rdb.query(user_config, new String[]{"status"}, "configkey=?",
        new String[]{key}, null, null, null);
    if (cursor != null) {
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        Logger.e("getUserConfig查询到的数据是: " + " status: " + status);
      } else {
        Logger.e("getUserConfig查询到的数据是: " + " 没有查询到");
      }
      cursor.close();
    }
    // The database is closed after each read; every method fetches it again from the helper.
    rdb.close();
    return status;
  }

  public void addUserConfig(String key, int status) {
    ContentValues cv = new ContentValues();

    cv.put("configkey", key);
    cv.put("status", status);

    SQLiteDatabase wdb = dbHelper.getReadableDatabase();
    // Each call inserts a new row; it does not update a row already stored under the key.
    wdb.insert(user_config, "", cv);
  }

  public long getGDConfig(String key) {
    SQLiteDatabase rdb = dbHelper.getReadableDatabase();
    if (null == rdb) {
      return 0;
    }

    long num = 0;
    // Same lookup as getUserConfig, matched on the key column of gd_config and reading the long
    // num, with 0 when nothing matches.
    Cursor cursor = rdb.query(gd_config, new String[]{"num"}, "key=?",
        new String[]{key}, null, null, null);
    if (cursor != null) {
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        num = cursor.getLong(cursor.getColumnIndexOrThrow("num"));
        Logger.e("getGDConfig查询到的数据是: " + " num: " + num);
      } else {
        Logger.e("getGDConfig查询到的数据是: " + " 没有查询到");
      }
      cursor.close();
    }
    rdb.close();
    return num;
  }

  public void addUGDConfig(String key, long num) {
    ContentValues cv = new ContentValues();
    cv.put("key", key);
    cv.put("num", num);

    SQLiteDatabase wdb = dbHelper.getReadableDatabase();
    wdb.insert(gd_config, "", cv);
  }
}
