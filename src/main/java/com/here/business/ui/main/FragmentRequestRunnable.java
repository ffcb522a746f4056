/*
 * Fragment version of the request runner: it runs one request on a worker thread and reports
 * through the handler. It sends -1 for a cached copy, 1 for the live result and 2 for no network.
 * run reads the cache first when caching is enabled. It then calls either sendResult, which posts
 * the request and saves successful raw replies, or sendNetworkError.
 */
package com.here.business.ui.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.here.business.bean.RequestVo;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.NetUtil;

/**请求通用执行器*/
public class FragmentRequestRunnable implements Runnable {
	final BaseFragment fragment;
	private boolean cacheResult;
	private Context context;
	private RequestVo request;
	private Handler handler;
	
	public FragmentRequestRunnable(BaseFragment fragment, Context context, RequestVo rf,
			Handler handler, boolean... cache) {
		this.fragment = fragment;
		cacheResult = false;
		this.context = context;
		request = rf;
		this.handler = handler;
		// Only the first varargs flag matters; leaving it out keeps caching off.
		if (cache != null && cache.length > 0 && cache[0]) {
			cacheResult = true;
		}
	}
	
	private void sendNetworkError() {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = null;
		handler.sendMessage(msg);
	}

	/**
	 * key is null when caching is off or no signature could be made, and that skips the save step.
	 */
	private void sendResult(String key) {
		Message msg = new Message();
		Object data = null;
		if (request.parser != null) {
			data = HttpUtil.postAndParse(request);
		} else {
			data = HttpUtil.post(request);
		}
		msg.what = 1;
		msg.obj = data;
		handler.sendMessage(msg);

		// Only a String reply containing "success":1 is cached, so parsed objects and error
		// replies are never replayed later.
		if (cacheResult == true && key != null && data != null
				&& data instanceof String
				&& data.toString().contains("\"success\":1")) {
			HttpUtil.saveFile(key, data.toString());
		}
	}
	
	@Override
	public void run() {
		String key = null;
		// An exception here is only printed; unlike the activity runner, no fallback code 2
		// message is sent.
		try {
			Message msg = null;
			if (cacheResult == true) {
				key = HttpUtil.signRequest(request);
				if (key != null) {
					// The cache is read through the fragment's appContext, while the network check
					// uses the context passed in.
					String result = HttpUtil.readFile(fragment.appContext, key);
					if (result != null) {
						msg = new Message();
						msg.what = -1;
						msg.obj = result;
						handler.sendMessage(msg);
					}
				}
			}
			if (NetUtil.getAvailableNetworkInfo(context) != null) {
				sendResult(key);
			} else {
				sendNetworkError();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
