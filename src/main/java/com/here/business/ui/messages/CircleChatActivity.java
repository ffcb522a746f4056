/*
 * A circle (group) chat screen built on BaseChatActivity: each send method builds a
 * PublishCircleMessage of one data type (text, picture, voice, recommend, location), fills the
 * same account, circle and table fields, updates the conversation-list entry through
 * MessageListManager, then hands off to prepareAndSend. The per-owner, per-circle table from
 * getTableName is shared by all sends and by the direct insert in sendText. Broadcast receivers
 * are registered in initListener and released in onDestroy. The title in nameView is set on
 * create, refreshed from StringItem events, and taken from a one-shot preference on restart.
 */
package com.here.business.ui.messages;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.CircleRoleInfo;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBMessageList;
import com.here.business.component.ChatShareHelper;
import com.here.business.component.MessageListManager;
import com.here.business.message.PublishCircleMessage;
import com.here.business.ui.group.GroupDetailActivity;
import com.here.business.ui.mine.OpportunityActivity;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HashUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.utils.UuidUtils;
import com.here.business.wrapper.StringItem;

/**
 * Message type is fixed to "circlemsg" both here and in every message and list entry it builds.
 */
public class CircleChatActivity extends BaseChatActivity {
	public ImageView groupDetailButton;
	private CircleRoleInfo roleInfo;
	private ImageView hintImage;
	public TextView hintView;
	private RelativeLayout hintLayout;
	private boolean refresh = false;
	private BroadcastReceiver remindReceiver = new CircleChatReceiver(this);
	protected BroadcastReceiver exitReceiver = new CircleChatEmptyReceiver(this);

	@Override
	public String getTableName() {
		// Each owner and circle pair gets its own table name, so different circles never share
		// message rows.
		return StringUtils.buildTableName(ownerUid, circleId);
	}

	/**
	 * 以图片消息刷新消息列表
	 */
	@Override
	public void onSendFinished() {
		// Refreshes the conversation-list row so it shows the localized picture label instead of
		// any image content.
		DBMessageList messageList = createMessageListEntry();
		messageList.setText(getString(R.string.chat_pic));
		messageList.setSubType("pic");
		MessageListManager.getInstance(chatDb).refreshListInfo(messageList);

	}

	@Override
	protected String getChatKey() {
		return circleId;
	}

	@Override
	protected String getChatSubject() {
		return circleName;
	}

	@Override
	protected String getChatType() {
		return "circlemsg";
	}
	
	@Override
	protected boolean canShowNewCountPopup() {
		return true;
	}

	public void beginVoiceInput() {
		nameView.setText(circleName);
	}

	@Override
	public void refreshMessages() {
		// Elapsed recording time in milliseconds; a recording of 800 ms is dropped, while one of
		// 1000 ms or more is sent as a voice message.
		long id = System.currentTimeMillis() - recordStartTime;

		if (id >= 1000) {
			sendVoiceMessage(false, null, 0);

		}
	}

	/**
	 * 保存待发送的图片消息
	 * @param localImgPath
	 */
	@Override
	public void sendText(String localImgPath) {
		// Unlike sendPicMessage, this stores the picture locally and queues it in msgList without
		// calling prepareAndSend or recording image size.
		PublishCircleMessage.PubCirclePictureMessage msg = new PublishCircleMessage.PubCirclePictureMessage();
		msg.uuid=UuidUtils.newUuid();
		msg.apptoken = AppContext.getInstance().getLoginUser().getToken();
		msg.uid = ownerUid;
		msg.gid = circleId;
		msg.tableName = getTableName();
		msg.type = "circlemsg";
		msg.data_type = "pic";
		msg.data = FileUtils.encodeFile(localImgPath);
		msg.localImgPath = localImgPath;
		// verifystr is a digest of the encoded file content, so it changes whenever the image
		// bytes change.
		msg.verifystr = HashUtils.digest(msg.data);
		msg.sex = sexValue;
		// The millisecond clock scaled by ten, e.g. 1000 ms becomes 10000.
		msg.sendtime = System.currentTimeMillis()*10;
		// Adds the sex column when the table lacks it, so the insert below can write msg.sex into
		// tables created without that column.
		if (!chatDb.columnExists(msg.tableName, "sex")) {
			String sql = "ALTER TABLE " + msg.tableName
					+ " ADD COLUMN sex VARCHAR(100)";
			chatDb.execSqlLocked(sql);
		}
		chatDb.insert(msg.convertToDBChat(), msg.tableName);

		msgList.add(msg);
	}

	/**
	 * 发送文字消息
	 */
	@Override
	public void sendTextMessage(String string, boolean resend, DBChat msgData,
			int mode) {
		PublishCircleMessage.PubCircleTextMessage msg = new PublishCircleMessage.PubCircleTextMessage();
		// On resend the stored message id is reused unless mode is 1, which gets a fresh id as if
		// it were a new message.
		if (resend) {
			if (msgData != null) {
				msg.uuid = msgData.getMsgId();
				if (mode == 1) {
					msg.uuid = UuidUtils.newUuid();
				}
			}
		} else {
			msg.uuid = UuidUtils.newUuid();
		}
		msg.apptoken = AppContext.getInstance().getLoginUser().getToken();
		msg.uid = ownerUid;
		msg.gid = circleId;
		msg.data = string;
		msg.verifystr = HashUtils.digest(string);
		msg.type = "circlemsg";
		msg.data_type = "text";
		msg.tableName = getTableName();
		// The conversation list is refreshed for new sends and mode 1 resends only; other resends
		// leave the list row untouched.
		if (resend) {
			if (mode == 1) {
				DBMessageList messageList = createMessageListEntry();
				messageList.setText(string);
				messageList.setSubType("text");
				MessageListManager.getInstance(chatDb).refreshListInfo(
						messageList);

			}
		} else {
			DBMessageList messageList = createMessageListEntry();
			messageList.setText(string);
			messageList.setSubType("text");
			MessageListManager.getInstance(chatDb).refreshListInfo(messageList);
		}
		prepareAndSend(resend, msgData, mode, msg);
	}

	/**
	 * 发送语音消息
	 */
	@Override
	public void sendVoiceMessage(boolean resend, final DBChat msgData, int mode) {
		// && binds tighter than ||, so a resend always proceeds, while a new send needs a valid,
		// existing recording file.
		if (recordValid && recordFile != null && recordFile.exists() || resend) {
			final Handler handler = new Handler(this.getMainLooper());
			final boolean finalResend = resend;
			final DBChat finalMsgData = msgData;
			final int finalMode = mode;
			// Posting with zero delay to the main looper runs the send after the current
			// main-thread work finishes, not inline.
			handler.postDelayed(new CircleAudioSendTask(this, finalResend, finalMsgData, finalMode), 0);
		}

	}

	@Override
	public void sendShareMessage(boolean resend, DBChat msgData, int mode,
			String string) {
		PublishCircleMessage.PubCircleRecommendMessage msg = new PublishCircleMessage.PubCircleRecommendMessage();
		if (resend) {
			if (msgData != null) {
				msg.uuid = msgData.getMsgId();
				// On resend the payload comes from the stored row, yet the list label below is
				// still built from the string argument.
				msg.data = msgData.getData();
				if (mode == 1) {
					msg.uuid = UuidUtils.newUuid();
				}
			}
		} else {
			msg.uuid = UuidUtils.newUuid();
			msg.data = string;
		}
		msg.apptoken = AppContext.getInstance().getLoginUser().getToken();
		msg.uid = ownerUid;
		msg.gid = getChatKey();
		msg.verifystr = HashUtils.digest(msg.data);
		msg.type = "circlemsg";
		msg.data_type = "recommend";
		msg.tableName = getTableName();
		if (resend) {
			if (mode == 1) {
				DBMessageList messageList = createMessageListEntry();

				messageList.setText(ChatShareHelper.getInstance()
						.getChatTypeLabel(string));
				messageList.setSubType("recommend");

				MessageListManager.getInstance(chatDb).refreshListInfo(
						messageList);

			}
		} else {
			DBMessageList messageList = createMessageListEntry();

			messageList.setText(ChatShareHelper.getInstance().getChatTypeLabel(
					string));
			messageList.setSubType("recommend");

			MessageListManager.getInstance(chatDb).refreshListInfo(messageList);

		}
		prepareAndSend(resend, msgData, mode, msg);
	}

	/**
	 * 发送图片消息
	 */
	@Override
	public void sendPicMessage(String localImgPath, boolean resend,
			DBChat msgData, int mode) {
		// The image is decoded only to read its size; if it cannot be decoded, nothing is stored,
		// listed or sent.
		Bitmap b = BitmapFactory.decodeFile(localImgPath);
		if (null == b) {
			return;
		}
		PublishCircleMessage.PubCirclePictureMessage msg = new PublishCircleMessage.PubCirclePictureMessage();
		if (resend) {
			if (msgData != null) {
				msg.uuid = msgData.getMsgId();
				if (mode == 1) {
					msg.uuid = UuidUtils.newUuid();
				}
			}
		} else {
			msg.uuid = UuidUtils.newUuid();
		}
		msg.apptoken = AppContext.getInstance().getLoginUser().getToken();
		msg.uid = ownerUid;
		msg.gid = circleId;
		// Format is always reported as jpg regardless of the source file.
		msg.img_format = "jpg";
		msg.img_height = b.getHeight();
		msg.img_width = b.getWidth();
		msg.tableName = getTableName();
		msg.type = "circlemsg";
		msg.data_type = "pic";
		msg.data = FileUtils.encodeFile(localImgPath);
		msg.localImgPath = localImgPath;
		msg.verifystr = HashUtils.digest(msg.data);
		if (resend) {
			if (mode == 1) {
				DBMessageList messageList = createMessageListEntry();
				messageList.setText(getString(R.string.chat_pic));
				messageList.setSubType("pic");
				MessageListManager.getInstance(chatDb).refreshListInfo(
						messageList);

			}
		} else {
			DBMessageList messageList = createMessageListEntry();
			messageList.setText(getString(R.string.chat_pic));
			messageList.setSubType("pic");
			MessageListManager.getInstance(chatDb).refreshListInfo(messageList);

		}
		prepareAndSend(resend, msgData, mode, msg);
	}

	/**
	 * 发送地理位置消息
	 */
	@Override
	public void sendLocationMessage(boolean resend, DBChat msgData, int mode,
			String string) {
		PublishCircleMessage.PubCircleLocationMessage msg = new PublishCircleMessage.PubCircleLocationMessage();
		msg.apptoken = AppContext.getInstance().getLoginUser().getToken();
		msg.uid = ownerUid;
		msg.gid = circleId;
		if (resend) {
			if (msgData != null) {
				msg.uuid = msgData.getMsgId();
				if (mode == 1) {
					msg.uuid = UuidUtils.newUuid();
				}
			}
		} else {
			msg.uuid = UuidUtils.newUuid();
		}
		msg.data = string;
		msg.verifystr = HashUtils.digest(msg.data);
		msg.type = "circlemsg";
		msg.data_type = "location";
		msg.tableName = getTableName();
		if (resend) {
			if (mode == 1) {
				DBMessageList messageList = createMessageListEntry();
				messageList.setText(getString(R.string.chat_location));
				messageList.setSubType("location");
				MessageListManager.getInstance(chatDb).refreshListInfo(
						messageList);

			}
		} else {
			DBMessageList messageList = createMessageListEntry();
			messageList.setText(getString(R.string.chat_location));
			messageList.setSubType("location");
			MessageListManager.getInstance(chatDb).refreshListInfo(messageList);

		}
		prepareAndSend(resend, msgData, mode, msg);
	}

	@Override
	protected void initData() {

		// Runs the base setup first, then shows the group-detail button and hint views and routes
		// their clicks to onClick.
		super.initData();
		groupDetailButton = (ImageView) findViewById(R.id.button_chat_user_detail);
		groupDetailButton.setVisibility(View.VISIBLE);
		groupDetailButton.setImageResource(R.drawable.chat_user_detail);
		groupDetailButton.setOnClickListener(this);
		hintView = (TextView) findViewById(R.id.chat_hint_persons);
		hintView.setVisibility(View.VISIBLE);
		hintView.setText("");
		hintLayout = (RelativeLayout) findViewById(R.id.chat_hint_layout);
		hintImage = (ImageView) findViewById(R.id.chat_hint_image);
		hintLayout.setOnClickListener(this);

	}

	@Override
	public void loadMoreMessages() {
	}

	@Override
	public void initListener() {
		super.initListener();
		IntentFilter filter = new IntentFilter();
		// These three actions reach the same remindReceiver, so it must tell them apart by action.
		filter.addAction("com.jiyu.message.onRemind.circlehint");
		filter.addAction("com.jiyu.message.onRemind.circlemsg");
		filter.addAction("com.jiyu.circlesession.data.Refresh");
		this.registerReceiver(remindReceiver, filter);
		IntentFilter filter1 = new IntentFilter();
		// The exit action embeds deviceId, so only broadcasts built with this device's id reach
		// exitReceiver.
		filter1.addAction("exit_circle" + deviceId);
		registerReceiver(exitReceiver, filter1);
	}

	/**
	 * 创建消息列表Entry
	 */
	@Override
	protected DBMessageList createMessageListEntry() {
		DBMessageList messageList = new DBMessageList();
		// The circle id is stored as the row's uid, which keys the conversation-list row to this
		// circle.
		messageList.setUid(circleId);
		messageList.setOwnerId(ownerUid);
		messageList.setTitle(circleName);
		messageList.setNumber(0);
		messageList.setName("我");
		messageList.setTop("0");
		messageList.setType("circlemsg");
		messageList.setTime(ChatUtils.getCurrentTimeTicks());
		// The icon is set only when a head image is known; otherwise the entry keeps its default.
		if(!TextUtils.isEmpty(circleHeadImg)){
			messageList.setIconUrl(circleHeadImg);
		}
		return messageList;
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_chat_user_detail:
			Intent intent = new Intent(context, GroupDetailActivity.class);
			// circleId must be numeric here; Integer.valueOf throws NumberFormatException
			// otherwise.
			intent.putExtra("gid", Integer.valueOf(circleId));
			intent.putExtra("tag", true);
			startActivity(intent);
			break;
		case R.id.chat_hint_layout:
			// Taps on the hint do nothing until roleInfo is set; while recording, the hint image
			// is reset and the recording flag cleared.
			if (roleInfo == null) {
				return;
			} else {
				if (isRecording) {
					hintImage.setImageResource(R.drawable.bg_srk_rw_talk_b);
					isRecording = false;
				}

			}
			break;
		case R.id.chat_service:
			startActivity(new Intent(CircleChatActivity.this,
					OpportunityActivity.class).putExtra("OPPORTUNITY_FROM",
					circleId));

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The launch extras are read before super.onCreate only to log the type and subType.
		Bundle bundle = getIntent().getExtras();
		Logger.debug("type:" + bundle.getString("type") + ",subType:"
				+ bundle.getString("subType"));
		super.onCreate(savedInstanceState);
		// Called after super.onCreate so the base setup has already run before the circle name is
		// written to the title.
		beginVoiceInput();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers registered in initListener are released here; unregistering one that was
		// never registered throws IllegalArgumentException.
		this.unregisterReceiver(remindReceiver);
		unregisterReceiver(exitReceiver);
	}

	@Override
	public Activity getHostActivity() {
		return this;
	}

	public void onEventMainThread(StringItem event) {
		// Null events or empty text leave the current title unchanged.
		if (event != null && !TextUtils.isEmpty(event.text)) {
			nameView.setText(event.text);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int from = intent.getIntExtra("from", 0);
		// A from value of 1 hides the hint image; a missing extra defaults to 0 and changes
		// nothing.
		if (from == 1) {
			hintImage.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A saved circle name is applied once and then cleared, so later restarts keep the current
		// title unless a new name is saved.
		String circleName = UIUtils.getPrefString("CircleName", "");
		if (!TextUtils.isEmpty(circleName)) {
			nameView.setText(circleName);
		}
		UIUtils.putPrefString("CircleName", "");
	}

}
