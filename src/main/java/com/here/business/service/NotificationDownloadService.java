package com.here.business.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.here.business.R;
import com.here.business.bean.NewVersionItem;
import com.here.business.ui.main.EngineStartSplashActivity;

public class NotificationDownloadService extends Service {

	public SdCardCheckReceiver okReceiver = null;
	public NotificationCancelReceiver cancelReceiver = null;
	public NotificationManager notificationManager = null;

	public NewVersionItem newVersion;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null){
			newVersion = (NewVersionItem) intent.getSerializableExtra("NOTIFICATION_ENTITY");
			showUpdateNotification(this);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (okReceiver != null) {
			unregisterReceiver(okReceiver);
		}
		if (cancelReceiver != null) {
			unregisterReceiver(cancelReceiver);
		}
		okReceiver = null;
		cancelReceiver = null;

	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private void showUpdateNotification(Context context) {
		if (null != newVersion) {
			notificationManager = (NotificationManager) getSystemService(
					Context.NOTIFICATION_SERVICE);
			Notification updateNotification = new Notification(
					R.drawable.notify_ticker_icon,
					getResources().getString(R.string.app_name),
					System.currentTimeMillis());
			updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
			updateNotification.defaults = Notification.DEFAULT_SOUND;

			Intent i = new Intent(context, EngineStartSplashActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					R.string.app_name, i, PendingIntent.FLAG_UPDATE_CURRENT);

			RemoteViews notificationView = new RemoteViews(
					context.getPackageName(), R.layout.notification_updater);

			notificationView.setImageViewResource(R.id.notification_icon,
					R.drawable.notify_ticker_icon);
			notificationView.setTextViewText(R.id.update_app_name, "检测到有新版本更新");
			notificationView.setTextViewText(R.id.update_app_log,
					newVersion.getUpdateLog());
			if (okReceiver == null) {
				okReceiver = new SdCardCheckReceiver(this);
				IntentFilter filter = new IntentFilter();
				filter.addAction("OK_BROADCAST");
				registerReceiver(okReceiver, filter);
			}
			Intent ok = new Intent("OK_BROADCAST");

			PendingIntent okBroadcast = PendingIntent.getBroadcast(context,
					R.string.app_name, ok,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notificationView.setOnClickPendingIntent(R.id.notification_ok, okBroadcast);

			if (cancelReceiver == null) {
				cancelReceiver = new NotificationCancelReceiver(this);
				IntentFilter filter = new IntentFilter();
				filter.addAction("CANCEL_BROADCAST");
				registerReceiver(cancelReceiver, filter);
			}
			Intent cancel = new Intent("CANCEL_BROADCAST");
			PendingIntent cancelBroadcast = PendingIntent.getBroadcast(context,
					R.string.app_name, cancel, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationView.setOnClickPendingIntent(R.id.notification_cancel, cancelBroadcast);
			updateNotification.contentView = notificationView;
			updateNotification.contentIntent = contentIntent;
			notificationManager.notify(R.string.app_name,
					updateNotification);
		}
	}

}
