/*
 * Loads more messages only on devices whose manufacturer matches the one checked, and only if
 * hasScrolledUp is still false.
 */
package com.here.business.ui.messages;

import com.here.business.utils.DeviceInfoUtils;

class MeizuCheckTask implements Runnable{

	final BaseChatActivity activity;
	
	MeizuCheckTask(BaseChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if ("Meizu".equals(DeviceInfoUtils.getManufacturer())
				&& !activity.hasScrolledUp) {
			activity.loadMoreMessages();
		}
	}
	
}
