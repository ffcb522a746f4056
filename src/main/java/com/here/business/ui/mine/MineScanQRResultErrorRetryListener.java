/*
 * Retries by starting a fresh instance of the same error screen with the saved resultText and
 * handle type 2. It then finishes the current instance, so the two do not stack.
 */
package com.here.business.ui.mine;

import android.content.Intent;
import android.view.View;

class MineScanQRResultErrorRetryListener implements View.OnClickListener
{
	final MineScanQRResultErrorActivity activity;

	MineScanQRResultErrorRetryListener(MineScanQRResultErrorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, MineScanQRResultErrorActivity.class);
		intent.putExtra("SCAN_QRCODE_HANDLE_RESULT",
				activity.resultText);
		intent.putExtra("SCAN_QRCODE_HANDLE_TYPE", 2);
		activity.startActivity(intent);
		activity.finish();
	}
}
