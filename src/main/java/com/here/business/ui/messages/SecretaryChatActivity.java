package com.here.business.ui.messages;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.BirthdayTipsChatAdapter;

/**
 * Birthday-tips chat screen built on PointChatActivity: it adds a tinted background, a header with
 * icon, title and subtitle, and BirthdayTipsChatAdapter. Tapping the header finishes the screen;
 * other clicks go to the parent. Each resume refreshes the message list, and destroy sends a quit
 * broadcast.
 */
public class SecretaryChatActivity extends PointChatActivity {

	public ImageView headerIcon;

	public TextView titleView2;

	public TextView subtitleView;
	
	private RelativeLayout backgroundLayout = null;	
	private RelativeLayout backLayout2 = null;
	private RelativeLayout extraLayout = null;
	/**
	 * Only sends a broadcast with the quit action; it does not touch any voice input itself.
	 */
	private void finishVoiceInput() {
		Intent intent = new Intent();
		intent.setAction("com.jiyu.message.quit.secratary");
		sendBroadcast(intent);
	}

	
	@Override
	protected void initData() {		
		super.initData();
		backgroundLayout = (RelativeLayout) findViewById(R.id.chat_all_layout);
		backgroundLayout.setBackgroundColor(getResources().getColor(R.color.poit_chat_back_color));
		backLayout2 = (RelativeLayout) findViewById(R.id.service_header_layout);
		backLayout2.setOnClickListener(this);
		headerIcon = (ImageView) findViewById(R.id.service_header_left_img);
		headerIcon.setVisibility(View.VISIBLE);
		headerIcon.setImageResource(R.drawable.group_mig);
		titleView2 = (TextView) findViewById(R.id.service_header_title);
		titleView2.setVisibility(View.VISIBLE);
		titleView2.setText(R.string.groupchat);
		subtitleView = (TextView) findViewById(R.id.service_header_subtitle);
		subtitleView.setVisibility(View.VISIBLE);		
		subtitleView.setText(R.string.birthday_tips);
	}

	
	@Override
	public void initListener() {
		// The adapter is created and attached before super.initListener runs, from inherited
		// fields (messageList, chatDb, chatList) that must already exist by then.
		chatAdapter = new BirthdayTipsChatAdapter(messageList, this, chatDb, getTableName(), chatList);
		chatList.setAdapter(chatAdapter);
		super.initListener();		
	}

	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.service_header_layout:
			finish();
			break;	
		default:
			super.onClick(v);
			break;
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes after the parent's resume, so the list shows rows changed while the screen was
		// hidden.
		refreshMessageList();
	}

	
	@Override
	protected void onDestroy() {
		// The broadcast is sent before super.onDestroy, while the activity is still a valid
		// context.
		finishVoiceInput();
		super.onDestroy();
	}

}
