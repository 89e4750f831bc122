/*
 * Stands in for ActiveAndroid's From (the library is served by no registry); it does the real work on SQLite:
 * "SELECT cols FROM table [WHERE a AND b] [GROUP BY] [ORDER BY] [LIMIT]" (or "DELETE FROM table [WHERE ...]"), each
 * where() clause joined to the last with AND, its values bound as parameters (text; booleans as 1/0).
 */
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final String mHead;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArguments = new ArrayList<>();
    private String mGroupBy;
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type, String head) {
        mType = type;
        mHead = head;
    }

    public From where(String clause, Object... args) {
        if (mWhere.length() > 0) mWhere.append(" AND ");
        mWhere.append(clause);
        if (args != null) Collections.addAll(mArguments, args);
        return this;
    }

    public From groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    private String toSql() {
        StringBuilder sql = new StringBuilder(mHead).append("FROM ").append(Cache.getTableName(mType));
        if (mWhere.length() > 0) sql.append(" WHERE ").append(mWhere);
        if (mGroupBy != null) sql.append(" GROUP BY ").append(mGroupBy);
        if (mOrderBy != null) sql.append(" ORDER BY ").append(mOrderBy);
        if (mLimit != null) sql.append(" LIMIT ").append(mLimit);
        return sql.toString();
    }

    /** A Select gives the rows (never null); a Delete runs and gives null. */
    public <T extends Model> List<T> execute() {
        Cache.ensureTable(mType);
        if (mHead.startsWith("SELECT")) {
            return SQLiteUtils.rawQuery(mType, toSql(), toArguments(mArguments));
        }
        SQLiteUtils.execSql(toSql(), toArguments(mArguments));
        return null;
    }

    /** The first row, or null when there is none. */
    public <T extends Model> T executeSingle() {
        if (!mHead.startsWith("SELECT")) {
            execute();
            return null;
        }
        limit(1);
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    static String[] toArguments(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object arg = args.get(i);
            if (arg instanceof Boolean) arg = (Boolean) arg ? 1 : 0;
            strings[i] = arg == null ? null : arg.toString();
        }
        return strings;
    }
}
