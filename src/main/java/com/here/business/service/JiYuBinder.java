package com.here.business.service;

import com.here.business.aidl.JiYuServiceStub;
import com.here.business.component.UserService;
import com.here.business.message.MessageConfig;
import com.here.business.message.MessageConnection;
import com.here.business.message.MessageWrapper;
import com.here.business.utils.Logger;

import java.lang.ref.WeakReference;

public class JiYuBinder extends JiYuServiceStub {
	
	WeakReference<JiYuService> serviceRef;

    JiYuBinder(JiYuService service) {
		this.serviceRef=new WeakReference<JiYuService>(service);
	}

	@Override
	public void logout(){
		Logger.debugWithTag("DemaiService", "stopService    start");
		MessageConnection manager = MessageConnection.getInstance();
		if (manager != null) {
			manager.disconnect();
		}
		Logger.debugWithTag("DemaiService", "stopService    end");
	}
	
	@Override
	public void sendMessage(MessageConfig messageConfig){
		Logger.debug("开启远程连接服务start。。。。。。。。。。。。");
		MessageConnection.init(serviceRef.get(),messageConfig).connect();
		Logger.debug("开启远程连接服务end。。。。。。。。。。。。");
	}
	
	@Override
	public void sendMessageWrapper(MessageWrapper wrapper) {
		try {
			wrapper.getMessage();

		} catch (Exception e) {
			
			MessageConnection mngr = MessageConnection.getInstance();
			if (mngr != null) {
				mngr.disconnect();
			}
		}
	
	}
	
	//声音和震动设置通过重新连接实现
	@Override
	public void stop() {
		try{
			MessageConfig messageConfig = new UserService(serviceRef.get()).getMessageConfig(serviceRef.get());
			MessageConnection manager = MessageConnection.getInstance();
			manager.config=messageConfig;
			manager.reconnectConfig();
			Logger.debug("soundAndShock声音设置重新启动成功......");
		} catch (Exception e) {
			Logger.debug("soundAndShock声音设置出现异常|"+e);
		}
		
	}

}
