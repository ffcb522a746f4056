package com.here.business.service;

import com.here.business.message.MessageConfig;
import com.here.business.message.MessageConnection;

class DelayedStartTask implements Runnable {
	
	private final MessageConfig config;
	
	DelayedStartTask (MessageConfig config){
		this.config = config;
	}
	
	@Override
	public void run() {
		MessageConnection.init(JiYuService.serviceInstance,config).connect();
	}
}
