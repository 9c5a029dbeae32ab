// Stand-in for ActiveAndroid's From: the table, WHERE and LIMIT of a select or delete, run by execute().
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * For a select, execute() returns the matching rows as model objects (an empty list when none)
 * and executeSingle() the first one or null. For a delete, execute() deletes the matching rows
 * and returns an empty list.
 */
public final class From {
    private final Class<? extends Model> table;
    private final boolean delete;
    private final List<String> wheres = new ArrayList<String>();
    private final List<Object> args = new ArrayList<Object>();
    private String limit;

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    /** Adds a condition (ANDed with earlier ones); each "?" takes the next argument. */
    public From where(String where, Object... whereArgs) {
        wheres.add(where);
        args.addAll(Arrays.asList(whereArgs));
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public String toSql() {
        StringBuilder sql = new StringBuilder(delete ? "DELETE FROM " : "SELECT * FROM ").append(ActiveAndroid.tableName(table));
        if (!wheres.isEmpty()) {
            sql.append(" WHERE ");
            for (int i = 0; i < wheres.size(); i++) {
                sql.append(i == 0 ? "(" : " AND (").append(wheres.get(i)).append(')');
            }
        }
        if (limit != null && !delete) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    static String[] bindArgs(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object a = args.get(i);
            out[i] = a instanceof Boolean ? (((Boolean) a) ? "1" : "0") : String.valueOf(a);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.open(table);
        List<T> out = new ArrayList<T>();
        if (delete) {
            db.execSQL(toSql(), bindArgs(args));
            // A delete returns an empty list here, whereas ActiveAndroid's execute() returns null
            // for it.
            return out;
        }
        Cursor c = db.rawQuery(toSql(), bindArgs(args));
        try {
            while (c.moveToNext()) {
                out.add((T) Model.load(table, c));
            }
        } finally {
            c.close();
        }
        return out;
    }

    public <T extends Model> T executeSingle() {
        if (!delete) {
            limit(1);
        }
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
