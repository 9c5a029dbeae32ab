// Stand-in for ActiveAndroid's Set: an UPDATE statement with its SET and WHERE clauses, run by execute().
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {
    private final Class<? extends Model> table;
    private final String set;
    private final List<String> wheres = new ArrayList<String>();
    private final List<Object> args = new ArrayList<Object>();

    Set(Class<? extends Model> table, String set) {
        this.table = table;
        this.set = set;
    }

    /** Adds a condition (ANDed with earlier ones); each "?" takes the next argument. */
    public Set where(String where, Object... whereArgs) {
        wheres.add(where);
        args.addAll(Arrays.asList(whereArgs));
        return this;
    }

    public String toSql() {
        StringBuilder sql = new StringBuilder("UPDATE ").append(ActiveAndroid.tableName(table)).append(" SET ").append(set);
        if (!wheres.isEmpty()) {
            sql.append(" WHERE ");
            for (int i = 0; i < wheres.size(); i++) {
                sql.append(i == 0 ? "(" : " AND (").append(wheres.get(i)).append(')');
            }
        }
        return sql.toString();
    }

    public void execute() {
        ActiveAndroid.open(table).execSQL(toSql(), From.bindArgs(args));
    }
}
