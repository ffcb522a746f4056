/*
 * Typed read and write helpers over one SharedPreferences file named ListFrushTime, opened in
 * multi-process mode and cached in a static field on first use. Writes commit synchronously; reads
 * pick the getter from the runtime type of the default value passed in.
 */
package com.here.business.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PreferenceHelper {
	private static SharedPreferences preferences;

	private static SharedPreferences getPreferences(Context context) {

		if (preferences == null) {
			preferences = context.getSharedPreferences("ListFrushTime",
					Context.MODE_MULTI_PROCESS);// 多进程
		}
		return preferences;

	}

	/**
	 * shareMap删除值
	 */
	public static void removeValue(Context context, String key) {
		// Each public method calls getPreferences first so the static field is set before it is
		// used directly.
		getPreferences(context);
		preferences.edit().remove(key).commit();
		
	}
	
	/**
	 * shareMap保存（Set，String，long，int，boolean等）
	 */
	@SuppressLint("NewApi")
	public static void putValue(Context context, String key, Object value) {
		getPreferences(context);
		// Only String, Boolean, Long, Set and Integer values are stored; a Float or any other type
		// is ignored without error.
		if (value instanceof String)
			preferences.edit().putString(key, (String) value).commit();
		
		else if (value instanceof Boolean)
			preferences.edit().putBoolean(key, (Boolean) value).commit();
		 else  if (value instanceof Long)
			preferences.edit().putLong(key, (Long) value).commit();
		 else  if (value instanceof Set)
			 preferences.edit().putStringSet(key, (Set<String>) value).commit();
		 else  if (value instanceof Integer)
				preferences.edit().putInt(key, (Integer) value).commit();
		


	}

	/**
	 * 获取shareMap值
	 */
	@SuppressLint("NewApi")
	public static Object getParam(Context context, String key, Object value) {
		return getValue(context, key, value);
	}

	public static Object getValue(Context context, String key, Object value) {
		Object result=null;
		getPreferences(context);
		// For String, Boolean and Long the default only picks the type, with fallbacks null, false
		// and 0; Integer, Float and HashSet defaults are returned when the key is absent; any
		// other type yields null.
		if (value instanceof String) {
			result= preferences.getString(key, null);
		} else if (value instanceof Boolean) {
			result =	preferences.getBoolean(key, false);
		} else if (value instanceof Long) {
			result = preferences.getLong(key, 0L);
		} else if (value instanceof Integer) {
			result = preferences.getInt(key, (Integer) value);
		} else if (value instanceof Float) {
			result =	preferences.getFloat(key, (Float) value);
		}  else if (value instanceof HashSet) {
			result = preferences.getStringSet(key, (Set<String>) value);
		  }
		
		return result;
	}
}
