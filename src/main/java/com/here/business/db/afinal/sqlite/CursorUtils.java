/*
 * Builds an entity from the current cursor row by reflection. read creates an instance with the
 * no-argument constructor and, for each non-static field declared in the class, copies the column
 * of the same name, converting by the field's Java type. getEntity and getEntityNoTransfer differ
 * only in whether string values are unescaped.
 */
package com.here.business.db.afinal.sqlite;

import android.database.Cursor;
import android.text.TextUtils;

import com.here.business.db.afinal.exception.DbException;
import com.here.business.utils.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Maps the current row of a cursor onto a new entity, field by field, by column name.
 */
public class CursorUtils {

	/**
	 * Strings come back through StringUtils.sqliteEscapeReverse, as the finders of FinalDBDemai
	 * read rows written with escaping; empty values and values holding "http" stay as stored.
	 */
	public static <T> T getEntity(Cursor cursor, Class<T> clazz) {
		return read(cursor, clazz, true);
	}

	/**
	 * Strings come back as stored.
	 */
	public static <T> T getEntityNoTransfer(Cursor cursor, Class<T> clazz) {
		return read(cursor, clazz, false);
	}

	private static <T> T read(Cursor cursor, Class<T> clazz, boolean transfer) {
		try {
			T entity = clazz.newInstance();
			// Only fields declared on clazz itself are read; inherited fields keep their defaults.
			for (Field field : clazz.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				// A field with no column in the result keeps its default value.
				int index = cursor.getColumnIndex(field.getName());
				if (index < 0) {
					continue;
				}
				Object value;
				String type = field.getType().getSimpleName();
				if (type.equals("String")) {
					String str = cursor.getString(index);
					if (transfer && !TextUtils.isEmpty(str) && !str.contains("http")) {
						str = StringUtils.sqliteEscapeReverse(str);
					}
					value = str;
				} else if (type.equals("Long") || type.equals("long")) {
					value = cursor.getLong(index);
				} else if (type.equals("Integer") || type.equals("int")) {
					value = cursor.getInt(index);
				} else if (type.equals("boolean") || type.equals("Boolean")) {
					// Written as the text "true" or "false".
					value = Boolean.parseBoolean(cursor.getString(index));
				} else if (type.equals("Float") || type.equals("float")) {
					value = cursor.getFloat(index);
				} else if (type.equals("Double") || type.equals("double")) {
					value = cursor.getDouble(index);
				} else if (type.equals("Short") || type.equals("short")) {
					value = cursor.getShort(index);
				} else {
					// Fields of other types, such as dates or nested objects, are skipped and keep
					// their defaults.
					continue;
				}
				field.setAccessible(true);
				field.set(entity, value);
			}
			return entity;
		} catch (Exception e) {
			// Any reflection or cursor error, including a class without an accessible no-argument
			// constructor, is wrapped in the unchecked DbException.
			throw new DbException("can not read " + clazz.getName() + " from the cursor", e);
		}
	}
}
