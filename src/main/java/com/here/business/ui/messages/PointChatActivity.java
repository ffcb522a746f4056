/*
 * Runs a one-to-one chat of type "point" with the user pointUid, built on BaseChatActivity, which
 * supplies the views, the chat database and prepareAndSend. Each send method builds a typed
 * message with a uuid, the owner and peer ids, a digest of the payload and the per-pair table
 * name. It then writes a summary row through MessageListManager and passes the message to
 * prepareAndSend. On a resend the stored message id is kept unless resendType is 1, in which case
 * a new uuid is drawn and the summary row is refreshed. initListener registers a receiver for
 * remind broadcasts, sends a request carrying both user ids, and shows a follow tip when the local
 * relations row has attention "1". onDestroy unregisters the receiver.
 */
package com.here.business.ui.messages;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMessageList;
import com.here.business.component.ChatShareHelper;
import com.here.business.component.MessageListManager;
import com.here.business.message.PublishPointMessage.PubPointLocationMessage;
import com.here.business.message.PublishPointMessage.PubPointPictureMessage;
import com.here.business.message.PublishPointMessage.PubPointRecommendMessage;
import com.here.business.message.PublishPointMessage.PubPointTextMessage;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HashUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UuidUtils;

import java.util.HashMap;
import java.util.List;

public class PointChatActivity extends BaseChatActivity {

	/**
	 * Registered in initListener and unregistered in onDestroy. Android throws if a receiver that
	 * was never registered is unregistered, so these two calls must stay paired.
	 */
	private BroadcastReceiver remindReceiver = new PointChatReceiver(this);
	public ImageView titleIcon;
	public TextView titleText;

	private void updateAttentionTip() {
		// The tip is hidden first, so it stays hidden unless the checks below pass.
		topTipLayout.setVisibility(View.GONE);
		topTipLayout.setOnClickListener(null);

		String sql = "SELECT DISTINCT "
				+ "uid,name,noteName,company,post," + "attention,status,flag,starflag"
				+ " FROM T_FRIENDSRELATIONS" + " WHERE uid=" + this.pointUid
				+ " ";
		List<DBFriendship> all = this.threeDb.findAllByQuery(DBFriendship.class, sql,
				"T_FRIENDSRELATIONS");
		// Rows are matched on uid alone, and only the first row decides whether the tip shows.
		if (all != null && all.size() > 0) {
			DBFriendship friendShip = all.get(0);
			if (friendShip != null) {
				String attention = friendShip.getAttention();
				if (!TextUtils.isEmpty(attention) && "1".equals(attention)) {
					topTipLayout.setVisibility(View.VISIBLE);
					topTipLayout.setOnClickListener(this);
				}
			}
		}
	}

	private void pickContactCard() {
		RequestVo requestVo = new RequestVo();
		RequestVo.activity = this;
		requestVo.url = "http://feed.service.example/user/chatClue";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", deviceId);
		params.put("otherId", this.pointUid);
		params.put("apptoken", deviceName);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;
		requestAsync(requestVo, new PointRemindResponseCallback(this));
	}

	public static void start3(Context context, String uid, String name) {
		// The uid is sent as an Integer extra, so only non-empty all-digit strings are accepted.
		// For example, "123" opens the chat and "12a" does nothing.
		if (!TextUtils.isEmpty(uid) && uid.matches("[0-9]+")) {
			Intent intent = new Intent(context, PointChatActivity.class);
			intent.putExtra("uid", Integer.valueOf(uid));
			intent.putExtra("name", name);
			context.startActivity(intent);
		}
	}

	private void setAttention(int type) {
		// Hidden before any request is made, so even an unknown type leaves the tip hidden.
		topTipLayout.setVisibility(View.GONE);
		topTipLayout.setOnClickListener(null);

		RequestVo requestVo = new RequestVo();
		RequestVo.activity = this;
		// Type 0 follows and type 1 unfollows. Any other value returns without a request.
		if (type == 0) {
			// 关注
			requestVo.url = "http://api.service.example/attention";
		} else if (type == 1) {
			// 取消关注
			requestVo.url = "http://api.service.example/cancelattention";
		} else {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("from", 3);
		params.put("apptoken", StringUtils.getAppToken(this));
		params.put("uid", StringUtils.getUid(this));
		params.put("client_info", RequestVo.getClientInfo());
		params.put("target", pointUid);
		requestVo.params = params;
		requestAsync(requestVo, new AttentionResponseCallback(this));
	}

	@Override
	public String getTableName() {
		// The table is named from the owner and peer ids, and every send writes to this table.
		return StringUtils.buildPointTableName(this.ownerUid, this.pointUid);
	}

	@Override
	public void onSendFinished() {
		// Records a picture summary for this conversation in the message list.
		DBMessageList messageList = this.createMessageListEntry();
		messageList.setSubType("pic");
		messageList.setText(this.getString(R.string.chat_picture_tip));
		MessageListManager.getInstance(this.chatDb).refreshListInfo(
				messageList);
	}

	@Override
	protected String getChatKey() {
		return this.pointUid;
	}

	@Override
	protected String getChatSubject() {
		return pointName;
	}

	@Override
	protected String getChatType() {
		return "point";
	}

	@Override
	protected boolean canShowNewCountPopup() {
		return false;
	}

	public void showTitleName() {
		nameView.setText(pointName);
	}

	@Override
	public void refreshMessages() {
		// Sends the recording only if at least 1000 ms have passed since it started. For example,
		// a call 800 ms after the start sends nothing.
		if (System.currentTimeMillis() - this.recordStartTime >= 1000) {
			this.sendVoiceMessage(false, null, 0);
		}
	}

	@Override
	public void sendText(String imgPath) {

		// Builds a picture message from the file at imgPath and stores it locally and in msgList.
		// It neither calls prepareAndSend nor refreshes the summary row.
		PubPointPictureMessage message = new PubPointPictureMessage();
		message.uuid = UuidUtils.randomUuid();
		message.apptoken = AppContext.getInstance().getLoginUser().getToken();
		message.uid = this.ownerUid;
		message.ruid = this.pointUid;
		message.tableName = this.getTableName();
		message.type = "point";
		message.data_type = "pic";
		message.data = FileUtils.fileToString(imgPath);
		message.localImgPath = imgPath;
		message.verifystr = HashUtils.digest(message.data);
		message.sex = sexValue;
		// Milliseconds multiplied by 10; for example, 1,000 ms is stored as 10,000.
		message.sendtime = System.currentTimeMillis() * 10L;
		// Tables created without a sex column get one before the insert.
		if (!chatDb.columnExists(message.tableName,"sex")) {
			String sql="ALTER TABLE "+message.tableName+" ADD COLUMN sex VARCHAR(100)";
			chatDb.execSqlLocked(sql);
		}
		this.chatDb.insert(message.convertToDBChat(), message.tableName);
		this.msgList.add(message);
		
	}

	@Override
	public void sendTextMessage(String text, boolean isResend, DBChat dbChat,
			int resendType) {

		PubPointTextMessage message = new PubPointTextMessage();

		// A resend with a null dbChat leaves uuid and data unset. With resendType 1 the stored
		// text is kept but a new uuid is drawn.
		if (isResend) {
			if (dbChat != null) {
				message.uuid = dbChat.getMsgId();
				message.data = dbChat.getData();
				if (resendType==1) {
					message.uuid = UuidUtils.randomUuid();
				}
			}
		} else {
			message.uuid = UuidUtils.randomUuid();
			message.data = text;
		}
		
		message.apptoken = AppContext.getInstance().getLoginUser().getToken();
		message.uid = this.ownerUid;
		message.ruid = this.pointUid;
		// Unlike the other send methods, the digest is taken over the text argument, not over
		// message.data.
		message.verifystr = HashUtils.digest(text);
		message.type = "point";
		message.data_type = "text";
		message.tableName = this.getTableName();

		// The summary row is refreshed for new sends and for resends with type 1 only; other
		// resends leave it unchanged.
		if (isResend) {
			if (resendType==1) {
				DBMessageList messageListEntry = this.createMessageListEntry();
				messageListEntry.setText(text);
				messageListEntry.setSubType("text");
				MessageListManager.getInstance(this.chatDb).refreshListInfo(
						messageListEntry);
			}
		} else {
			DBMessageList messageListEntry = this.createMessageListEntry();
			messageListEntry.setText(text);
			messageListEntry.setSubType("text");
			MessageListManager.getInstance(this.chatDb).refreshListInfo(
					messageListEntry);
		}

		prepareAndSend(isResend, dbChat, resendType, message);
	}

	@Override
	public void sendVoiceMessage(boolean isResend, DBChat dbChat, int resendType) {
		// && binds tighter than ||, so this reads as (valid recording that exists) or isResend. A
		// resend goes ahead without a recording file.
		if (this.recordValid && this.recordFile != null
				&& this.recordFile.exists() || isResend) {
			// A 0 ms post on the main looper runs the task after the current main-thread work, not
			// inline.
			Handler handler = new Handler(this.getMainLooper());
			handler.postDelayed(new SendAudioTask(this, isResend, dbChat,
					resendType), 0);
		}
	}

	@Override
	public void sendShareMessage(boolean isResend, DBChat dbChat,
			int resendType, String msgText) {
		PubPointRecommendMessage message = new PubPointRecommendMessage();
		if (isResend) {
			if (dbChat != null) {
				message.uuid = dbChat.getMsgId();
				message.data = dbChat.getData();
				if (resendType == 1) {
					message.uuid = UuidUtils.randomUuid();
				}
			}
		} else {
			message.uuid = UuidUtils.randomUuid();
			message.data = msgText;
		}

		message.apptoken = AppContext.getInstance().getLoginUser().getToken();
		message.uid = this.ownerUid;
		message.ruid = this.pointUid;
		message.verifystr = HashUtils.digest(message.data);
		message.type = "point";
		message.data_type = "recommend";
		message.tableName = this.getTableName();

		if (isResend) {
			if (resendType == 1) {
				DBMessageList messageListEntry = this.createMessageListEntry();
				// The summary shows the label ChatShareHelper derives from msgText, not the raw
				// share text.
				messageListEntry.setText(ChatShareHelper.getInstance()
						.getChatTypeLabel(msgText));
				messageListEntry.setSubType("recommend");
				MessageListManager.getInstance(this.chatDb).refreshListInfo(
						messageListEntry);
			}
		} else {
			DBMessageList messageListEntry = this.createMessageListEntry();
			messageListEntry.setText(ChatShareHelper.getInstance()
					.getChatTypeLabel(msgText));
			messageListEntry.setSubType("recommend");
			MessageListManager.getInstance(this.chatDb)
					.refreshListInfo(messageListEntry);
		}
		prepareAndSend(isResend, dbChat, resendType, message);
	}

	@Override
	public void sendPicMessage(String imgPath, boolean isResend,
			DBChat dbChat, int resendType) {
		// Decoding checks that the file is a readable image. If it is not, nothing is sent or
		// recorded; the bitmap is not used otherwise.
		Bitmap b = BitmapFactory.decodeFile(imgPath);
		if (b != null) {
			PubPointPictureMessage message = new PubPointPictureMessage();
			if (isResend) {
				if (dbChat != null) {
					message.uuid = dbChat.getMsgId();
					if (resendType == 1) {
						message.uuid = UuidUtils.randomUuid();
					}
				}
			} else {
				message.uuid = UuidUtils.randomUuid();
			}
			message.apptoken = AppContext.getInstance().getLoginUser().getToken();
			message.uid = this.ownerUid;
			message.ruid = this.pointUid;
			message.tableName = this.getTableName();
			message.type = "point";
			message.data_type = "pic";
			message.data = FileUtils.fileToString(imgPath);
			message.localImgPath = imgPath;
			message.verifystr = HashUtils.digest(message.data);
			if (isResend) {
				if (resendType == 1) {
					DBMessageList messageListEntry = this
							.createMessageListEntry();
					messageListEntry.setSubType("pic");
					messageListEntry.setText(this
							.getString(R.string.chat_picture_tip));
					MessageListManager.getInstance(this.chatDb)
							.refreshListInfo(messageListEntry);
				}
			} else {
				DBMessageList messageListEntry = this.createMessageListEntry();
				messageListEntry.setSubType("pic");
				messageListEntry.setText(this
						.getString(R.string.chat_picture_tip));
				MessageListManager.getInstance(this.chatDb).refreshListInfo(
						messageListEntry);
			}
			prepareAndSend(isResend, dbChat, resendType, message);
		}
	}

	@Override
	public void sendLocationMessage(boolean isResend, DBChat dbChat,
			int resendType, String locText) {
		PubPointLocationMessage message = new PubPointLocationMessage();
		message.apptoken = AppContext.getInstance().getLoginUser().getToken();
		message.uid = this.ownerUid;
		// getChatKey returns pointUid, so this matches the other send methods.
		message.ruid = this.getChatKey();
		if (isResend) {
			if (dbChat != null) {
				message.uuid = dbChat.getMsgId();
				if (resendType == 1) {
					message.uuid = UuidUtils.randomUuid();
				}
			}
		} else {
			message.uuid = UuidUtils.randomUuid();
		}
		// Location data always comes from locText, even on a resend.
		message.data = locText;
		message.verifystr = HashUtils.digest(message.data);
		message.type = "point";
		message.data_type = "location";
		message.tableName = this.getTableName();
		if (isResend) {
			if (resendType == 1) {
				DBMessageList messageListEntry = this.createMessageListEntry();
				messageListEntry.setText(this.getString(R.string.chat_loc_tip));
				messageListEntry.setSubType("location");
				MessageListManager.getInstance(this.chatDb).refreshListInfo(
						messageListEntry);
			}
		} else {
			DBMessageList messageListEntry = this.createMessageListEntry();
			messageListEntry.setText(this.getString(R.string.chat_loc_tip));
			messageListEntry.setSubType("location");
			MessageListManager.getInstance(this.chatDb).refreshListInfo(
					messageListEntry);
		}
		prepareAndSend(isResend, dbChat, resendType, message);
	}

	@Override
	protected void initData() {
		super.initData();
		// Handled in onClick, where it opens the details screen for this chat.
		findViewById(R.id.right_btn).setOnClickListener(this);
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleText=(TextView)findViewById(R.id.title_text);
		titleIcon.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleIcon.setImageResource(R.drawable.icon_alonesomeone_two);
		titleText.setText("");
	}

	@Override
	public void initListener() {
		super.initListener();
		IntentFilter remindFilter = new IntentFilter();
		remindFilter.addAction("com.jiyu.message.onRemind.point");
		remindFilter.addAction("com.jiyu.message.onRemind.notice_bar_msg");
		registerReceiver(this.remindReceiver, remindFilter);
		// Both steps run each time listeners are set up: the request goes out asynchronously, and
		// the tip is decided from the local database.
		this.pickContactCard();
		this.updateAttentionTip();
	}

	public void finish() {
		super.finish();
	}

	@Override
	protected DBMessageList createMessageListEntry() {
		DBMessageList messageListEntry = new DBMessageList();
		messageListEntry.setUid(this.pointUid);
		messageListEntry.setOwnerId(this.ownerUid);
		messageListEntry.setTitle(pointName);
		// The entry starts with a count of 0 and a top flag of "0", and its time uses ChatUtils
		// ticks.
		messageListEntry.setNumber(0);
		messageListEntry.setName(pointName);
		messageListEntry.setTop("0");
		messageListEntry.setType("point");
		messageListEntry.setTime(ChatUtils.getCurrentTimeTicks());
		return messageListEntry;
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View v) {
		// The base class handles the click first; only the ids below get extra handling here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent = new Intent(this.context,
					PointChatDetailActivity.class);
			intent.putExtra("uid", this.pointUid);
			intent.putExtra("name", this.pointName);
			this.context.startActivity(intent);
			break;
		// Falls into default, which only breaks, so the follow request is the only effect.
		case R.id.cat_top_attention://关注
			setAttention(0);
		default:
			break;
		}
	}

	@Override
	public Activity getHostActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after the base onCreate so the title view exists before the name is set.
		this.showTitleName();
		
		Logger.debugWithTag("PointChatLog", 
				"----point:"+this.getTableName());
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver added in initListener.
		this.unregisterReceiver(this.remindReceiver);
	}
	
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	protected void onRestart() {
		super.onRestart();
		Logger.debugWithTag("PointChatLog", "onRestart 执行了");
	}
	
	public boolean onTouch(View v, MotionEvent ev) {
		return super.onTouch(v, ev);
	}
	
	@Override
	public void loadMoreMessages() {
		
	}
}
