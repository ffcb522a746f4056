/*
 * Serializable holder of title, text, url and img strings, with protected fields and no accessors
 * here.
 */
package com.here.business.bean;

import java.io.Serializable;

public class AppDownInfo implements Serializable {
	protected String title;
	protected String text;
	protected String url;
	protected String img;
}
