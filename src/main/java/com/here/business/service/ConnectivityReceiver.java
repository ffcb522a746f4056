package com.here.business.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.here.business.db.publish.FailedMessageResender;
import com.here.business.message.MessageConnection;
import com.here.business.utils.ChatUtils;

class ConnectivityReceiver extends BroadcastReceiver{

	final JiYuService service;
	
	ConnectivityReceiver(final JiYuService service) {
		super();
		this.service = service;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			ConnectivityManager manager=(ConnectivityManager)service.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(manager!=null){
				NetworkInfo info=manager.getActiveNetworkInfo();
				MessageConnection connection=MessageConnection.getInstance();
				if(info!=null && info.isAvailable()){
					if(connection!=null){
						connection.connect();
					}
					FailedMessageResender.getInstance().notifyFailMarkChanged();
					ChatUtils.notifyVoiceUnloadChanged();
				}else{
					if(connection!=null){
						connection.disconnect();
					}
				}
			}
		}else if(action.equals("com.jiyu.message.logout")){
			// logout needs no handling here
		}
	}
}
