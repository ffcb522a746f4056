/*
 * Shows the share_install message through Navigator when the user dismisses the Weibo client
 * download prompt that WeiboHelper.shareWeibo registers.
 */
package com.here.business.ui.share;

import android.app.Activity;

import com.here.business.R;
import com.here.business.common.Navigator;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

class DownloadCancelListener implements IWeiboDownloadListener {

	private final Activity activity;

	DownloadCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		Navigator.showMessage(activity, activity.getString(R.string.share_install), 0);
	}

}
