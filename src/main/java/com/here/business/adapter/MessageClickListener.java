/*
 * Opens a chat for one message row, choosing the screen from the message type. "point" opens the
 * one-to-one chat with the uid and title, and "circlemsg" opens the circle chat. Any other type
 * does nothing on click.
 */
package com.here.business.adapter;

import android.content.Intent;
import android.view.View;

import com.here.business.bean.db.DBMessageList;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.messages.PointChatActivity;

/**
 * 切换到与各种类型项聊天的点击事件监听器
 */
class MessageClickListener implements View.OnClickListener {
	final MixedListAdapter adapter;
	private final DBMessageList message;

	MessageClickListener(MixedListAdapter adapter, DBMessageList message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {

		// 判断类型，发起点对点聊天 或 圏聊
		if (message.getType().equals("point")) {
			Intent intent = new Intent(adapter.context, PointChatActivity.class);
			intent.putExtra("uid", Integer.parseInt(message.getUid()));
			intent.putExtra("name", message.getTitle());
			adapter.context.startActivity(intent);
		} else if (message.getType().equals("circlemsg")) {
			Intent intent = new Intent(adapter.context, CircleChatActivity.class);
			// For circle messages, the message's uid field is sent as the circle id under the cid
			// key.
			intent.putExtra("cid", Integer.parseInt(message.getUid()));
			intent.putExtra("cname", message.getTitle());
			adapter.context.startActivity(intent);
		}

	}
}
