package com.here.business.ui.supercard;

/**
 * Helpers of the card screens that the whole app uses. Only isValidText is written yet (the base
 * screens need it); the card part adds the rest from its callers.
 */
public class InfoMethod {

	/** Text that holds something: not null, not blank and not the word "null". */
	public static boolean isValidText(String text) {
		return text != null && text.trim().length() > 0 && !"null".equals(text);
	}
}
