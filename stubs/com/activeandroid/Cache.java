/*
 * Stands in for ActiveAndroid's Cache (the library is served by no registry): it holds the application Context and
 * the SQLite database the stand-in ORM works on, and reads each model's table from @Table/@Column.
 * A table is named by @Table (else the class's simple name); it has "Id INTEGER PRIMARY KEY AUTOINCREMENT" and one
 * column per @Column field of the class and its superclasses, named as declared but trimmed (else the field's name).
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Cache {
    static final String ID_NAME = "Id";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sCreatedTables = new HashSet<>();
    private static final Map<Class<?>, Map<String, Field>> sColumns = new ConcurrentHashMap<>();

    private Cache() {
    }

    static synchronized void initialize(Context context, String databaseName) {
        if (sDatabase != null && sDatabase.isOpen()) {
            sDatabase.close();
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDatabase = sContext.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
        sCreatedTables.clear();
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (sDatabase == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(context, models...) was not called");
        }
        return sDatabase;
    }

    public static String getTableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name().trim() : type.getSimpleName();
    }

    /** Column name -> field, superclass fields first; a name declared twice keeps its first field. */
    static Map<String, Field> getColumns(Class<?> type) {
        Map<String, Field> columns = sColumns.get(type);
        if (columns == null) {
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            columns = new LinkedHashMap<>();
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null) continue;
                    String name = column.name().trim().isEmpty() ? field.getName() : column.name().trim();
                    if (!columns.containsKey(name)) {
                        field.setAccessible(true);
                        columns.put(name, field);
                    }
                }
            }
            columns = Collections.unmodifiableMap(columns);
            sColumns.put(type, columns);
        }
        return columns;
    }

    /** Creates the model's table once per database (CREATE TABLE IF NOT EXISTS). */
    public static synchronized void ensureTable(Class<?> type) {
        if (!sCreatedTables.add(type)) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(type))
                .append(" (").append(ID_NAME).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> column : getColumns(type).entrySet()) {
            sql.append(", ").append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
        }
        openDatabase().execSQL(sql.append(')').toString());
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type == byte[].class) return "BLOB";
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) return "INTEGER";
        return "TEXT";
    }
}
