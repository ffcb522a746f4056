/*
 * Settings screen for a one-to-one chat: it shows the other user's avatar and name, a top
 * checkbox, a privacy checkbox, and actions to clear the history, add members, write a review or
 * report. initListener opens the database, reads the uid and name extras and loads the matching
 * message-list row, or creates one through ChatUtils when none exists. It then sets both
 * checkboxes, so it relies on the views that initData found. The top state is written only by
 * saveTopState on back. Clearing history opens a bottom dialog whose ok and cancel buttons route
 * back into onClick.
 */
package com.here.business.ui.messages;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBMessageList;
import com.here.business.component.ChatRecordManager;
import com.here.business.component.MessageListManager;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.huodong.AddDianpingActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.ActivityViewHelper;
import com.here.business.utils.AppHelper;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointChatDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView avatarView;
	private TextView nameView;
	private CheckBox topCheckBox;
	private CheckBox privacyCheckBox;
	/**
	 * A new dialog is built on each clear_record tap; the ok and cancel cases dismiss it.
	 */
	private Dialog dialog;
	/**
	 * The row for this owner and target; it carries the top flag and the preview text that
	 * saveTopState writes.
	 */
	private DBMessageList messageList;
	String targetUid;
	private FinalDb database;

	

	/**
	 * Maps the checkbox to "1" or "0" and saves the whole row. onBackPressed is its only caller
	 * here, so edits to messageList persist only when the screen is left with back.
	 */
	final void saveTopState() {
		if (topCheckBox.isChecked()) {
			messageList.setTop("1");
		} else {
			messageList.setTop("0");
		}
		MessageListManager.getInstance(database).saveOrUpdateList(messageList);
	}

	/**
	 * Sends one chat setting to the server, using option as the parameter name and isChecked as
	 * its value. The same option and value go to PrivacySetResponseCallback, so the reply can be
	 * matched to the switch that changed.
	 */
	public void updateChatOption(final String option, final int isChecked) {
		final RequestVo requestVo = new RequestVo();
		// activity is assigned on the RequestVo class rather than on this request object.
		RequestVo.activity = this;
		requestVo.url = "http://api.chatapp.example/pointchatset";

		Map<String, Object> params = new HashMap<String, Object>();
		// apptoken and uid come from the inherited deviceName and deviceId fields.
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("ruid", targetUid);
		params.put("client_info", RequestVo.getClientInfo());
		params.put(option, isChecked);
		requestVo.params = params;
		requestAsync(requestVo, new PrivacySetResponseCallback(this, option, isChecked));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_point_chat_detail);
	}

	

	@Override
	protected void initData() {

		ActivityViewHelper.showErrorView(this, R.drawable.group_mig, R.string.groupchat,
				new CloseDetailClickListener(this));
		ActivityViewHelper.showTip(this, R.string.point_landlord_tip_text);
		avatarView = (ImageView) findViewById(R.id.avatar);
		avatarView.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.name);
		findViewById(R.id.add_member).setOnClickListener(this);
		topCheckBox = (CheckBox) findViewById(R.id.top_notice);
		privacyCheckBox = (CheckBox) findViewById(R.id.violence);
		findViewById(R.id.clear_record).setOnClickListener(this);
		findViewById(R.id.add_pingjia).setOnClickListener(this);
		findViewById(R.id.report).setOnClickListener(this);
		// Changes to the privacy checkbox are handled by TroubleFreeCheckListener, not by this
		// class.
		privacyCheckBox.setOnCheckedChangeListener(new TroubleFreeCheckListener(this));
	}

	

	@Override
	protected void initListener() {
		database = new FinalDb(this, "demaiOne.db");
		targetUid = getIntent().getStringExtra("uid");
		String name = getIntent().getStringExtra("name");
		// Matching both uid and ownerId gives each logged-in owner a separate row per contact; if
		// several match, the first one is used.
		List<DBMessageList> data = database.findByWhereValues(
				new String[]{"uid","ownerId"},new String[]{targetUid,UIUtils.getOwnerId()}, 
				DBMessageList.class,
				"T_MESSAGELIST", null, null);
		ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(targetUid, "s"), avatarView);
		nameView.setText(name);
		if (data != null && data.size() > 0) {
			messageList = data.get(0);
		} else {
			messageList = ChatUtils.createPointMessage(targetUid, name);		
		}
		// Only the exact value "0" leaves the box unchecked; any other value checks it.
		if(messageList.getTop().equals("0")){
			topCheckBox.setChecked(false);
		}else{
			topCheckBox.setChecked(true);
		}
		// The preference key joins deviceId, a fixed middle part and targetUid; for example, 42
		// and 7 give "42pref_mine_privacy_new7". A missing value reads as 0, and only -1 checks
		// the box.
		int privacy = (Integer) PreferenceHelper.getValue(context, String.valueOf(deviceId)
				+ "pref_mine_privacy_new" + targetUid, Integer.valueOf(0));
		if (privacy == -1) {
			privacyCheckBox.setChecked(true);
		} else {
			privacyCheckBox.setChecked(false);
		}
	}

	@Override
	public void onBackPressed() {
		// Saving runs before super, because the default back handling finishes the activity.
		saveTopState();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		final Intent intent;
		switch (v.getId()) {
			case R.id.avatar:
				intent = new Intent(context, SuperCardActivity.class);
				intent.putExtra("uid", messageList.getUid());
				context.startActivity(intent);
				break;
			case R.id.add_member:
				ActivityLauncher.startSelectContactForUids(context, 0, new String[]{getIntent().getStringExtra("uid")},
						getResources().getString(R.string.hint_select_more_contact));
				break;

			case R.id.clear_record:
				View view = LayoutInflater.from(this)
						.inflate(R.layout.rocket_dialog_del_chat,null);
				
				// Both dialog buttons use this activity as their listener, which is how the ok and
				// cancel cases below are reached.
				view.findViewById(R.id.ok).setOnClickListener(this);
				view.findViewById(R.id.cancel).setOnClickListener(this);
				
				dialog = new Dialog(this, R.style.Dialog_Fullscreen);
				dialog.setContentView(view);
				dialog.getWindow().setWindowAnimations(R.style.blackActivity);
				WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
				// The dialog spans the full screen width and is anchored to the bottom edge.
				layoutParams.width = DeviceInfoUtils.getScreenWidth(this);
				layoutParams.gravity = Gravity.BOTTOM;
				dialog.getWindow().setAttributes(layoutParams);	
				dialog.show();			
				break;
			
			case R.id.ok:
				// Clears this contact's list entry and chat rows across two database files. The
				// in-memory row is then reset to empty text, so the save made later on back stores
				// an empty preview.
				ChatRecordManager.getInstance(new FinalDb(this, "demaiOne.db"), new FinalDb(this, "demaiFour.db"))
				.clearMessageListAndMessageChatTable(messageList.getUid());
				messageList.setText("");
				messageList.setSubType("text");
				// Broadcasts so that the notification-bar message can be refreshed after the
				// clear.
				AppHelper.sendBroadcastAction("com.jiyu.message.onRemind.notice_bar_msg");
				dialog.dismiss();
				Toast.makeText(this, "清除聊天记录成功！", Toast.LENGTH_SHORT).show();
					
				break;
				
			case R.id.cancel:
				dialog.dismiss();
				break;
				
			case R.id.add_pingjia:
				 intent = new Intent(context,AddDianpingActivity.class);
				// The review target id is the contact uid converted to an integer by StringUtils;
				// type 2 and requestCode 11 are passed as extras.
				intent.putExtra("tid", StringUtils.toInteger(messageList.getUid()));
				intent.putExtra("type", 2);
				intent.putExtra("requestCode", 11);
				startActivity(intent);
				break;
				
			case R.id.report:
				// targetUid must be a decimal integer here; Integer.valueOf throws
				// NumberFormatException otherwise.
				ActivityLauncher.startReport(this, Integer.valueOf(targetUid).intValue());
				break;
		}
	}
}
