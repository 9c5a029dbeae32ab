// Stand-in for ActiveAndroid's Model: a row object whose @Column fields are saved to and loaded from its @Table.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

/** The row id lives in column "Id"; it is null until the first save(). */
public abstract class Model {
    private Long mId;

    /** Inserts the row, or updates it when it was saved or loaded before. Returns the row id. */
    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.open(getClass());
        String table = ActiveAndroid.tableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                put(values, f.getAnnotation(Column.class).name(), f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = db.insert(table, null, values);
        } else {
            db.update(table, values, ActiveAndroid.ID + "=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            values.put(key, ((Number) v).intValue());
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Enum) {
            values.put(key, ((Enum<?>) v).name());
        } else {
            // Any other type is stored as its toString() text here, whereas ActiveAndroid stores a
            // Model field as the referenced row's id and a Date as milliseconds through its
            // serializer.
            values.put(key, v.toString());
        }
    }

    /** Fills the id and the @Column fields from the cursor's current row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    final void loadFromCursor(Cursor c) {
        int idIndex = c.getColumnIndex(ActiveAndroid.ID);
        mId = idIndex >= 0 && !c.isNull(idIndex) ? c.getLong(idIndex) : null;
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                int i = c.getColumnIndex(f.getAnnotation(Column.class).name());
                if (i < 0) continue;
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) f.set(this, null);
                } else if (t == String.class) {
                    f.set(this, c.getString(i));
                } else if (t == int.class || t == Integer.class) {
                    f.set(this, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(this, c.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(this, c.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(this, (byte) c.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(this, c.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(this, c.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(this, c.getDouble(i));
                } else if (t.isEnum()) {
                    f.set(this, Enum.valueOf((Class<Enum>) t, c.getString(i)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For the query package: builds a model of the type from the cursor's current row. */
    public static <T extends Model> T load(Class<T> type, Cursor c) {
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            // This stub makes a new object for every row, whereas ActiveAndroid returns the
            // instance it has cached when the same row was loaded before.
            T m = ctor.newInstance();
            m.loadFromCursor(c);
            return m;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
