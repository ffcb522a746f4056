package com.here.business.utils;

import android.app.Activity;
import android.widget.EditText;

/** AppHelper's properties files and keyboard under the names the chat screens use. */
public class PropertyUtils extends AppHelper {

	public static void showSoftInput(Activity activity, EditText editText) {
		showSoftKeyboard(activity, editText);
	}
}
