/*
 * Field annotation kept at run time; column and defaultValue both have defaults, so either may be
 * left out.
 */
package com.here.business.db.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Property {
	String column() default "";
	String defaultValue() default "";
}
