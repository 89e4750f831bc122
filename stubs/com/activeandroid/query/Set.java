/* Stands in for ActiveAndroid's Set (the library is served by no registry): runs "UPDATE table SET ..." on SQLite, values bound as parameters. */
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Set {
    private final Class<? extends Model> mType;
    private final String mSet;
    private final List<Object> mArguments = new ArrayList<>();

    Set(Class<? extends Model> type, String set, Object[] args) {
        mType = type;
        mSet = set;
        if (args != null) Collections.addAll(mArguments, args);
    }

    public void execute() {
        Cache.ensureTable(mType);
        SQLiteUtils.execSql("UPDATE " + Cache.getTableName(mType) + " SET " + mSet, From.toArguments(mArguments));
    }
}
