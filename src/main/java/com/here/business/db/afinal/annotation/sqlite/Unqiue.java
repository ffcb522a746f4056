/*
 * Marker annotation for fields, with no elements, kept at run time so reflection can see it.
 */
package com.here.business.db.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Unqiue {

}
