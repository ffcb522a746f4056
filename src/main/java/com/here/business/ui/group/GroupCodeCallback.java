/*
 * Receives the reply to the group QR code request and closes the progress dialog. A non-empty
 * result goes to GroupCodeActivity.showQrCode, and a null or empty reply is ignored.
 */
package com.here.business.ui.group;

import com.here.business.ui.main.ResultCallback;

class GroupCodeCallback implements ResultCallback<String> {
	
	final GroupCodeActivity activity;
	GroupCodeCallback(GroupCodeActivity activity) {
		this.activity = activity;
	}


		@Override
		public void onResult(String result, boolean isFileResult) {
			activity.dismissProgressDialog();
			if (result != null && !result.equals("")) {
				activity.showQrCode(result);
			}
			
		}
}
