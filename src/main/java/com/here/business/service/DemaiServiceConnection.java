/*
 * Binding callback for the service. On connect it stores the remote interface in a shared static
 * field, then on a pool thread loads the user's message config and asks the service to open its
 * connection.
 */
package com.here.business.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.here.business.aidl.IDemaiService;
import com.here.business.common.ThreadPoolQueue;
import com.here.business.component.UserService;
import com.here.business.message.MessageConfig;
import com.here.business.utils.LogUtils;
import com.here.business.utils.ServiceUtils;

public class DemaiServiceConnection implements ServiceConnection {
	private static final String TAG = "DemaiServiceConnection";
	public Context _mContext;

	public DemaiServiceConnection(Context context) { 
		_mContext = context;
	}

	public void onServiceConnected(ComponentName comp, IBinder obj) {
		// Stored statically so DemaiService.sendMesage and other callers reach the bound service;
		// asInterface returns either a proxy or the local stub.
		ServiceUtils.mService = IDemaiService.Stub.asInterface(obj);
		LogUtils.d(TAG, "服务绑定成功 ServiceUtils.mService:" + ServiceUtils.mService);
		// Loading the config and making the remote call happen off the main thread, which is where
		// this callback is delivered.
		ThreadPoolQueue.execute(new Runnable() {
			@Override
			public void run() {
				try {
					//开启远程功能
					UserService mUserService = new UserService(_mContext);
					MessageConfig mMessageConfig = mUserService.getMessageConfig(_mContext);
					LogUtils.d("DemaiServiceConnection","mMessageConfig:"+mMessageConfig.getUid());
					ServiceUtils.mService.initService(mMessageConfig); 
					LogUtils.d(TAG, "初始化消息");
				} catch (RemoteException e) {
					LogUtils.e(e.getMessage());
				}
			}

		});
	}

	public void onServiceDisconnected(ComponentName comp) {
	}
}
