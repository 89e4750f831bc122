/*
 * Stands in for ActiveAndroid's Model (the library is served by no registry); it does the real work on SQLite:
 * save() inserts the row (or updates it by Id) from the @Column fields, delete() removes it by Id, and
 * loadFromCursor fills the @Column fields and the Id from a row, matching column names exactly (the first of
 * several same-named columns wins). The id is transient, so it never reaches Gson or Java serialisation.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class Model {
    private transient Long mId;

    public Long getId() {
        return mId;
    }

    public Long save() {
        Cache.ensureTable(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : Cache.getColumns(getClass()).entrySet()) {
                put(values, column.getKey(), column.getValue().get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = Cache.getTableName(getClass());
        if (mId == null) {
            mId = Cache.openDatabase().insert(table, null, values);
        } else {
            Cache.openDatabase().update(table, values, Cache.ID_NAME + "=?", new String[]{mId.toString()});
        }
        return mId;
    }

    public void delete() {
        Cache.openDatabase().delete(Cache.getTableName(getClass()), Cache.ID_NAME + "=?", new String[]{getId().toString()});
    }

    public final void loadFromCursor(Cursor cursor) {
        List<String> names = Arrays.asList(cursor.getColumnNames());
        int idIndex = names.indexOf(Cache.ID_NAME);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mId = cursor.getLong(idIndex);
        }
        try {
            for (Map.Entry<String, Field> column : Cache.getColumns(getClass()).entrySet()) {
                int index = names.indexOf(column.getKey());
                if (index < 0 || cursor.isNull(index)) continue;
                Object value = read(cursor, index, column.getValue().getType());
                if (value != null) column.getValue().set(this, value);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == String.class) return cursor.getString(index);
        if (type == byte[].class) return cursor.getBlob(index);
        return null;
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) values.putNull(name);
        else if (value instanceof Integer) values.put(name, (Integer) value);
        else if (value instanceof Long) values.put(name, (Long) value);
        else if (value instanceof Short) values.put(name, (Short) value);
        else if (value instanceof Boolean) values.put(name, (Boolean) value);
        else if (value instanceof Float) values.put(name, (Float) value);
        else if (value instanceof Double) values.put(name, (Double) value);
        else if (value instanceof byte[]) values.put(name, (byte[]) value);
        else values.put(name, value.toString());
    }
}
