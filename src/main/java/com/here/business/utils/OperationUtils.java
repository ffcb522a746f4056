/*
 * Static helpers for Android chores: hiding and showing the soft keyboard, sending a bare
 * broadcast, opening a URL in an outside app, and saving or loading a Properties file. The
 * property helpers keep each file in an app-private directory named after the file itself, so
 * saveToProperties and getProperties meet only when given the same name.
 */
package com.here.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.here.business.widget.SmiliesEditView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class OperationUtils {

	/**
	 * 隐藏键盘
	 * 
	 * @param mActivity
	 */
	public static void hideSoftKeyBoard(Activity mActivity) {

		// peekDecorView returns null before the window has a decor view; there is then no window
		// token and nothing to hide.
		View view = mActivity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager mInputManger = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputManger
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	/**
	 * 
	 * 对焦键盘和显示键盘
	 * 
	 * @param mActivity
	 * @param etV
	 */
	public static void showSoftKeyBoard(Activity mActivity,
			SmiliesEditView etV) {
		// showSoftInput acts on the view that has focus, so focus is enabled and requested first.
		etV.setFocusable(true);
		etV.setFocusableInTouchMode(true);
		etV.requestFocus();
	
		
		InputMethodManager imm = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etV, 0);

	}

	/**
	 * 
	 * 发送广播
	 * 
	 */
	public static void sendBroadCast(String action) {
		Context context = UIUtils.getContext();
		// The intent carries only the action, so it reaches the receivers registered for that
		// action and passes no data.
		Intent intent = new Intent().setAction(action);
		context.sendBroadcast(intent);
	}

	/**
	 * 
	 * 打开浏览器
	 * 
	 */
	public static void openExternalBrowser(String url) {
		// The string is parsed as given; whichever installed app handles ACTION_VIEW for it opens
		// the page.
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		UIUtils.startActivity(it);
	}

	public static void saveToProperties(String strProFile, Properties prop) {
		FileOutputStream os = null;
		try {
			// getDir creates the directory if needed and adds the "app_" prefix, so a name of
			// "settings" is saved as app_settings/settings.
			File fileDir = UIUtils.getContext().getDir(strProFile, 0);
			File profile = new File(fileDir, strProFile);
			os = new FileOutputStream(profile);
			prop.store(os, null);
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
				// If opening the stream failed, os is still null and close throws; that exception
				// is caught and ignored.
				try {
					os.close();
				} catch (Exception e) {
				}
		}
	}

	public static Properties getProperties(String strProFile) {
		FileInputStream is = null;
		Properties props = new Properties();
		try {

			File fileDir = UIUtils.getContext().getDir(strProFile, 0);

			File profile = new File(fileDir.getPath() + File.separator
					+ strProFile);
			// An empty file is created on the first read, so a name never saved loads as empty
			// Properties.
			if (!profile.exists()) {
				profile.createNewFile();
			}
			is = new FileInputStream(profile);
			props.load(is);
		} catch (Exception e) {
		} finally {
				try {
					is.close();
				} catch (Exception e) {
				}
		}
		return props;
	}
}
