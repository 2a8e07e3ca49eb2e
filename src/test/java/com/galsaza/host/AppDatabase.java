/*
 * Resets the app's SQLite database between tests by reaching into ConfigDatabaseHelper's static
 * fields through reflection; reopen relies on forget so that the helper opens a fresh database
 * rather than handing back the kept one.
 */
package com.galsaza.host;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import com.galsaza.app.WAApplication;
import com.galsaza.storage.ConfigDatabaseHelper;

/**
 * The app's database (SavedConfig.db) as a new install has it. ConfigDatabaseHelper keeps the
 * database it opened first in static fields, which outlive Robolectric's application of one test;
 * without this a test would see the folders and songs another test saved.
 */
public final class AppDatabase {

    /** Closes the database kept from earlier tests and gives the running app a new, empty one. */
    public static void reopen() throws Exception {
        forget();
        WAApplication.instance.database = ConfigDatabaseHelper.openDatabase(WAApplication.instance.getApplicationContext());
    }

    /** Closes the database the app keeps, as the end of its process would. */
    public static void forget() throws Exception {
        Field database = ConfigDatabaseHelper.class.getDeclaredField("database");
        Field instance = ConfigDatabaseHelper.class.getDeclaredField("instance");
        database.setAccessible(true);
        instance.setAccessible(true);
        SQLiteDatabase open = (SQLiteDatabase) database.get(null);
        if (open != null && open.isOpen()) {
            open.close();
        }
        // Clearing both fields, not only closing the database, makes the next openDatabase build a
        // new helper instead of reusing a closed one.
        database.set(null, null);
        instance.set(null, null);
    }
}
