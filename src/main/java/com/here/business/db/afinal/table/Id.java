/*
 * Immutable pair of a table's primary key column and the Java type of its field.
 */
package com.here.business.db.afinal.table;

/**
 * The primary key of an entity's table: its column name and the Java type of its field.
 */
public class Id {
	private final String column;
	private final Class<?> dataType;

	public Id(String column, Class<?> dataType) {
		this.column = column;
		this.dataType = dataType;
	}

	public String getColumn() {
		return column;
	}

	public Class<?> getDataType() {
		return dataType;
	}
}
