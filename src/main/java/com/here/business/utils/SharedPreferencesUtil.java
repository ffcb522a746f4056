/*
 * Forwards typed gets and sets to SharedPrefsHelper's getInt, getString, putInt and putString.
 */
package com.here.business.utils;

import android.content.Context;

/** SharedPrefsHelper ("spuserkey") with the value names some callers use. */
public class SharedPreferencesUtil extends SharedPrefsHelper {

	public SharedPreferencesUtil(Context context) {
		super(context);
	}

	/** An int or a String, as the default given. */
	@SuppressWarnings("unchecked")
	public <T> T get(String key, T defValue) {
		// The default's runtime type picks the store. An Integer reads an int; anything else is
		// cast to String, so a null default reads a string with null as its default.
		if (defValue instanceof Integer) {
			return (T) getInt(key, (Integer) defValue);
		}
		return (T) getString(key, (String) defValue);
	}

	public void setValueInt(String key, int value) {
		putInt(key, value);
	}

	public void setValueStr(String key, String value) {
		putString(key, value);
	}
}
