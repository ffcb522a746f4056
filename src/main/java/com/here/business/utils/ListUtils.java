/*
 * Factories for new, mutable ArrayLists, so callers need not repeat the type argument; every call
 * returns a fresh list.
 */
package com.here.business.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 创建List, 省去重复声明泛型参数
 */
public class ListUtils {

	public static <T> ArrayList<T> newArrayList() {
		return new ArrayList<T>();
	}

	/** A growable list holding the given items. */
	public static <T> ArrayList<T> newArrayList(T[] items) {
		// Copying Arrays.asList into an ArrayList makes the result growable and detached from the
		// array.
		return new ArrayList<T>(Arrays.asList(items));
	}

	public static <T> List<T> newList() {
		return new ArrayList<T>();
	}

	public static <T> List<T> createList() {
		return new ArrayList<T>();
	}

	public static <T> List<T> getEmptyList() {
		return new ArrayList<T>();
	}
}
