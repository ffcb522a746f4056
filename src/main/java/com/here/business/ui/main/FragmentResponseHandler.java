/*
 * Turns the runner's message codes into callback calls on the handler's Looper thread. Code 1 is a
 * live reply, 2 means no network and -1 is a cached reply. Failures show a long toast. The
 * callback always receives either null or a cleaned response string.
 */
package com.here.business.ui.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.utils.StringUtils;

/**请求通用处理器*/
public class FragmentResponseHandler extends Handler {
	final BaseFragment fragment;
	private StringResultCallback<String> callback;
	
	public FragmentResponseHandler(BaseFragment fragment, Context context, StringResultCallback callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	private void showNetworkError() {
		String message = fragment.activity.getString(R.string.net_error_1);
		Toast.makeText(fragment.activity, message,
				Toast.LENGTH_LONG).show();
		callback.onResult(null, false);
	}

	private void handleResultMessage(Message msg) {
		// Null, an empty string or the literal text "null" all count as a server error: a toast is
		// shown and the callback gets null.
		if (msg.obj == null || msg.obj.equals("") || msg.obj.equals("null")) {
			String message = fragment.activity.getString(R.string.server_error_1);
			Toast.makeText(fragment.activity, message,
					Toast.LENGTH_LONG).show();
			callback.onResult(null, false);
		} else {
			String result = StringUtils.cleanResponse((String) msg
					.obj);
			// A live reply reports isSuccess false; the flag marks a cached source rather than the
			// server's own success field.
			callback.onResult(result, false);
		}
	}
	
	private void handleSuccessMessage(Message msg) {
		String result = StringUtils.cleanResponse((String) msg
				.obj);
		callback.onResult(result, true);
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			// Any other code, such as 0, is ignored.
			if (msg.what == 1) {
				handleResultMessage(msg);
			} else if (msg.what == 2) {
				showNetworkError();
			} else if (msg.what == -1) {
				handleSuccessMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
