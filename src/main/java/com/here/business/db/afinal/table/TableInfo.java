/*
 * Works out, once per entity class, which column is the table's key and what Java type it has. get
 * scans the class's own declared fields on the first call, and later calls return the same
 * TableInfo from the cache.
 */
package com.here.business.db.afinal.table;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * What the helpers need to know of an entity class to build and fill its table. Built once per
 * class and cached.
 */
public class TableInfo {
	/**
	 * Filled lazily and touched only inside get, which is synchronized on the class, so two
	 * concurrent first calls for one class still leave a single entry.
	 */
	private static final Map<Class<?>, TableInfo> tableInfoMap = new HashMap<Class<?>, TableInfo>();

	private Id id;

	private TableInfo(Id id) {
		this.id = id;
	}

	/**
	 * The key is the field marked @Id (its column, or the field name when the column is empty),
	 * else a field named "id" or "_id". A class with neither keys on SQLite's own rowId, as an
	 * Integer.
	 */
	public static synchronized TableInfo get(Class<?> clazz) {
		TableInfo info = tableInfoMap.get(clazz);
		if (info == null) {
			Id id = null;
			Field byName = null;
			// getDeclaredFields sees only fields declared on clazz itself, so an id field
			// inherited from a superclass is not found. The loop keeps going past an id-named
			// field, so an @Id further down still wins; for example, fields _id and then key
			// marked @Id give key.
			for (Field field : clazz.getDeclaredFields()) {
				com.here.business.db.afinal.annotation.sqlite.Id ann = field
						.getAnnotation(com.here.business.db.afinal.annotation.sqlite.Id.class);
				if (ann != null) {
					String column = TextUtils.isEmpty(ann.column()) ? field.getName() : ann.column();
					id = new Id(column, field.getType());
					break;
				}
				// When both id and _id are declared, only the first one met is kept.
				if (byName == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
					byName = field;
				}
			}
			if (id == null) {
				id = byName != null ? new Id(byName.getName(), byName.getType())
						: new Id("rowId", Integer.class);
			}
			info = new TableInfo(id);
			tableInfoMap.put(clazz, info);
		}
		return info;
	}

	public Id getId() {
		return id;
	}
}
