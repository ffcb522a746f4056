/*
 * Mutable holder wrapping a single string field.
 */
package com.here.business.bean;

public class StringValue {
	public String value;
}
