package com.here.business.ui.supercard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.EditText;

import com.here.business.ConfigStore;
import com.here.business.utils.DateUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the card screens: text checks, the camera, and the requests that save card fields.
 */
public class InfoMethod {

	/** Set when a dialog option was chosen, so its cancel does not count as a plain cancel. */
	public boolean canceledOnTouch;
	/** Offset of the next page of contacts (SelectContactActivity). */
	public int selectedIndex;
	/** Offset of the next page of stored circle members. */
	public int sqlpage;
	/** True once a member load has finished. */
	public static boolean over;

	private static final String CAMERA_PATH_KEY = "camera_photo_path";
	private static final int CAMERA_REQUEST = 99;

	// ---- texts

	/** Text worth showing: not null, not blank and not the word "null". */
	public static boolean isValidText(String str) {
		return str != null && str.trim().length() > 0 && !"null".equals(str.trim());
	}

	public static boolean isNotEmpty(String str) {
		return isValidText(str);
	}

	/** True when str holds text (the name says the opposite; every caller reads it so). */
	public boolean isNull(String str) {
		return isValidText(str);
	}

	/** The text, or "" when it holds none. */
	public String isnull(String str) {
		return isValidText(str) ? str : "";
	}

	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	public static boolean isChineseChar(char c) {
		return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
	}

	/** The parts of a "|" or "," list that hold text. */
	public static List<String> splitNonEmpty(String str) {
		List<String> list = new ArrayList<String>();
		if (str != null) {
			for (String s : str.split("[|,]")) {
				if (isValidText(s)) {
					list.add(s.trim());
				}
			}
		}
		return list;
	}

	/** "a|b|c", as the card keeps its lists. */
	public String joinWithBar(List<String> items) {
		StringBuilder sb = new StringBuilder();
		for (String s : items) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			sb.append(s);
		}
		return sb.toString();
	}

	public String showTime(Context context, long millis) {
		return DateUtils.formatDisplayTime(millis);
	}

	/** A password field: no blanks or line breaks, at most 16 characters. */
	public void setupLimitedInput(EditText edit) {
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		edit.addTextChangedListener(new TextTrimWatcher(this, edit));
	}

	public void setDialogFullWidth(Activity activity, Dialog dialog) {
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = activity.getResources().getDisplayMetrics().widthPixels;
		dialog.getWindow().setAttributes(lp);
	}

	// ---- location

	/** True when a location has been stored (LocationHelper keeps it in the config prefs). */
	public boolean shouldShowNewTag(Activity activity) {
		return activity.getSharedPreferences(ConfigStore.SP_CONFIG_NAME, Context.MODE_PRIVATE)
				.contains(ConfigStore.LONG_LAT_KEY);
	}

	public boolean checkLocationForNewTag(Activity activity) {
		return shouldShowNewTag(activity);
	}

	// ---- camera: the photo goes to a new file whose path is kept, so the result can be read
	// after the screen was rebuilt

	public static void openCamera(Activity activity, int requestCode) {
		File file = new File(FileUtils.getImageDir(), "camera_" + System.currentTimeMillis() + ".jpg");
		PreferenceHelper.putValue(activity, CAMERA_PATH_KEY, file.getAbsolutePath());
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), requestCode);
	}

	public static void openCamera(Activity activity) {
		openCamera(activity, CAMERA_REQUEST);
	}

	public static void startActionCamera(Activity activity, int requestCode) {
		openCamera(activity, requestCode);
	}

	public static void startActionCamera(Activity activity) {
		openCamera(activity, CAMERA_REQUEST);
	}

	public static void takePhoto(Activity activity, int requestCode) {
		openCamera(activity, requestCode);
	}

	/** The file of the last camera photo, null when none was taken. */
	public static Uri getSavedCameraUri(Context context) {
		String path = (String) PreferenceHelper.getValue(context, CAMERA_PATH_KEY, "");
		return path == null ? null : Uri.fromFile(new File(path));
	}

	public static Uri getPhotoUri(Context context) {
		return getSavedCameraUri(context);
	}

	public Uri getCameraUri() {
		return getSavedCameraUri(com.here.business.utils.UIUtils.getContext());
	}

	/** The file path behind a content or file uri. */
	public String getPathFromUri(Context context, Uri uri) {
		if (!"content".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	public String getPath(Context context, Uri uri) {
		return getPathFromUri(context, uri);
	}
}
