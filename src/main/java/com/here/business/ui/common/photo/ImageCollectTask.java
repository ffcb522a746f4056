/*
 * Background task that LocalImageListActivity starts when it confirms in jump mode 2.
 * doInBackground compresses the selected images and stores the new paths as the saved selection.
 * If the app's current activity is a chat screen, it also sends each path through sendText.
 * onSuccess then calls returnResult on the list activity, and the message and error string ids go
 * to ProgressTask.
 */
package com.here.business.ui.common.photo;

import android.app.Activity;

import com.here.business.AppContext;
import com.here.business.dialog.ProgressTask;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.BaseChatActivity;
import com.here.business.utils.UIUtils;

import java.util.ArrayList;

class ImageCollectTask extends ProgressTask{
	final LocalImageListActivity listActivity;
	
    public ImageCollectTask(LocalImageListActivity listActivity, Activity activity, int messageId, int errorId){
    	super(activity, messageId, errorId);
    	this.listActivity = listActivity;
    }

	public String collectImages(Void... params) {
		long start = System.currentTimeMillis();
		ArrayList<String> results = listActivity.compressSelectedImages();
		long end = System.currentTimeMillis();
		// Caching the compressed paths here means returnResult, which reads ImageSelectionHelper's
		// selection, returns the compressed copies rather than the original picks.
		listActivity.cacheSelection(results);
		
		BaseActivity currentActivity = ((AppContext) UIUtils.getAppContext())
						.getBaseActivity();
		// Every branch returns an empty string, so the result carries nothing and onSuccess uses
		// it only as the trigger for returnResult.
		if (currentActivity != null) {
			if (currentActivity instanceof BaseChatActivity) {
				for (int i = 0; i < results.size(); i++) {
					((BaseChatActivity) currentActivity).sendText(results.get(i));
				}
				
			}else{
				return "";
			}
		}else{
			return "";
		}
		
		return "";
	}
	
	public void onCollected(String json) {  
		// 成功后返回结果
		listActivity.returnResult();
	}  
	   
	@Override  
	public void onSuccess(Object obj) {   
		String json = (String)obj;
		onCollected(json);  
	}

	@Override
	public Object doInBackground(Object... params) {
		return collectImages();
	}
}
