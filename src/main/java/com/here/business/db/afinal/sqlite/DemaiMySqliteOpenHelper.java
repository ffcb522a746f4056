/*
 * Creates the SQLite schema for its subclasses when the database is first created. onCreate either
 * runs one given SQL statement or builds one table for each entity object. initTable and
 * initTable2 both follow the same steps: they read the id column from TableInfo, turn each
 * declared field into a column with a SQL type keyword, and run "CREATE TABLE IF NOT EXISTS
 * name(...)". getDb returns a writable database, and the first open runs onCreate.
 */
package com.here.business.db.afinal.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.widget.Toast;

import com.here.business.db.afinal.annotation.sqlite.Transient;
import com.here.business.db.afinal.annotation.sqlite.Unqiue;
import com.here.business.db.afinal.table.Id;
import com.here.business.db.afinal.table.TableInfo;
import com.here.business.utils.LogUtils;

import java.lang.reflect.Field;

/**
 * Desc 所有SqliteHelper 的父类
 */

public abstract class DemaiMySqliteOpenHelper extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on databases
	 * already created with a lower version.
	 */
	private static int DB_VERSION = 7;
	/**
	 * Type keywords placed after each column name in the generated CREATE TABLE statement.
	 */
	private static String DOUBLE_FLAG = "DOUBLE";
	private static String VARCHAR_FLAG = "VARCHAR(255)";
	private static String LONG_FLAG = "LONG";
	private static String FLOAT_FLAG = "FLOAT";
	private static String BOOLEAN_FLAG = "BOOLEAN";
	private static String INTEGER_FLAG = "INTEGER";
	protected Context mContext;
	/**
	 * Parallel arrays: the class of objs[i] defines the columns of the table named
	 * defaultTableNames[i].
	 */
	protected Object[] objs;
	protected String[] defaultTableNames;
	protected String defaultSql;

	protected DemaiMySqliteOpenHelper(Context context, String dbName, Object[] objs, String[] defaultTableNames, String defaultSql) {
		// No cursor factory is passed, so the framework default is used.
		super(context, dbName, null, DB_VERSION);
		this.mContext = context;
		this.objs = objs;
		this.defaultTableNames = defaultTableNames;
		this.defaultSql = defaultSql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtils.d("DemaiMySqliteOpenHelper", getClass().getCanonicalName());
		// A non-empty defaultSql wins, and then the arrays are ignored; execSQL runs a single
		// statement.
		if (!TextUtils.isEmpty(defaultSql)) {
			db.execSQL(defaultSql);
		} else if ((objs != null) && (defaultTableNames != null)) {

			// The lengths must match; otherwise no table is created and only a short toast is
			// shown.
			if (objs.length == defaultTableNames.length) {
				for (int i = 0; i < objs.length; i++) {
					initTable(db, defaultTableNames[i], objs[i]);
				}
			} else {
				Toast.makeText(mContext, "建表数量与实体数量不一致", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns the SQL it built. If an exception is thrown before the column list is added, the
	 * return value is only "CREATE TABLE IF NOT EXISTS name" and no table is created.
	 */
	public String initTable(SQLiteDatabase db, String tableName, Object obj) {
		String sql = "";
		StringBuffer sb = new StringBuffer();

		try {
			sql = "CREATE TABLE IF NOT EXISTS " + tableName;

			// Only the object's class is used; TableInfo supplies the id column name and its Java
			// type.
			TableInfo table = TableInfo.get(obj.getClass());

			// assign ID
			Id id = table.getId();

			// first column is ID
			Class<?> primaryClazz = id.getDataType();
			// An int or Integer id becomes an auto-incrementing integer key, and any other id type
			// becomes a TEXT key; for example, a String id "chatid" gives "\"chatid\" TEXT PRIMARY
			// KEY,".
			if (primaryClazz == int.class || primaryClazz == Integer.class) {
				sb.append("\"").append(id.getColumn()).append("\" ").append("INTEGER PRIMARY KEY AUTOINCREMENT,");
			} else {
				sb.append("\"").append(id.getColumn()).append("\" ").append("TEXT PRIMARY KEY,");
			}

			String l = "(";
			String r = ")";
			String d = ",";
			String space = " ";

			// create table
			Field[] fields = obj.getClass().getDeclaredFields();
			// getDeclaredFields returns only fields declared on this class, static ones included,
			// and none inherited from superclasses.
			for (Field field : fields) {
				field.setAccessible(true);

				// Skips the field whose name equals the id column, since that column is already
				// written, and any field carrying Transient.
				if (!TextUtils.equals(id.getColumn(), field.getName()) && !isTransient(field)) {

					String fieldName = field.getName() + " ";
					// The type's toString gives "long" for a primitive and "class java.lang.Long"
					// for the boxed type; the chain below compares against these strings.
					String fieldType = field.getGenericType().toString();
					String varchar;
					if (TextUtils.equals(fieldType, "string") || TextUtils.equals(fieldType, "class java.lang.String")) {
						varchar = VARCHAR_FLAG;
					} else if (TextUtils.equals(fieldType, "long") || TextUtils.equals(fieldType, "class java.lang.Long")) {
						varchar = LONG_FLAG;
					} else if (TextUtils.equals(fieldType, "integer") || TextUtils.equals(fieldType, "class java.lang.Integer")) {
						varchar = INTEGER_FLAG;
					} else if (TextUtils.equals(fieldType, "boolean") || TextUtils.equals(fieldType, "class java.lang.Boolean")) {
						varchar = BOOLEAN_FLAG;
					} else if (TextUtils.equals(fieldType, "double") || TextUtils.equals(fieldType, "class java.lang.Double")) {
						varchar = DOUBLE_FLAG;
					} else if (TextUtils.equals(fieldType, "float") || TextUtils.equals(fieldType, "class java.lang.Byte")) {
						varchar = FLOAT_FLAG;
					} else {
						varchar = VARCHAR_FLAG;
					}

					// A field marked Unqiue gets a unique constraint; fieldName already ends with
					// a space, so the text becomes "name  VARCHAR(255) unique,".
					if (isUnique(field))
						varchar += " unique";
					sb.append(fieldName + space + varchar + d);
				}
			}

			// Drops the trailing comma; there is always at least the id's comma. Result: CREATE
			// TABLE IF NOT EXISTS T_A("id" INTEGER PRIMARY KEY AUTOINCREMENT,name  VARCHAR(255)).
			sb.deleteCharAt(sb.lastIndexOf(","));
			sql = sql + l + sb.toString() + r;
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sql;
	}

	/**
	 * Same steps as initTable, but takes the entity class directly, so no instance is needed.
	 */
	public String initTable2(SQLiteDatabase db, String tableName, Class clazz) {
		String sql = "";
		StringBuffer sb = new StringBuffer();

		try {
			sql = "CREATE TABLE IF NOT EXISTS " + tableName;

			TableInfo table = TableInfo.get(clazz);

			// assign ID
			Id id = table.getId();

			// first column is ID
			Class<?> primaryClazz = id.getDataType();
			if (primaryClazz == int.class || primaryClazz == Integer.class) {
				sb.append("\"").append(id.getColumn()).append("\" ").append("INTEGER PRIMARY KEY AUTOINCREMENT,");
			} else {
				sb.append("\"").append(id.getColumn()).append("\" ").append("TEXT PRIMARY KEY,");
			}

			String l = "(";
			String r = ")";
			String d = ",";
			String space = " ";

			// create table
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);

				if (!TextUtils.equals(id.getColumn(), field.getName()) && !isTransient(field)) {

					String fieldName = field.getName() + " ";
					String fieldType = field.getGenericType().toString();
					String varchar;
					if (TextUtils.equals(fieldType, "string") || TextUtils.equals(fieldType, "class java.lang.String")) {
						varchar = VARCHAR_FLAG;
					} else if (TextUtils.equals(fieldType, "long") || TextUtils.equals(fieldType, "class java.lang.Long")) {
						varchar = LONG_FLAG;
					} else if (TextUtils.equals(fieldType, "integer") || TextUtils.equals(fieldType, "class java.lang.Integer")) {
						varchar = INTEGER_FLAG;
					} else if (TextUtils.equals(fieldType, "boolean") || TextUtils.equals(fieldType, "class java.lang.Boolean")) {
						varchar = BOOLEAN_FLAG;
					} else if (TextUtils.equals(fieldType, "double") || TextUtils.equals(fieldType, "class java.lang.Double")) {
						varchar = DOUBLE_FLAG;
					} else if (TextUtils.equals(fieldType, "float") || TextUtils.equals(fieldType, "class java.lang.Byte")) {
						varchar = FLOAT_FLAG;
					} else {
						varchar = VARCHAR_FLAG;
					}

					if (isUnique(field))
						varchar += " unique";
					sb.append(fieldName + space + varchar + d);
				}
			}

			sb.deleteCharAt(sb.lastIndexOf(","));
			sql = sql + l + sb.toString() + r;
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sql;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Synchronized so callers open the database one at a time; returns null when
	 * getWritableDatabase throws.
	 */
	public synchronized SQLiteDatabase getDb() {
		SQLiteDatabase db= null;

		try {
			db = this.getWritableDatabase();
		} catch (Exception e) {
		}
		return db;
	}


	/**
	 * A Transient annotation keeps the field out of the generated columns.
	 */
	private boolean isTransient(Field f) {
		return f.getAnnotation(Transient.class) != null;
	}

	private boolean isUnique(Field f) {
		return f.getAnnotation(Unqiue.class) != null;
	}

}
