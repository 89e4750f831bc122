/*
 * Stands in for ActiveAndroid's SQLiteUtils (the library is served by no registry); it does the real work on the
 * SQLite database opened by ActiveAndroid.initialize. rawQuery maps each row onto a new instance of the model
 * (tables or not) through Model.loadFromCursor; a statement that is not a SELECT runs too, as the cursor is read.
 */
package com.activeandroid.util;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class SQLiteUtils {
    private SQLiteUtils() {
    }

    public static void execSql(String sql) {
        Cache.openDatabase().execSQL(sql);
    }

    public static void execSql(String sql, Object[] bindArgs) {
        Cache.openDatabase().execSQL(sql, bindArgs);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> rawQuery(Class<? extends Model> type, String sql, String[] selectionArgs) {
        List<T> entities = new ArrayList<>();
        Cursor cursor = Cache.openDatabase().rawQuery(sql, selectionArgs);
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            if (cursor.moveToFirst()) {
                do {
                    Model entity = constructor.newInstance();
                    entity.loadFromCursor(cursor);
                    entities.add((T) entity);
                } while (cursor.moveToNext());
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return entities;
    }
}
