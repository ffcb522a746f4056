/*
 * Broadcast receiver for a NotificationDownloadService that holds a newer version. If external
 * storage is mounted, it builds a DownloadTask for that version's download URL; otherwise it shows
 * a toast. In both cases it then cancels the app_name notification, when a manager exists, and
 * stops the service.
 */
package com.here.business.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.task.afinal.DownloadTask;

class SdCardCheckReceiver extends BroadcastReceiver {
    final NotificationDownloadService service;

    SdCardCheckReceiver(NotificationDownloadService notificationDownloadService) {
        this.service = notificationDownloadService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The literal "mounted" is the value of Environment.MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals("mounted")) {
            if (this.service.newVersion.getDownloadUrl() != null) {
                new DownloadTask(context, this.service.newVersion.getDownloadUrl());
            }
        } else {
            Toast.makeText(this.service.getApplicationContext(), "没检测到sd卡", Toast.LENGTH_SHORT).show();
        }
        if (this.service.notificationManager != null) {
            this.service.notificationManager.cancel(R.string.app_name);
        }
        this.service.stopSelf();
    }
}
