package com.here.business.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.RemoteException;

import com.here.business.utils.Logger;
import com.here.business.utils.ServiceUtils;

public class PravecySetVoiceService extends IntentService {
	
	public PravecySetVoiceService() {
		super("voice");
	}
	
	public PravecySetVoiceService(String name) {
		super(name);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		if (ServiceUtils.serviceCallback != null) {
			try {
				if (ServiceUtils.serviceCallback != null) {
					ServiceUtils.serviceCallback.stop();
				}
			} catch (RemoteException e) {
				Logger.errorMessage("设置接受消息是否有提醒Error："+e.getMessage());
			}
		}
	}

}
