/*
 * Updates the progress card screen from status messages. On finish it swaps the loading layout for
 * the success layout and wires the save button. On failure it shows the message and closes the
 * screen.
 */
package com.here.business.ui.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.here.business.R;

class ShowProgressCardHandler extends Handler
{
	final ShowProgressCardActivity activity;

	ShowProgressCardHandler(ShowProgressCardActivity activity)
	{
		this.activity=activity;
	}
		
	@Override
	public void handleMessage(Message msg)
	{
		// arg1: 100 = finished, 99 = failed with a message in obj
		if (msg.arg1 == 100)
		{
			activity.findViewById(R.id.loading_layout).setVisibility(View.GONE);
			activity.findViewById(R.id.success_layout).setVisibility(
					View.VISIBLE);
			// The activity itself is passed as the click listener, so it must implement
			// View.OnClickListener.
			activity.findViewById(R.id.save_wechat_layout).setOnClickListener(
					activity);
		}
		else if (msg.arg1 == 99)
		{
			// obj must be a String or the cast throws; other arg1 values are ignored.
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG)
					.show();
			activity.finish();
		}
	}
}
