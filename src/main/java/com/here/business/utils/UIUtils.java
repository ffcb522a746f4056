/*
 * Static access to the app from anywhere: the running Application from ActivityThread, a handler
 * on the main looper for posting work, toasts routed through a lazily made ToastHandler, value
 * checks, the logged-in uid through StringUtils, and string and long values in the default
 * SharedPreferences. Many methods are aliases that forward to one implementation, so a change in
 * behavior belongs in the method they forward to.
 */
package com.here.business.utils;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import java.util.Collection;

/**
 * The application context, the main-thread handler, toasts and the app's default prefs. The
 * login values come from StringUtils (the "spuserkey" prefs).
 */
public class UIUtils {

	/** Built by ToastHandler on the first toast and reused. */
	public static Toast toast;

	/**
	 * Bound to the main looper when the class loads, so anything posted here runs on the UI thread
	 * whichever thread posts it.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private static ToastHandler toastHandler;

	/** Kinds of icon toast. */
	public enum JyToastType {
		WARNING(android.R.drawable.ic_dialog_alert);

		final int icon;

		JyToastType(int icon) {
			this.icon = icon;
		}
	}

	/** The running application (AppContext when the manifest names it). */
	public static Context getContext() {
		// Every helper here that needs a context goes through this method, so they all use the
		// application context rather than an activity's.
		return ActivityThread.currentApplication();
	}

	public static Context getAppContext() {
		return getContext();
	}

	public static Handler getHandler() {
		return handler;
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static void runOnUiThread(Runnable task) {
		// On the main thread the task runs inline and has finished before this returns; from any
		// other thread it is queued and runs later.
		if (isMainThread()) {
			task.run();
		} else {
			handler.post(task);
		}
	}

	public static void postDelayed(Runnable task, long delayMillis) {
		handler.postDelayed(task, delayMillis);
	}

	public static String getString(int resId) {
		return getContext().getString(resId);
	}

	public static View inflate(int layoutId) {
		return View.inflate(getContext(), layoutId, null);
	}

	/** Starts an activity from the application context, so in a new task. */
	public static void startActivity(Intent intent) {
		// The application context has no task of its own, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK; the flag is added to the caller's own intent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	public static void launch(Intent intent) {
		startActivity(intent);
	}

	/** Screen width in pixels. */
	public static int getMobileScreenIndex(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static void setVisible(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public static void setViewVisible(View view, boolean visible) {
		setVisible(view, visible);
	}

	// ---- toasts: shown by ToastHandler on the main thread

	private static synchronized ToastHandler toastHandler() {
		// Created on first use under the class lock, so concurrent first toasts share one handler.
		if (toastHandler == null) {
			toastHandler = new ToastHandler(Looper.getMainLooper());
		}
		return toastHandler;
	}

	public static void showToast(String text) {
		// Sends what 0 with the text as the message's obj; ToastHandler runs on the main looper,
		// so this can be called from any thread.
		Message.obtain(toastHandler(), 0, text).sendToTarget();
	}

	public static void showToast(int resId) {
		showToast(getString(resId));
	}

	public static void showToast(String text, JyToastType type) {
		// The icon toast sends what 1 with a Bundle holding the "text" and "icon" keys, where the
		// icon is the type's drawable id.
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		bundle.putInt("icon", type.icon);
		Message.obtain(toastHandler(), 1, bundle).sendToTarget();
	}

	public static void showToastRes(int resId) {
		showToast(resId);
	}

	public static void showToastSafe(String text) {
		// This path goes through runOnUiThread and TextToastTask, not through ToastHandler.
		runOnUiThread(new TextToastTask(text));
	}

	public static void showToastSafe(int resId) {
		showToastSafe(getString(resId));
	}

	// ---- checks

	/** Not null, and for a text or a collection not empty. */
	public static boolean isValid(Object obj) {
		// The checks run in order: texts by length, collections by emptiness, a Boolean by its
		// value (so false counts as not valid), and anything else only by non-null; for example ""
		// and Boolean.FALSE give false, while the Integer 0 gives true.
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() > 0;
		}
		if (obj instanceof Collection) {
			return !((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Boolean) {
			return (Boolean) obj;
		}
		return obj != null;
	}

	public static boolean isNotEmpty(Object obj) {
		return isValid(obj);
	}

	public static boolean isNotNull(String str) {
		return StringUtils.StrTxt(str);
	}

	// ---- login

	public static String getUid() {
		return StringUtils.getUid(getContext());
	}

	public static String getUserId() {
		return getUid();
	}

	public static String getLoginUid() {
		return getUid();
	}

	public static String getCurrentUid() {
		return getUid();
	}

	public static String getOwnerId() {
		return getUid();
	}

	/** Seconds since the epoch, as the server counts. */
	public static long getCurrentTime() {
		// Integer division drops the milliseconds: 1234567 ms gives 1234 s.
		return System.currentTimeMillis() / 1000;
	}

	// ---- the app's default prefs

	private static SharedPreferences prefs() {
		// Looked up on each call; every get and put below shares the app's default preferences
		// file.
		return PreferenceManager.getDefaultSharedPreferences(getContext());
	}

	public static String get(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void put(String key, String value) {
		// commit writes synchronously, so the calling thread blocks until the write finishes.
		prefs().edit().putString(key, value).commit();
	}

	public static String getPrefString(String key, String defValue) {
		return get(key, defValue);
	}

	public static String getSavedString(String key, String defValue) {
		return get(key, defValue);
	}

	public static String getConfigValue(String key, String defValue) {
		return get(key, defValue);
	}

	public static void putPrefString(String key, String value) {
		put(key, value);
	}

	public static void putPreference(String key, String value) {
		put(key, value);
	}

	public static void saveString(String key, String value) {
		put(key, value);
	}

	public static long getLong(String key, long defValue) {
		return prefs().getLong(key, defValue);
	}

	public static void putLong(String key, long value) {
		prefs().edit().putLong(key, value).commit();
	}
}
