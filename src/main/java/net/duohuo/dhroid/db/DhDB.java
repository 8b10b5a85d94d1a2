package net.duohuo.dhroid.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.duohuo.dhroid.db.ann.Column;
import net.duohuo.dhroid.db.ann.Entity;
import net.duohuo.dhroid.db.ann.NoColumn;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A small SQLite store of objects: one table per class (named by {@link Entity}, else the simple
 * class name), one column per declared non-static field without {@link NoColumn} (named by
 * {@link Column}). Tables are created when first used; a new schema version drops them.
 */
public class DhDB {
	private final Context context;
	private SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public DhDB(Context context) {
		this.context = context;
	}

	/** Opens the named database, closing the one opened before. */
	public void init(String dbName, int version) {
		if (helper != null) {
			helper.close();
		}
		helper = new SQLiteOpenHelper(context, dbName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				List<String> tables = new ArrayList<String>();
				Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
						+ " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
				while (cursor.moveToNext()) {
					tables.add(cursor.getString(0));
				}
				cursor.close();
				for (String table : tables) {
					db.execSQL("DROP TABLE \"" + table + "\"");
				}
			}
		};
		db = helper.getWritableDatabase();
	}

	/** All rows of the class's table; an empty list when there are none. */
	public <T> List<T> queryAll(Class<T> type) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table(type), null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				T object = type.getDeclaredConstructor().newInstance();
				for (Field field : columns(type)) {
					int index = cursor.getColumnIndex(columnName(field));
					field.set(object, read(cursor, index, field.getType()));
				}
				list.add(object);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Stores the object as a row; a row with the same primary key is replaced. */
	public void add(Object object) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(object.getClass())) {
				put(values, columnName(field), field.get(object));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		db.insertWithOnConflict(table(object.getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteAll(Class<?> type) {
		db.delete(table(type), null, null);
	}

	/** The table name of the class; creates the table when it is missing. */
	private String table(Class<?> type) {
		Entity entity = type.getAnnotation(Entity.class);
		String table = entity != null ? entity.table() : type.getSimpleName();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		String separator = "";
		for (Field field : columns(type)) {
			sql.append(separator).append(columnName(field)).append(' ').append(sqlType(field.getType()));
			Column column = field.getAnnotation(Column.class);
			if (column != null && column.pk()) {
				sql.append(" PRIMARY KEY");
			}
			separator = ", ";
		}
		db.execSQL(sql.append(')').toString());
		return table;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(NoColumn.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String columnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column != null && column.name().length() > 0 ? column.name() : field.getName();
	}

	private static String sqlType(Class<?> type) {
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		if (type == String.class) {
			return "TEXT";
		}
		return "INTEGER";
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, (Boolean) value ? 1 : 0);
		} else if (value instanceof Double || value instanceof Float) {
			values.put(column, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			values.put(column, ((Number) value).longValue());
		} else {
			values.put(column, value.toString());
		}
	}

	/** A NULL number column reads as 0, a NULL text column as null. */
	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.isNull(index) ? null : cursor.getString(index);
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else {
			return cursor.getInt(index) != 0;
		}
	}
}
