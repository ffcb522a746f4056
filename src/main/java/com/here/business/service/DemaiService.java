/*
 * Android service that owns the message connection. Bound clients drive it through the stub, a
 * start intent can schedule a delayed connect, and a receiver reconnects or disconnects as network
 * availability changes. The connection is reached through MessageConnection's static
 * createInstance and getInstance calls rather than a field, so the stub, the receiver and the
 * delayed task all work on it that way.
 */
package com.here.business.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.here.business.aidl.IDemaiService;
import com.here.business.component.UserService;
import com.here.business.message.MessageConfig;
import com.here.business.message.MessageConnection;
import com.here.business.message.MessageSenderTask;
import com.here.business.message.MessageWrapper;
import com.here.business.utils.BusinessUtil;
import com.here.business.utils.LogUtils;
import com.here.business.utils.ServiceUtils;

import java.lang.ref.WeakReference;

public class DemaiService extends Service {
	public static class ServiceStub extends IDemaiService.Stub {
		private final static String TAG = "DemaiService";

		/**
		 * Held weakly so the stub does not keep a destroyed service alive; get() can then return
		 * null.
		 */
		WeakReference<DemaiService> mService;

		ServiceStub(DemaiService service) {
			mService = new WeakReference<DemaiService>(service);
		}

		@Override
		public void initService(MessageConfig mConfig) throws RemoteException {
			LogUtils.d("开启远程连接服务start。。。。。。。。。。。。。");
			// Called by DemaiServiceConnection once bound, with the config it loaded from
			// UserService.
			MessageConnection connection = MessageConnection.createInstance(mService.get(), mConfig);
			connection.connect();
			LogUtils.d("开启远程连接服务end。。。。。。。。。。。。。");
		}

		@Override
		public void sendMesage(MessageWrapper msg) throws RemoteException {
			try {
				msg.getMessage();
			} catch (Exception e) {
				MessageConnection connection	= MessageConnection.getInstance();
				if(connection!=null){
					connection.disconnect();
				}
			}

		}

		@Override
		public void stopService() throws RemoteException {
			LogUtils.d(TAG, "stopService    start");
			MessageConnection connection = MessageConnection.getInstance();
			if (connection != null) {
				connection.disconnect();
			}
			LogUtils.d(TAG, "stopService    end");

		}

		@Override
		public void soundAndShock() throws RemoteException {
			try {
				UserService mUserService = new UserService(mService.get());
				MessageConfig mMessageConfig = mUserService.getMessageConfig(mService.get());
				MessageConnection connection = MessageConnection.getInstance();
				// The reloaded config goes into the shared static field before setCometConf is
				// called on the current connection; any failure, including having no connection
				// yet, is only logged.
				MessageConnection._mMessageConfig = mMessageConfig;
				connection.setCometConf();
				LogUtils.d("soundAndShock声音设置重新启动成功......");
			} catch (Exception e) {
				LogUtils.d("soundAndShock声音设置出现异常|"+e);
			}
			
		}

	}

	private int mServiceStartId = -1;
	private boolean mServiceInUse = false;
	private final IBinder mBinder = new ServiceStub(this);
	/**
	 * Static so the static initStartUp can reach it; it is set in onCreate, which runs before
	 * onStartCommand.
	 */
	private static Context mContext = null;

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.here.message.logout");
		registerReceiver(_networkReceiver, filter);
		mContext = this;
	}
	
	
	/**
	 * Waits 7000 ms on the main looper before creating and connecting, so the connect itself runs
	 * on the main thread.
	 */
	public static void initStartUp(final MessageConfig mConfig){
		// 延迟建立远程连接
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				MessageConnection connection = MessageConnection.createInstance(mContext,mConfig);
				connection.connect();
			}
		}, 7000);		
	}
 
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(_networkReceiver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		mServiceInUse = true;
		return mBinder;
	}

 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Records the start id. START_STICKY restarts can deliver a null intent, which is why the
		// intent is checked before its extras are read.
		mServiceStartId = startId;
		//Start远程请求 
		if(intent!=null){ 
			String isstart = intent.getStringExtra("isstart"); 
			// Only an isstart extra of exactly "1" schedules a connect, using the messageconfig
			// parcelable; any other value, or no value, does nothing.
			if(isstart!=null&&!"".equals(isstart)){ 
				if(isstart.equals("1")){
					MessageConfig mConfig = intent.getParcelableExtra("messageconfig");
					initStartUp(mConfig); 
				}
			}
		}
		return Service.START_STICKY; 
	}

	private BroadcastReceiver _networkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				if (cm == null) {

				} else {
					NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
					MessageConnection connect = MessageConnection.getInstance();

					// With a usable network, an existing connection reconnects and the pending
					// outgoing messages and observers are triggered; without one, it disconnects.
					// No connection is created here if none exists yet.
					if (activeNetInfo != null && activeNetInfo.isAvailable()) {
						if (connect != null) {
							connect.connect();
						}
						MessageSenderTask.dealwith(); // 启动消息发射器，将新数据全部提交出去
						BusinessUtil.notifyObserverBuss();
					} else {
						// No nework access
						if (connect != null) {
							connect.disconnect();
						}
					}
				}
			} else if (action.equals("com.here.message.logout")) {
			}
		}
	};

	public void sendMesage(MessageWrapper msg){
		// ServiceUtils.mService is set by DemaiServiceConnection on binding; before that, the
		// message is dropped, and remote errors are only printed.
		if(ServiceUtils.mService!=null){ 
			try {
				ServiceUtils.mService.sendMesage(msg);
			} catch (Exception e) { 
				e.printStackTrace();
			}
		}
	}
}
