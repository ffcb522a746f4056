/*
 * Broadcast receiver on MainActivity that refreshes the badge counts for most message actions and
 * opens the download dialog for update notifications. Actions are compared in order. The exact
 * "onRemind." action is therefore handled by the first branch and never reaches the prefix branch
 * further down.
 */
package com.here.business.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.here.business.bean.NewVersionItem;
import com.here.business.message.IMessage;

/**广播消息监听*/
class MainMessageReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainMessageReceiver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.jiyu.message.onRemind.")){
			IMessage msg = (IMessage) intent.getSerializableExtra("message");
			if(msg != null ) {
				// Only messages whose data_type ends with "number_tips" refresh the badges; a null
				// message is ignored.
				if (msg.data_type.endsWith("number_tips")) {
					activity.refreshBadges();
				}
			}
		}else if (intent.getAction().equals("com.jiyu.message.maintain")){
			activity.refreshBadges();
		}else if (intent.getAction().equals("com.jiyu.message.banben_and_contract")){
			// Refreshes only when the flag extra is true; a missing extra counts as false.
			if (intent.getBooleanExtra("flag", false)) {
				activity.refreshBadges();
			}
		}else if (intent.getAction().equals("com.jiyu.message.contract_clicked")){
			if (intent.getBooleanExtra("demai_contract_hasClicked", false)) {
				activity.refreshBadges();
			}
		}else if (intent.getAction().startsWith("com.jiyu.message.onRemind.")
				&& !(intent.getAction().equals("com.jiyu.message.onRemind.firemsg_zan"))){
			// Any other action starting with the onRemind prefix refreshes badges, except
			// firemsg_zan, which matches no branch and is ignored.
			activity.refreshBadges();
		}else if (intent.getAction().equals("com.jiyu.message.notification_download")){
			// The update item is passed unchanged to DownloadDialogActivity under the same extra
			// key; a missing extra passes null.
			NewVersionItem item = (NewVersionItem) intent.getSerializableExtra(DownloadDialogActivity.BEAN_EXTRA_KEY);
			Intent downloadIntent = new Intent(activity, DownloadDialogActivity.class);
			downloadIntent.putExtra(DownloadDialogActivity.BEAN_EXTRA_KEY, item);
			activity.startActivity(downloadIntent);
		}else if (intent.getAction().equals("com.jiyu.message.notificationActivity_close")){
			activity.refreshBadges();
		}
	}
}
