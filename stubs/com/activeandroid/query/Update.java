/* Stands in for ActiveAndroid's Update (the library is served by no registry): new Update(Model class).set(sql, args...).execute() updates SQLite rows. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {
    private final Class<? extends Model> mType;

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    public Set set(String set, Object... args) {
        return new Set(mType, set, args);
    }
}
