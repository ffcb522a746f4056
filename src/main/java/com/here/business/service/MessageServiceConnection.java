package com.here.business.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.here.business.aidl.JiYuServiceStub;
import com.here.business.common.TaskExecutor;
import com.here.business.utils.Logger;
import com.here.business.utils.ServiceUtils;

public class MessageServiceConnection implements ServiceConnection{

    public Context context;
    
    public MessageServiceConnection( Context context)
    {
    	this.context = context;
    }

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		ServiceUtils.serviceCallback=JiYuServiceStub.asInterface(service);
		Logger.debugWithTag("DemaiServiceConnection", "服务绑定成功 ServiceUtils.mService:"+ServiceUtils.serviceCallback);
		TaskExecutor.execute(new MessageInitRunnable(MessageServiceConnection.this));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
