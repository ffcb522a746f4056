/*
 * Turns download events from DownloadNewVersionTask into a single status-bar notification, through
 * one shared instance. On API 14 and up the constructor looks up Notification.Builder and its
 * setters by reflection and creates one builder; any exception there is swallowed and leaves those
 * fields null. The progress and success handlers build an intent to MainActivity and call
 * getSystemNotification, which uses the reflected builder when it exists and otherwise the older
 * Notification constructor with setLatestEventInfo. Both handlers post under NOTIFY_ID_1, so each
 * update replaces the one before it.
 */
package com.here.business.task.afinal;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.here.business.R;
import com.here.business.bean.NewVersionItem;
import com.here.business.ui.main.MainActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class NotifyManager implements DownloadNewVersionTask.DownloadNewVersionObserver {
	/**
	 * Created once by getInstance and keeps the Context from that first call.
	 */
	private static NotifyManager sInstance;
	private NotificationManager mNotiMgr;
	/**
	 * Progress and success share this id, so the success notice replaces the progress notice.
	 */
	private static final int NOTIFY_ID_1 = 10001;
	private Context mContext;
	private NotifyManager(Context context) {
		mContext = context;
		mNotiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	    // Use reflection to create notifications through Notification.Builder on API 14+
		try {
			// Classes and methods we need to reference
			Class<?> classNotification = Class.forName("android.app.Notification");
			// Scans the nested classes for a name containing "Builder"; if several match, the last
			// one wins.
			Class<?> classes[] = classNotification.getDeclaredClasses();
			for (int i = 0; i < classes.length; i++) {
				if (classes[i].getName().contains("Builder")) {
					classBuilder = classes[i];
				}
			}
			if (classBuilder != null) {
				setSmallIcon = classBuilder.getMethod("setSmallIcon",
						int.class, int.class);
				setLargeIcon = classBuilder.getMethod("setLargeIcon",
						Bitmap.class);
				setTicker = classBuilder.getMethod("setTicker",
						CharSequence.class);

				setWhen = classBuilder.getMethod("setWhen", long.class);
				setOngoing = classBuilder.getMethod("setOngoing",
						Boolean.TYPE);
				setAutoCancel = classBuilder.getMethod("setAutoCancel",
						Boolean.TYPE);
				setContentText = classBuilder.getMethod(
						"setContentText", CharSequence.class);
				setContentInfo = classBuilder.getMethod(
						"setContentInfo", CharSequence.class);

				setContentTitle = classBuilder.getMethod(
						"setContentTitle", CharSequence.class);
				setProgress = classBuilder.getMethod("setProgress",
						int.class, int.class, boolean.class);
				setContentIntent = classBuilder.getMethod(
						"setContentIntent", PendingIntent.class);

				getNotification = classBuilder.getMethod(
						"getNotification");
				// Only one builder is created here and it is reused for every notification, so a
				// value set in one call stays in place for the next unless that call sets it
				// again.
				Constructor mConstructor = classBuilder
						.getConstructor(Context.class);
				mBuilder = mConstructor.newInstance(mContext);
			}
		}	catch (Exception e){ 
			
		}
		}
	}
	 /**
	  * These stay null until the constructor's reflection succeeds; getSystemNotification checks
	  * only mBuilder before using the rest.
	  */
	 Class classBuilder = null;
	 Object mBuilder = null;
	// ==== Notification.Builder methods looked up by reflection ====
	 Method setSmallIcon = null;
	 Method setLargeIcon = null;
	 Method setTicker = null;
	 
	 Method setWhen = null;
	 Method setOngoing = null;
	 Method setAutoCancel = null;
	 
	 Method setContentText = null;
	 Method setContentInfo = null;
	 
	 Method setContentTitle = null;
	 Method setProgress = null;
	 Method setContentIntent = null;
	 
	 Method getNotification = null;
	 
	 /**
	  * Synchronized so concurrent first calls create only one instance; the context passed on
	  * later calls is ignored.
	  */
	 public static synchronized NotifyManager getInstance(Context context) {
	        if (sInstance == null) {
	            sInstance = new NotifyManager(context);
	        }
	        return sInstance;
	    }

	 @Override
	    public void onDownloadStateChanged(NewVersionItem nvi) {
	 }

	    @Override
	    public void onDownloadProgressed(NewVersionItem nvi) {
	    	int smallIcon = com.here.business.R.drawable.ic_launcher;
	    	int largeIcon = com.here.business.R.drawable.ic_launcher;
	    	// Integer percentage, for example current 5000 and total 10000 give 500000 / 10001 =
	    	// 49; the added 1 prevents a division by zero when the total is 0 and keeps a finished
	    	// download at 99 (1000000 / 10001).
	    	int maxProgress = (int) (nvi.getCurrentLength() * 100L / (nvi.getTotalLength() + 1L));
	    	String sf = maxProgress + "%";
	    	String tickerText = "得脉更新提示";
	    	CharSequence contentTitle = "得脉新版本正在下载...";
	    	Intent notificationIntent = new Intent(mContext, MainActivity.class);
	    	// Progress intents carry isUpdate 0 and success intents carry 1 plus the path; with
	    	// the same request code and FLAG_UPDATE_CURRENT, the later PendingIntent replaces the
	    	// extras of the earlier one.
	    	notificationIntent.putExtra("isUpdate", 0);
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, 1, notificationIntent,	PendingIntent.FLAG_UPDATE_CURRENT);
			Bitmap largeIconBitmap = BitmapFactory.decodeResource(mContext.getResources(), largeIcon);
			// No delete intent and no content text are given, so the percentage string travels as
			// contentInfo and also becomes the text on the older path.
			Notification notify = getSystemNotification(smallIcon, largeIconBitmap, maxProgress, tickerText, System.currentTimeMillis(), android.app.Notification.FLAG_AUTO_CANCEL, null, mContext, contentTitle, null, sf, contentIntent);
 	 		mNotiMgr.notify(NOTIFY_ID_1, notify);
	    }

	    @Override
	    public void onDownloadSuccess(NewVersionItem nvi) {
	    	String tickerText = "得脉更新提示";
	    	CharSequence contentTitle = "得脉新版本下载成功";
	        int smallIcon = com.here.business.R.drawable.ic_launcher;
	        int largeIcon = com.here.business.R.drawable.ic_launcher;
	        Intent notificationIntent = new Intent(mContext, MainActivity.class);
	        notificationIntent.putExtra("isUpdate", 1);
	        notificationIntent.putExtra("path", nvi.getPath());
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, 1, notificationIntent,	PendingIntent.FLAG_UPDATE_CURRENT);
			Bitmap largeIconBitmap = BitmapFactory.decodeResource(mContext.getResources(), largeIcon);
			// The bar is shown full at 100 and the info text is set empty, which clears the
			// percentage left on the reused builder.
			Notification notify = getSystemNotification(smallIcon, largeIconBitmap, 100, tickerText, System.currentTimeMillis(), android.app.Notification.FLAG_AUTO_CANCEL, null, mContext, contentTitle, null, "", contentIntent);
 	 		mNotiMgr.notify(NOTIFY_ID_1, notify);
	   } 
	// ==== This is a wrapper function for the older or the newer notification builders ==== 
	 public Notification getSystemNotification(int iconRid, Bitmap largeIcon, int progress, CharSequence tickerText,
	long when, int flags, PendingIntent deleteIntent, Context context, CharSequence contentTitle, CharSequence contentText, CharSequence contentInfo, PendingIntent contentIntent) {
	Notification n = null;
	// Used below API 14 or when builder creation failed; on this path the large icon, progress and
	// flags are not applied.
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || mBuilder == null) {
	n = new Notification(iconRid, tickerText, when);
	n.deleteIntent = deleteIntent;
	n.setLatestEventInfo(context, contentTitle,
	contentText != null ? contentText : contentInfo, contentIntent);
	} else if (mBuilder != null) {
	try {
	setLargeIcon.invoke(mBuilder, largeIcon);
	setTicker.invoke(mBuilder, tickerText);
	setWhen.invoke(mBuilder, when);
	// Only an exact FLAG_AUTO_CANCEL or FLAG_ONGOING_EVENT value is handled, so a combination of
	// flags sets neither.
	if (flags == Notification.FLAG_AUTO_CANCEL) {
	setAutoCancel.invoke(mBuilder, true);
	} else {
	if (flags == Notification.FLAG_ONGOING_EVENT) {
	setOngoing.invoke(mBuilder, true);
	}
	}
	setContentText.invoke(mBuilder, contentText);
	setContentInfo.invoke(mBuilder, contentInfo);
	setContentTitle.invoke(mBuilder, contentTitle);
	// A negative progress skips the bar; the maximum is fixed at 100, so callers pass a
	// percentage.
	if (progress >= 0) {
	setProgress.invoke(mBuilder, 100, progress, false);
	}
	setContentIntent.invoke(mBuilder, contentIntent);
	n = (Notification) getNotification.invoke(mBuilder);
	// The small icon is applied by assigning the field on the built notification, not through the
	// builder.
	n.icon = iconRid;
	} catch (Exception e) {
	}
	}
	// Stays null when any reflective call throws, because the exception is caught and ignored.
	return n;
	} 
}
