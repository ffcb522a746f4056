/*
 * Lenient org.json readers. The string-taking overloads parse the text with parse, which yields
 * null on failure, then hand the result to the JSONObject overloads, which return the default for
 * a null object. The many String getters are aliases of getString. getJSONType and isJson sort
 * text into object, array or neither.
 */
package com.here.business.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * org.json look-ups that give the default instead of throwing, for a missing key, a value of
 * another type or text that is no JSON object.
 */
public class JSONUtils {

	public enum JSON_TYPE {
		JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
	}

	/**
	 * JSONTokener reads only the first value. A bare number, string or literal such as 42 or true
	 * is neither object nor array, so it reports JSON_TYPE_ERROR, as does any exception during
	 * tokenising.
	 */
	public static JSON_TYPE getJSONType(String str) {
		try {
			Object value = new JSONTokener(str).nextValue();
			return value instanceof JSONObject ? JSON_TYPE.JSON_TYPE_OBJECT
					: value instanceof JSONArray ? JSON_TYPE.JSON_TYPE_ARRAY : JSON_TYPE.JSON_TYPE_ERROR;
		} catch (Exception e) {
			return JSON_TYPE.JSON_TYPE_ERROR;
		}
	}

	public static boolean isJson(String str) {
		return getJSONType(str) != JSON_TYPE.JSON_TYPE_ERROR;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Any exception while parsing gives null, which the overloads below treat like a missing key.
	 */
	private static JSONObject parse(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getString(JSONObject obj, String key, String defValue) {
		return obj == null ? defValue : obj.optString(key, defValue);
	}

	public static String getString(String json, String key, String defValue) {
		return getString(parse(json), key, defValue);
	}

	public static String getJsonString(JSONObject obj, String key, String defValue) {
		return getString(obj, key, defValue);
	}

	public static String optString(JSONObject obj, String key, String defValue) {
		return getString(obj, key, defValue);
	}

	public static String extractString(String json, String key, String defValue) {
		return getString(json, key, defValue);
	}

	public static int getInt(JSONObject obj, String key, int defValue) {
		return obj == null ? defValue : obj.optInt(key, defValue);
	}

	public static int getInt(String json, String key, int defValue) {
		return getInt(parse(json), key, defValue);
	}

	public static double getDouble(String json, String key, double defValue) {
		JSONObject obj = parse(json);
		return obj == null ? defValue : obj.optDouble(key, defValue);
	}

	public static boolean getBoolean(JSONObject obj, String key, boolean defValue) {
		return obj == null ? defValue : obj.optBoolean(key, defValue);
	}

	public static boolean getBoolean(String json, String key, Boolean defValue) {
		return getBoolean(parse(json), key, defValue);
	}

	public static JSONArray getJSONArray(JSONObject obj, String key, JSONArray defValue) {
		// optJSONArray gives null when the key is missing or holds another type; that null is then
		// swapped for defValue.
		JSONArray array = obj == null ? null : obj.optJSONArray(key);
		return array == null ? defValue : array;
	}

	public static String[] getStringArray(String json, String key, String[] defValue) {
		JSONArray array = getJSONArray(parse(json), key, null);
		if (array == null) {
			return defValue;
		}
		// Copies element by element. If any element fails getString, the whole call returns
		// defValue rather than a partial array; an empty array gives an empty String[].
		String[] result = new String[array.length()];
		for (int i = 0; i < result.length; i++) {
			try {
				result[i] = array.getString(i);
			} catch (JSONException e) {
				return defValue;
			}
		}
		return result;
	}
}
