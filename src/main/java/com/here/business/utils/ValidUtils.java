/*
 * Phone number check that forwards to EmailValidator.isValidMobile.
 */
package com.here.business.utils;

public class ValidUtils {

	public static boolean isValidMobiNumber(String mobile) {
		return EmailValidator.isValidMobile(mobile);
	}
}
