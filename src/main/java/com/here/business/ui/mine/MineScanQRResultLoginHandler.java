/*
 * Applies QR login results to the activity's views according to msg.what. Message 2 reveals the
 * bottom layout, 3 restyles the confirm button as a finished login, and 4 shows the expired code
 * text with a rescan button.
 */
package com.here.business.ui.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.here.business.R;

// Handler to handle QR login status
@SuppressLint("HandlerLeak")
class MineScanQRResultLoginHandler extends Handler
{
	final MineScanQRResultLoginActivity activity;

	MineScanQRResultLoginHandler(MineScanQRResultLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Cases 3 and 4 also set activity.state to 2 and 1 and hide cancelView; any other code
		// does nothing.
		switch (msg.what)
		{
			case 2:
				// Message 2 only reveals the bottom layout and leaves the avatar and name as they
				// were.
				activity.bottomLayout.setVisibility(View.VISIBLE);
				break;
			case 3:
				activity.confirmButton.setTextColor(activity.getResources()
						.getColor(R.color.white));
				activity.confirmButton.setBackgroundColor(activity
						.getResources().getColor(R.color.contacts_text_green));
				activity.confirmButton.setText("登录成功  点击返回");
				activity.state = 2;
				activity.cancelView.setVisibility(View.GONE);
				break;
			case 4:
				activity.bottomLayout.setVisibility(View.VISIBLE);
				activity.avatarView.setImageResource(R.drawable.image_default);
				activity.nameView
						.setText("          二维码已失效      \n请刷新网页获取新二维码");
				activity.confirmButton.setText("重新扫描");
				activity.state = 1;
				activity.cancelView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
}
