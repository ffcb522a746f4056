/*
 * Sets the app launcher icon's unread badge from a count given as a string, choosing a delivery
 * method by Build.MANUFACTURER. Xiaomi on 4.4 and later gets a notification whose MIUI-only extra
 * carries the count through reflection. Older Xiaomi, Samsung, Sony, HTC and LG get broadcast
 * intents naming this package and EngineStartSplashActivity. Every path reaches the system through
 * the context from UIUtils.getContext().
 */
package com.here.business.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.TypedValue;

import com.here.business.R;
import com.here.business.ui.main.EngineStartSplashActivity;

import java.lang.reflect.Field;

/**
 * 实现设置角标功能
 */
public class BadgeUtils {

	//默认角标颜色
	private static final int badgeColor = Color.parseColor("#CCFF0000");

	/**
	 * Converts density-independent pixels to pixels with the current display metrics; the cast
	 * truncates, so 3 dp at density 1.5 gives 4 px rather than 4.5.
	 */
	public static int dpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
				.getResources().getDisplayMetrics());
	}

	/**
	 * 设置角标的数字
	 * 
	 * @param number
	 */
	public static void setBadgeCount(String number) {
		// The manufacturer is compared case-insensitively, and a device matching none of the
		// branches gets no badge update.
		if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) { // 小米角标
			// On KitKat and later Xiaomi badges come from a posted notification, below it from a
			// broadcast.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4及以上
				showMiuiNotificationBadge(number);
			} else {
				setNovaBadgeCount(number);
			}
		} else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {// 三星角标
			// A null or empty count becomes "0"; a non-numeric string makes parseInt throw
			// NumberFormatException out of this method.
			String num = null;
			if (TextUtils.isEmpty(number)) {
				num = "0";
			} else {
				num = number;
			}
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", Integer.parseInt(num));
			intent.putExtra("badge_count_package_name", UIUtils.getContext().getPackageName());
			intent.putExtra("badge_count_class_name", EngineStartSplashActivity.class.getName());
			UIUtils.getContext().sendBroadcast(intent);
		} else if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
			Intent intent = new Intent();
			// Sony receives the count as the raw string, with no empty or numeric check.
			intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", true);
			intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
			intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME",
					EngineStartSplashActivity.class.getName());
			intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", number);
			intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME",
					UIUtils.getContext().getPackageName());
			UIUtils.getContext().sendBroadcast(intent);
		} else if (Build.MANUFACTURER.equalsIgnoreCase("htc")) {
			// HTC gets two broadcasts: the shortcut count as an int, then the notification count
			// as a string for the splash activity's component.
			String num = number;
			if (TextUtils.isEmpty(num) || "".equals(num)) {
				num = "0";
			}
			// 设置HTC手机快捷方式右上角的数字
			Intent shortCutIntent = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
			shortCutIntent.putExtra("packagename", UIUtils.getContext().getPackageName());
			shortCutIntent.putExtra("count", Integer.parseInt(num));
			UIUtils.getContext().sendBroadcast(shortCutIntent);
			// 设置HTC手机通知栏右上角的数字
			Intent notification = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
			ComponentName _com = new ComponentName(UIUtils.getContext().getPackageName(),
					EngineStartSplashActivity.class.getName());
			notification.putExtra("com.htc.launcher.extra.COMPONENT", _com.flattenToShortString());
			notification.putExtra("com.htc.launcher.extra.COUNT", num);
			UIUtils.getContext().sendBroadcast(notification);
		} else if (Build.MANUFACTURER.equalsIgnoreCase("LG")) {
			String num = null;
			// Same fallback and parsing as the Samsung branch.
			if (TextUtils.isEmpty(number) || "".equals(number)) {
				num = "0";
			} else {
				num = number;
			}
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count_package_name", UIUtils.getContext().getPackageName());
			intent.putExtra("badge_count_class_name",
					EngineStartSplashActivity.class.getName());
			intent.putExtra("badge_count", Integer.parseInt(num));
			UIUtils.getContext().sendBroadcast(intent);
		}

	}

	/**
	 * 4.4以下小米角标
	 * 
	 * @param number
	 */
	public static void setNovaBadgeCount(String number) {
		Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
		// The component is the package name followed by a fixed relative path to the splash
		// activity.
		intent.putExtra("android.intent.extra.update_application_component_name",
				UIUtils.getContext().getPackageName() + "/.ui.main.EngineStartSplashActivity");
		// A null, empty or "0" count leaves str as "". Otherwise the number is clamped: "150"
		// sends "99", "-3" sends "0", "42" sends "42"; a non-numeric string throws from
		// Integer.valueOf.
		String str = "";
		if (!TextUtils.isEmpty(number) && !"0".equals(number)) {
			str = number;
			int i = Integer.valueOf(number);
			if (i > 0) {
				if (i > 99) {
					str = "99";
				}
			} else {
				str = "0";
			}
		}
		intent.putExtra("android.intent.extra.update_application_message_text", str);

		UIUtils.getContext().sendBroadcast(intent);
	}

	/**
	 * 小米角标
	 * 
	 * @param unReadMsgCount
	 */
	private static void showMiuiNotificationBadge(String unReadMsgCount) {
		NotificationManager nm = (NotificationManager) UIUtils.getContext().getSystemService(
				Context.NOTIFICATION_SERVICE);
		try {
			// The notification shows the count in its title and ticker and is removed when tapped.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(UIUtils.getContext());
			builder.setContentTitle("您有" + unReadMsgCount + "未读消息");
			builder.setTicker("您有" + unReadMsgCount + "未读消息");
			builder.setAutoCancel(true);
			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setDefaults(Notification.DEFAULT_LIGHTS);
			Notification notification = builder.build();
			// MiuiNotification and the extraNotification field exist only on MIUI builds;
			// elsewhere reflection throws and the empty catch drops the error, so nothing is
			// posted.
			Class miuiNotificationClass = Class.forName("android.app.MiuiNotification");
			Object miuiNotification = miuiNotificationClass.newInstance();
			Field field = miuiNotification.getClass().getDeclaredField("messageCount");
			field.setAccessible(true);
			int msgcount = 0;
			msgcount = Integer.parseInt(TextUtils.isEmpty(unReadMsgCount) ? "0" : unReadMsgCount);
			// messageCount is set one below the parsed count when that is positive, so "5" stores
			// 4 and "0" stores 0.
			field.set(miuiNotification, msgcount > 0 ? (msgcount - 1) : msgcount);
			field = notification.getClass().getField("extraNotification");
			field.setAccessible(true);
			field.set(notification, miuiNotification);
			if (notification != null) {
				// The fixed id makes each call replace the previous badge notification instead of
				// adding another.
				nm.notify(101010, notification);
			}
		} catch (Exception e) {

		}
	}

}
