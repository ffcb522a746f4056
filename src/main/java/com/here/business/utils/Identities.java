/*
 * Makes random ids and numbers: UUID strings with or without dashes, and non-negative random ints
 * and longs drawn from one shared SecureRandom.
 */
package com.here.business.utils;

import java.security.SecureRandom;
import java.util.UUID;

public class Identities {

	private static final SecureRandom random = new SecureRandom();

	/** UUID with dashes. */
	public static String uuid() {
		return UUID.randomUUID().toString();
	}

	/** UUID without dashes. */
	public static String uuid2() {
		return UuidUtils.randomUuid();
	}

	/** A positive random int. */
	public static int randomInt() {
		// The range is 0 to Integer.MAX_VALUE - 1.
		return random.nextInt(Integer.MAX_VALUE);
	}

	/** A positive random long. */
	public static long randomLong() {
		// Masking clears the sign bit, so the range is 0 to Long.MAX_VALUE.
		return random.nextLong() & Long.MAX_VALUE;
	}
}
