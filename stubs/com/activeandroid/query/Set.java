/* Stands in for ActiveAndroid's Set (the library is served by no registry): runs "UPDATE table SET ... [WHERE ...]" on SQLite, values bound as parameters. */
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
    private String mWhere;
    private final List<Object> mWhereArguments = new ArrayList<>();

    Set(Class<? extends Model> type, String set, Object[] args) {
        mType = type;
        mSet = set;
        if (args != null) Collections.addAll(mArguments, args);
    }

    public Set where(String where, Object... args) {
        mWhere = where;
        mWhereArguments.clear();
        if (args != null) Collections.addAll(mWhereArguments, args);
        return this;
    }

    public String toSql() {
        return "UPDATE " + Cache.getTableName(mType) + " SET " + mSet + (mWhere != null ? " WHERE " + mWhere : "");
    }

    public void execute() {
        Cache.ensureTable(mType);
        List<Object> args = new ArrayList<>(mArguments);
        args.addAll(mWhereArguments);
        SQLiteUtils.execSql(toSql(), From.toArguments(args));
    }
}
