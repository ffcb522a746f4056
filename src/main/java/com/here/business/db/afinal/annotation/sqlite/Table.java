/*
 * Type-level annotation kept at run time; name has no default, so every use must supply it.
 */
package com.here.business.db.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public  @interface Table {
	String name();
}
