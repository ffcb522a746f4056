/*
 * Broadcast receiver tied to a NotificationDownloadService: any broadcast it gets removes the
 * notification posted under the R.string.app_name id, then stops the service.
 */
package com.here.business.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.here.business.R;

class NotificationCancelReceiver extends BroadcastReceiver {
    final NotificationDownloadService service;

    NotificationCancelReceiver(NotificationDownloadService notificationDownloadService) {
        this.service = notificationDownloadService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The manager may be null, so the cancel is skipped in that case, but stopSelf runs either
        // way.
        if (this.service.notificationManager != null) {
            this.service.notificationManager.cancel(R.string.app_name);
        }
        this.service.stopSelf();
    }
}
