/*
 * Activity version of the response handler. Message code 1 is a live reply, 2 means no network and
 * -1 is a cached reply, and each becomes a callback call, with toasts for errors. isSuccess is
 * true only on the cached path.
 */
package com.here.business.ui.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.here.business.R;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

class ResponseHandler extends Handler {
	final BaseActivity activity;
	private ResultCallback<Object> callback;
	
	public ResponseHandler(BaseActivity activity, Context context, ResultCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if(msg.what == 1){
				// Null, an empty string or the literal "null" count as a server error.
				if (msg.obj == null || msg.obj.equals("") || msg.obj.equals("null")) {
					UIUtils.showToast(activity.getString(R.string.server_error_1));
					// Code 1 tolerates a null callback; in the 2 and -1 branches a null callback
					// raises NullPointerException, which the catch block prints.
					if(callback != null) {
						callback.onResult(null, false);
					}
				} else {
					String result = StringUtils.cleanResponse((String) msg.obj);
					if(callback != null) {
						callback.onResult(result, false);
					}
				}
			}else if(msg.what == 2){
				UIUtils.showToast(activity.getString(R.string.net_error_1));
				callback.onResult(null, false);
			}else if(msg.what == -1){
				String result = (String) msg.obj;
				callback.onResult(StringUtils.cleanResponse(result), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
