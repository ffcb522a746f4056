/*
 * Stores a list of picked paths in private shared preferences as one newline-joined string and
 * reads it back as a modifiable list.
 */
package com.here.business.widget.imagechooser.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps the pictures picked in the chooser (their paths) between its screens.
 */
public class ImageSelectionHelper {
	private static final String PREFS = "image_chooser";
	private static final String KEY = "selection";

	public static void saveSelection(Context context, ArrayList<String> paths) {
		StringBuilder joined = new StringBuilder();
		for (String path : paths) {
			// A path containing a newline would come back split in two, since newline is the only
			// separator.
			if (joined.length() > 0) joined.append('\n');
			joined.append(path);
		}
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, joined.toString()).commit();
	}

	public static ArrayList<String> getSelection(Context context) {
		String joined = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
		// An empty or absent value gives an empty list; the result is copied out of Arrays.asList
		// so callers can add to it.
		return joined.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(joined.split("\n")));
	}

	public static void clearSelection(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).commit();
	}
}
