/*
 * Marks an entity's primary key field, kept at runtime so it can be read by reflection; column
 * names the table column.
 */
package com.here.business.db.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the primary key field; an empty column means the field name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Id {
	String column() default "";
}
