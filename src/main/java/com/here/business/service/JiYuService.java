package com.here.business.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.here.business.message.MessageConfig;

public class JiYuService extends Service {
	
	private BroadcastReceiver connectivityReceiver;
	
	private int startId = -1;
	
	private boolean bound = false;
	
	private final IBinder binder;
	
	static Context serviceInstance=null;
	
	public JiYuService() {
		this.binder = new JiYuBinder(this);
		connectivityReceiver = new ConnectivityReceiver(this);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		this.bound = true;
		return this.binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.jiyu.message.logout");
		registerReceiver(connectivityReceiver, filter);
        serviceInstance=this;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectivityReceiver);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.startId = startId;
		if(intent!=null){
			String isstart = intent.getStringExtra("isstart");
			if(isstart!=null && !"".equals(isstart) && isstart.equals("1")){
				MessageConfig config=intent.getParcelableExtra("messageconfig");
				startMessageDelayed(config);
			}
		}
		return START_STICKY;
	}
	
	public static void startMessageDelayed(MessageConfig config){
		Handler handler=new Handler(Looper.getMainLooper());
		handler.postDelayed(new DelayedStartTask(config),7000);
	}
}
