/*
 * Serializable holder for a single file URL kept as text.
 */
package com.here.business.bean;

import java.io.Serializable;

public class FileUrl implements Serializable{
	public String file_url;
}
