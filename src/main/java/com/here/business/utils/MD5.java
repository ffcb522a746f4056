/*
 * Another name for HashUtils.md5, giving the same lower-case hex digest.
 */
package com.here.business.utils;

public class MD5 {

	public static String getMD5(String text) {
		return HashUtils.md5(text);
	}
}
