/*
 * Random ids: a version 4 UUID string with its four dashes removed, which leaves 32 hex
 * characters; every other method is an alias for randomUuid.
 */
package com.here.business.utils;

import java.util.UUID;

/** Random ids for messages and requests: a UUID without dashes. */
public class UuidUtils {

	public static String randomUuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String newUuid() {
		return randomUuid();
	}

	public static String generate() {
		return randomUuid();
	}

	public static String generateId() {
		return randomUuid();
	}

	public static String getUuid() {
		return randomUuid();
	}

	public static String randomId() {
		return randomUuid();
	}
}
