/*
 * Treats null, empty or whitespace-only text, and the word "null" in any case, as blank.
 */
package com.here.business.component;

import android.text.TextUtils;

public abstract class AbstractTextChecker {
	public boolean isBlankText(String value) {
		return TextUtils.isEmpty(value)
				|| TextUtils.isEmpty(value.trim()) ? true : "null"
				.equalsIgnoreCase(value);
	}

}
