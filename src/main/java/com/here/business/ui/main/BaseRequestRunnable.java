/*
 * Runs one HTTP request for an activity on a worker thread and reports through a Handler using
 * message codes. -1 carries a cached copy, 1 the live result, and 2 means there is no network or
 * the request threw before a result was sent. With caching on, a cached reply can arrive first and
 * the live one after it. Only successful String replies are written back to the cache.
 */
package com.here.business.ui.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.here.business.bean.RequestVo;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.NetUtil;

class BaseRequestRunnable implements Runnable {
	final BaseActivity activity;
	private boolean cacheResult;
	private Context context;
	private RequestVo request;
	private Handler handler;
	
	public BaseRequestRunnable(BaseActivity activity, Context context, RequestVo rf,
			Handler handler, boolean... cache) {
		this.activity = activity;
		// the screen that asks is where a token error opens the login screens
		RequestVo.currentActivity = activity;
		cacheResult = false;
		this.context = context;
		request = rf;
		this.handler = handler;
		// Caching is opt-in through the trailing varargs flag; only the first element counts, and
		// passing no flag leaves caching off.
		if (cache != null && cache.length > 0 && cache[0]) {
			cacheResult = true;
		}
	}

	@Override
	public void run() {
		String key = null;
		// msg.what starts at 0, and the catch block uses that to tell whether the live message has
		// already gone out.
		Message msg = new Message();
		try {
			if (cacheResult == true) {
				// The request signature serves as the cache key; a null key turns off both the
				// read here and the save later.
				key = HttpUtil.signRequest(request);
				if (key != null) {
					String result = HttpUtil.readFile(activity.appContext, key);
					if (result != null) {
						Message cacheMsg = new Message();
						cacheMsg.what = -1;
						cacheMsg.obj = result;
						handler.sendMessage(cacheMsg);
					}
				}
			}
			// With no network, a cached reply already sent above is still followed by a code 2
			// message.
			if (NetUtil.getAvailableNetworkInfo(context) != null) {

				Object data = null;
				if (request.parser != null) {
					data = HttpUtil.postAndParse(request);
				} else {
					data = HttpUtil.post(request);
				}
				msg.what = 1;
				msg.obj = data;
				handler.sendMessage(msg);

				// For example, a reply such as {"success":1,...} is saved under the key, while a
				// parsed object or an error reply is not, so the cache only holds raw successful
				// JSON.
				if (cacheResult == true && key != null && data != null
						&& data instanceof String
						&& data.toString().contains("\"success\":1")) {
					HttpUtil.saveFile(key, data.toString());
				}
			} else {
				msg.what = 2;
				msg.obj = null;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If the exception came after the code 1 message was sent, what is already 1 and no
			// second message goes out; otherwise the handler receives 2 so it is not left without
			// an answer.
			if (msg.what == 0) {
				msg.what = 2;
				msg.obj = null;
				handler.sendMessage(msg);
			}
		}
	}
}
