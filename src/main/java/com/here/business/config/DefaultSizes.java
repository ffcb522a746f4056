/*
 * Holds one mutable default dimension, starting at 200.
 */
package com.here.business.config;

public class DefaultSizes {

	public static float defaultDimension = 200f;
}
