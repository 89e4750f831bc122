/*
 * Stands in for ActiveAndroid's entry point (the library is served by no registry); it does the real work on SQLite
 * through android.database.sqlite. Call initialize(context, model classes...) from Application.onCreate: it opens
 * the database and creates the listed models' tables. Unlike the library, every call opens afresh (a Robolectric
 * test gets a new application and a new database each time).
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private static final String DATABASE_NAME = "warehouse.db";

    private ActiveAndroid() {
    }

    public static void initialize(Context context, Class<?>... models) {
        Cache.initialize(context, DATABASE_NAME);
        for (Class<?> model : models) {
            Cache.ensureTable(model);
        }
    }

    public static SQLiteDatabase getDatabase() {
        return Cache.openDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
