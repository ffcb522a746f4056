/*
 * Abstract serializable base offering shared constants: the UTF-8 charset name and a root node
 * name.
 */
package com.here.business.bean;

import java.io.Serializable;

public abstract class Base implements Serializable {
	public static final String UTF8 = "UTF-8";

	public static final String NODE_ROOT = "demai";
}
