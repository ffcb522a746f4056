/*
 * Opens the circle chat screen for one circle row: on click it starts an activity from the
 * adapter's context, passing the circle id as an int and the circle name.
 */
package com.here.business.adapter;

import android.content.Intent;
import android.view.View;

import com.here.business.bean.db.DBMyCircle;
import com.here.business.ui.messages.CircleChatActivity;

/**
 * 切换到与圈子聊天的点击事件监听器
 */
class CircleClickListener implements View.OnClickListener {
	final MixedListAdapter adapter;
	private final DBMyCircle circle;

	CircleClickListener(MixedListAdapter adapter, DBMyCircle circle) {
		this.adapter = adapter;
		this.circle = circle;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, CircleChatActivity.class);
		// Integer.parseInt throws NumberFormatException if the id string is not a plain decimal
		// integer.
		intent.putExtra("cid", Integer.parseInt(circle.getCid()));
		intent.putExtra("cname", circle.getName());
		adapter.context.startActivity(intent);
	}
}
