// Stand-in for ActiveAndroid's Update: starts an "UPDATE table SET ..." statement.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {
    private final Class<? extends Model> table;

    public Update(Class<? extends Model> table) {
        this.table = table;
    }

    /** The SET clause as SQL text, e.g. "upload_state = 1, fail_retry_count = 0". */
    public Set set(String set) {
        return new Set(table, set);
    }
}
