/*
 * Converts objects to and from JSON with one shared Gson. The class and TypeToken readers log a
 * JsonParseException under the tag JsonUtils and return null; every other reader is an alias of
 * one of them.
 */
package com.here.business.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson reading and writing. Text that is not JSON of the asked shape reads as null.
 */
public class JsonUtils {

	/**
	 * One Gson instance serves every call; Gson instances can be shared between threads.
	 */
	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			// JsonParseException covers Gson's syntax errors; any other exception reaches the
			// caller.
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			Logger.errorWithTag("JsonUtils", e.getMessage());
			return null;
		}
	}

	/** For a generic shape named by a TypeToken subclass, such as a list of beans. */
	public static <T> T fromJson(String json, TypeToken<T> token) {
		try {
			// getType carries the generic arguments, which works only when the token is an
			// anonymous subclass such as new TypeToken<List<Bean>>(){}.
			return gson.fromJson(json, token.getType());
		} catch (JsonParseException e) {
			Logger.errorWithTag("JsonUtils", e.getMessage());
			return null;
		}
	}

	public static <T> T parse(String json, Class<T> clazz) {
		return fromJson(json, clazz);
	}

	public static <T> T parseObject(String json, Class<T> clazz) {
		return fromJson(json, clazz);
	}

	public static <T> T fromJsonByToken(String json, TypeToken<T> token) {
		return fromJson(json, token);
	}

	public static <T> T fromJsonByType(String json, TypeToken<T> token) {
		return fromJson(json, token);
	}

	public static <T> T parseList(String json, TypeToken<T> token) {
		return fromJson(json, token);
	}

	public static <T extends List<?>> T fromJsonList(String json, TypeToken<T> token) {
		return fromJson(json, token);
	}
}
