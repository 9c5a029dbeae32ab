// Stand-in for ActiveAndroid's ActiveAndroid: opens the app's SQLite database and creates each model's table from its annotations.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The database file is "Application.db". initialize(context) may be called once at start; when it
 * was not, the running application's context is used. A table is created (and missing columns
 * added) the first time its model class is used.
 */
public final class ActiveAndroid {
    public static final String DB_NAME = "Application.db";
    public static final String ID = "Id";
    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> readyTables = new HashSet<Class<?>>();

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (appContext == null) {
                // When initialize() was never called, this stub falls back to the running
                // application's context, while ActiveAndroid itself has no such fallback and needs
                // initialize() before the database is used.
                appContext = currentApplication();
            }
            // The version is fixed at 1 and onCreate and onUpgrade do nothing here, whereas
            // ActiveAndroid reads the database name and version from the manifest and runs
            // migration scripts when the version rises.
            helper = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("ActiveAndroid: no context; call ActiveAndroid.initialize(context)", e);
        }
    }

    public static String tableName(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        if (t == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table");
        }
        return t.name();
    }

    /** The @Column fields of the class and its superclasses. */
    public static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(Column.class) != null && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class || t == byte.class || t == Byte.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /** Opens the database with the table of this model class in place. */
    public static synchronized SQLiteDatabase open(Class<?> type) {
        SQLiteDatabase db = getDatabase();
        if (readyTables.contains(type)) {
            return db;
        }
        String table = tableName(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(type)) {
            sql.append(", ").append(f.getAnnotation(Column.class).name()).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndex("name")));
            }
        } finally {
            c.close();
        }
        for (Field f : columns(type)) {
            String name = f.getAnnotation(Column.class).name();
            if (!existing.contains(name)) {
                // This stub adds missing columns automatically the first time a model is used,
                // whereas ActiveAndroid adds columns to an existing table only through migration
                // scripts.
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + name + " " + sqlType(f.getType()));
            }
        }
        readyTables.add(type);
        return db;
    }
}
