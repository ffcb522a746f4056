/*
 * Three names for one MD5 digest: hash and digest forward to md5, and md5 returns ImageLoader2.md5
 * of the text, so all three always agree.
 */
package com.here.business.utils;

/**
 * MD5 in lower-case hex (ImageLoader2's). hash, digest and md5 are one digest under the names the
 * callers use (request signatures, message verifystr, password digests).
 */
public class HashUtils {

	public static String md5(String text) {
		return ImageLoader2.md5(text);
	}

	public static String hash(String text) {
		return md5(text);
	}

	public static String digest(String text) {
		return md5(text);
	}
}
