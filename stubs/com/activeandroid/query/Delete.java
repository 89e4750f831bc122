/* Stands in for ActiveAndroid's Delete (the library is served by no registry): new Delete().from(Model class)[.where(...)].execute() deletes SQLite rows. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, "DELETE ");
    }
}
