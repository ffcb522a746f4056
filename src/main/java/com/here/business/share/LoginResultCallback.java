/*
 * Handles the server reply to the open-platform login request that SinaLoginCallback sends: an
 * empty reply is ignored, otherwise the result of StringUtils.split picks one of two toast paths.
 */
package com.here.business.share;

import android.text.TextUtils;

import com.here.business.R;
import com.here.business.common.BroadcastSender;
import com.here.business.common.Navigator;
import com.here.business.config.ShareKeys;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.SharedPrefsHelper;
import com.here.business.utils.StringUtils;

class LoginResultCallback implements ResultCallback<String> {
	final SinaLoginCallback parent;

	LoginResultCallback(SinaLoginCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(String result, boolean isEncrypted) {
		if (!TextUtils.isEmpty(result)) {
			String[] array = StringUtils.split(result);
			if (array == null) {
				Navigator.showToast(parent.activity.context,
						parent.activity.getString(R.string.network_errors));
				BroadcastSender.sendAction(parent.activity.context,
						"com.jiyu.data.Refresh");
				SharedPrefsHelper prefs = new SharedPrefsHelper(
						parent.activity.context);

				String userId = String.valueOf(parent.activity.appContext
						.getUserId());
				// Storing 1 here makes SinaWeiBoShareActivity.showCardPromptIfNeeded skip the
				// Weibo login next time, since it starts login only while this key reads 0 or
				// less.
				prefs.putInt(ShareKeys.sinaBindFlag + userId, Integer.valueOf(1));
			} else {
				// Relies on split returning at least two elements; the second one is shown as the
				// message.
				Navigator.showToast(parent.activity.context, array[1]);
			}
		}
	}
}
