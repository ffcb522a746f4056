/*
 * Checks emails and mobile numbers against fixed regexes after trimming, so leading or trailing
 * spaces still pass and null always fails.
 */
package com.here.business.utils;

import java.util.regex.Pattern;

public class EmailValidator {

	/**
	 * Before the @, letters, digits, _, ., + and - are allowed. The domain needs at least one dot,
	 * so a name at a host with no dot fails.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/** An 11-digit mobile number starting with 1. */
	public static boolean isValidMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}
}
