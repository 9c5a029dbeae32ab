// Stand-in for ActiveAndroid's Delete: starts a "DELETE FROM table" statement.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
