/*
 * Field annotation kept at run time for reflection; column has a default, so callers may omit it.
 */
package com.here.business.db.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public  @interface ManyToOne {
	String column() default "";
}
