/* Stands in for ActiveAndroid's Select (the library is served by no registry): new Select(columns...).from(Model class) reads SQLite rows. */
package com.activeandroid.query;

import android.text.TextUtils;

import com.activeandroid.Model;

public final class Select {
    private final String[] mColumns;

    public Select(String... columns) {
        mColumns = columns;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, "SELECT " + (mColumns.length == 0 ? "*" : TextUtils.join(", ", mColumns)) + " ");
    }
}
