/*
 * Shows one group's details, lets the user act on the group, and changes the screen to match the
 * user's role and join state. initView reads the group id and opens the local database, initData
 * looks up the views, and initListener loads or creates the message-list row for the group before
 * calling requestGroupInfo, so these three steps must run in that order. bindGroupInfo turns the
 * group JSON into groupInfo and then shows or hides sections by role, privilege, join state and
 * fromType. Clicks, checkbox toggles, share-dialog actions and activity results then send edit,
 * join, quit, share or upload requests, or change the local message-list row and chat tables.
 * groupInfo, messageRecord and the members list hold the state that these paths share.
 */
package com.here.business.ui.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.TableAdapter;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.GroupInfo;
import com.here.business.bean.GroupInfo.GroupInfoStatics;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.bean.db.DBMessageList;
import com.here.business.common.BroadcastSender;
import com.here.business.common.Navigator;
import com.here.business.component.ChatShareHelper;
import com.here.business.component.MessageListManager;
import com.here.business.config.DraftConfig;
import com.here.business.db.afinal.FinalDb;
import com.here.business.dialog.RecommendShareDialog;
import com.here.business.dialog.RecommendShareDialog.SHARE_TYPE;
import com.here.business.dialog.RecommendShareListener;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.TokenStore;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.ui.supercard.edit.ZoomPhotoActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.AppHelper;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HashUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.wrapper.CircleFriendshipItem;
import com.here.business.wrapper.DialogEvent;
import com.here.business.wrapper.StringItem;
import com.here.business.widget.GroupManagerListener;
import com.here.business.widget.GroupManagerView;
import com.here.business.widget.roundediamgeview.RoundedImageView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Handles view clicks, checkbox toggles, the share dialog's numbered actions, the Weibo login
 * callback and the manager view's add/remove callbacks, all in one activity instance.
 */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, RecommendShareListener, LoginCallback,GroupManagerListener {
	/**
	 * Bottom sheet built on each share_btn click. Its do and cancel views route back into onClick,
	 * which dismisses it.
	 */
	private Dialog actionDialog;
	FinalDb dbHelper;
	/**
	 * The T_MESSAGELIST row for this group. It is loaded or newly built in initListener, and its
	 * title, icon and top flag are written from here.
	 */
	private DBMessageList messageRecord;
	/**
	 * Query result from initListener. bindGroupInfo only reads the top flag from it when it holds
	 * exactly one row.
	 */
	List<DBMessageList> messageRecords = new ArrayList<DBMessageList>();
	private InfoMethod infoMethod = new InfoMethod();
	/**
	 * Taken from the "gid" extra, with 0 when absent. Every request and database key uses it.
	 */
	int groupId;
	/**
	 * Stays null until bindGroupInfo parses a response, and is then changed in place by later
	 * activity results.
	 */
	GroupInfo groupInfo;
	private RelativeLayout titleBar;
	private TextView memberTitleText;
	private TableAdapter memberAdapter;
	private ImageView groupEditIcon;
	private LinearLayout membersContainer;
	private RelativeLayout privilegeLayout;
	private LinearLayout editLayout;
	private LinearLayout inviteLayout;
	private LinearLayout memberLayout;
	private LinearLayout sectionLayout;
	private LinearLayout adminLayout;
	private LinearLayout shareLayout;
	private CheckBox tipCheckBox;
	private CheckBox typeCheckBox;
	private CheckBox topCheckBox;
	private View adminView;
	private View ownerView;
	private View divider;
	private TextView descText;
	private TextView groupNameText;
	Button joinButton;
	Button applyButton;
	private Button waitingButton;
	private Button quitButton;
	private TextView descTextOwner;
	private TextView groupNameTextOwner;
	private TextView creatorText;
	private RoundedImageView creatorAvatar;
	/**
	 * Filled in place by bindGroupInfo, so the field keeps the same list object that was passed to
	 * TableAdapter in initData.
	 */
	private List<GroupInfoStatics> members = new ArrayList<GroupInfoStatics>();
	private IWXAPI wxApi;
	/**
	 * Taken from the "fromtype" extra. A value of 1 makes binding and titles use the non-member
	 * layout whatever the real role is.
	 */
	private int fromType = 0;
	private RelativeLayout inviteTipLayout;
	/**
	 * Replaced on every showTipDialog call, so onClick dismisses the previous one first.
	 */
	public Dialog popupDialog;
	String ownerUid;
	/**
	 * Name from the intent, used only when opening the group chat. It is not updated after a
	 * rename.
	 */
	private String groupName;

	/**
	 * Builds a web page share from the group id, name and description, with a fixed fallback text
	 * when the description is empty. The helper receives the negation of shareToFriend, so
	 * onThirdAction, which passes true, sends false.
	 */
	private void shareGroup(boolean shareToFriend) {
		String sharedDesc = groupInfo.desc;
		if (StringUtils.isEmpty(sharedDesc)) {
			sharedDesc = "来易联社交感受与商务场景社交的精彩点击查看";
		}
		String url = "http://social.example/html/web/circleinfo.html?str=" + groupId;
		String title = "【易联群名片】" + groupInfo.gname;
		WXShareHelper.shareWebpage(context, !shareToFriend, url, title,
				sharedDesc, null, null);
	}

	/**
	 * Does nothing if no message-list row exists or the new name is empty. Otherwise it saves the
	 * renamed row and posts the name on EventBus so subscribers can refresh their titles.
	 */
	private void updateGroupTitle(String gname) {
		if (messageRecord == null)
			return;
		if (!TextUtils.isEmpty(gname)) {
			messageRecord.setTitle(gname);
			messageRecord.setName("我");
			MessageListManager.getInstance(dbHelper).saveOrUpdateList(
					messageRecord);
			EventBus.getDefault().post(new StringItem(gname));
		}
	}

	/**
	 * Returns early if the JSON does not parse, leaving every view as it was. It needs
	 * messageRecord from initListener and the views from initData. The checkbox listeners are
	 * attached only after their checked state is set, so binding does not fire editGroup requests.
	 */
	final void bindGroupInfo(String json) {
		groupInfo = JsonUtils.fromJson(json, GroupInfo.class);
		if (groupInfo == null) {
			return;
		}
		groupEditIcon.setImageResource(R.drawable.circle_icon_toageid);
		groupEditIcon.setVisibility(View.VISIBLE);
		groupEditIcon.setOnClickListener(this);
		// Example: type 1 with privilege 0 becomes privilege 1 before the role checks below, and
		// later openGroupManage or openGroupPrivilege calls receive the changed value.
		if (groupInfo.type == 1 && groupInfo.privilege == 0) {
			groupInfo.privilege = 1;
		}
		messageRecord.setTitle(groupInfo.gname);
		messageRecord.setIconUrl(groupInfo.logo);
		memberAdapter.setMode(groupInfo.role);
		ImageLoadHelper.displayImage(
				FaceUrls.getFaceUrlInFolder(groupInfo.creatoruid, "s"),
				creatorAvatar);
		creatorText.setText(getString(R.string.im_title_context, groupInfo.creator));
		// With fromType 1 the role switch is skipped, so the member count title and the
		// role-specific buttons stay hidden.
		if(this.fromType == 1){
			memberAdapter.setMode(-1);
			adminView.setVisibility(View.VISIBLE);
		}else{
			if (!TextUtils.isEmpty(groupInfo.total)) {
				memberTitleText.setText("成员信息(" + groupInfo.total + ")");
			}
			// Roles 0 and 1 show the owner section and the share row. Role 1 with privilege 3
			// hides invite and privilege. Role 2 hides invite for privilege 2 or 3 and always
			// hides the member row.
			switch (groupInfo.role) {
			case 0:
				ownerView.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				quitButton.setVisibility(View.VISIBLE);
				adminLayout.setVisibility(View.VISIBLE);
				shareLayout.setVisibility(View.VISIBLE);
				break;
			case 1:
				ownerView.setVisibility(View.VISIBLE);
				if(groupInfo.privilege == 3){
					inviteLayout.setVisibility(View.GONE);
					privilegeLayout.setVisibility(View.GONE);
				}
				divider.setVisibility(View.VISIBLE);
				quitButton.setVisibility(View.VISIBLE);
				adminLayout.setVisibility(View.VISIBLE);
				shareLayout.setVisibility(View.VISIBLE);
				break;
			case 2:
				adminView.setVisibility(View.VISIBLE);
				if(groupInfo.privilege == 3 || groupInfo.privilege == 2){
					inviteLayout.setVisibility(View.GONE);
				}
				memberLayout.setVisibility(View.GONE);
				divider.setVisibility(View.VISIBLE);
				quitButton.setVisibility(View.VISIBLE);
				adminLayout.setVisibility(View.VISIBLE);
				break;
			default:
				// 非群成员：按加入状态显示对应按钮
				adminView.setVisibility(View.VISIBLE);
				adminLayout.setVisibility(View.GONE);
				groupEditIcon.setOnClickListener(null);
				groupEditIcon.setVisibility(View.GONE);
				// State -1 shows the join button only for type 0 with privilege 0. State 2 shows
				// waiting and state 0 shows apply. Case 0 falls through into default, which only
				// breaks.
				switch (groupInfo.join_state) {
				case -1:
					if (groupInfo.type == 0 && groupInfo.privilege == 0) {
						joinButton.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					waitingButton.setVisibility(View.VISIBLE);
					break;
				case 0:
					applyButton.setVisibility(View.VISIBLE);
				default:
					break;
				}
				break;
			}
		}
		
		// refreshTitle applies the same fromType override, so titles and the visible sections
		// agree.
		refreshTitle();
		((GroupManagerView) findViewById(R.id.admins)).setManagers(groupInfo.managers, groupInfo.role == 0, this);
		// Cleared and refilled rather than reassigned, so the list object the adapter was given
		// stays current before refreshMembers reads it.
		members.clear();
		if (groupInfo.statics != null) {
			members.addAll(groupInfo.statics);
		}
		refreshMembers();
		// Tip is checked when tip is -1 and type is checked when type is 0. These are the same
		// values onCheckedChanged sends back through editGroup.
		tipCheckBox.setChecked(groupInfo.tip == -1);
		typeCheckBox.setChecked(groupInfo.type == 0);
		tipCheckBox.setOnCheckedChangeListener(this);
		typeCheckBox.setOnCheckedChangeListener(this);
		if(messageRecords!=null&&messageRecords.size()==1){
			if(messageRecords.get(0).getTop().equals("1")){
				topCheckBox.setChecked(true);
			}
		}
	}

	/**
	 * Roles 0 and 1 fill the owner-side name and description, with a placeholder prompt when the
	 * description is empty. Any other role hides descText when there is no description. Example:
	 * fromType 1 with role 0 becomes -1 and takes the default branch.
	 */
	private void refreshTitle() {
		int role = groupInfo.role;
		if(this.fromType == 1){
			role = -1;
		}
		switch (role) {
		case 0:
		case 1:
			descTextOwner
					.setText(StringUtils.isEmpty(groupInfo.desc) ? "请设置群简介"
							: groupInfo.desc);
			groupNameTextOwner.setText(groupInfo.gname);
			break;
		default:
			if (StringUtils.isEmpty(groupInfo.desc)) {
				descText.setVisibility(View.GONE);
			} else {
				descText.setVisibility(View.VISIBLE);
				descText.setText(groupInfo.desc);
			}
			groupNameText.setText(groupInfo.gname);
		}
	}

	/**
	 * Rebuilds the container from scratch on each call, asking the adapter for one view per member
	 * with no recycled view and no parent, and skipping null views.
	 */
	private void refreshMembers() {
		membersContainer.removeAllViews();
		for (int i = 0; i < members.size(); i++) {
			View view = memberAdapter.getView(i, null, null);
			if (view != null) {
				membersContainer.addView(view);
			}
		}
	}

	/**
	 * The cancelable progress dialog stays up until JoinRequestCallback handles the response.
	 * deviceName and deviceId are inherited fields sent as the app token and uid.
	 */
	@SuppressWarnings("unchecked")
	private void joinGroup() {
		showCancelableProgressDialog();
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://api.service.example/joingroup";
		requestVo.context = this;
		Map<String, Object> params = (Map<String, Object>) new HashMap();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("gid", groupId);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.requestDataMap = params;
		requestAsync(requestVo, new JoinRequestCallback(this));
	}

	/**
	 * The access token is read from the login user's stored Weibo JSON under "platToken", the key
	 * onSuccess writes. ShareCallback handles the reply.
	 */
	private void shareToWeibo() {
		showCancelableProgressDialog();
		RequestVo requestVo = new RequestVo();
		requestVo.context = context;
		requestVo.requestUrl = "http://api.service.example/sharetoother";
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("apptoken", StringUtils.getAppToken(context));
		params.put("uid", StringUtils.getUid(context));
		params.put("type", 1);
		params.put("content_type", 6);
		params.put("gid", groupId);
		User u = AppContext.getInstance().getLoginUser();
		String sina = u.getSinaJson();
		Map<String, String> tokenMap = new HashMap<String, String>();
		tokenMap = JsonUtils.fromJson(sina, new StringMapToken(this));
		String sinaToken = tokenMap.get("platToken");
		params.put("access_token", sinaToken);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.requestDataMap = params;
		requestAsync(requestVo, new ShareCallback(this));
	}

	/**
	 * Runs after a Weibo login. It copies the stored token's uid, token and expiry into a JSON map
	 * on the login user, then calls onFirstAction again, which now finds a stored token. If
	 * anything in the block throws, the exception is caught and ignored and no share follows.
	 */
	@Override
	public void onSuccess() {
		Oauth2AccessToken accessToken = TokenStore.load(this);
		try {
			String platId = accessToken.getUid();
			String platToken = accessToken.getToken();
			// Expiry is stored as a decimal string, and onFirstAction turns it back into a number
			// with Long.valueOf.
			String platExpiresIn = accessToken.getExpiresTime() + "";
			Map<String, String> map = new HashMap<String, String>();
			map.put("platId", platId);
			map.put("platToken", platToken);
			map.put("platExpiresIn", platExpiresIn);
			User user = appContext.getLoginUser();
			user.setSinaJson(JsonUtils.toJson(map));
			appContext.saveLoginUser(user);
			onFirstAction();
		} catch (Exception e) {
		}
	}

	/**
	 * The first listener goes to the tv_reminder_do_action view and the second to
	 * tv_reminder_cancel_action. The bt_quit_group click passes GroupDetailClickListener first and
	 * DetailClickListener second.
	 */
	public void showTipDialog(Context context, int tipStringId,
			View.OnClickListener cancelTask, View.OnClickListener doTask) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.layout_chat_delete_reminder_dialog, null);
		TextView doText = (TextView) v.findViewById(R.id.tv_reminder_do_action);
		doText.setOnClickListener(cancelTask);
		TextView cancelText = (TextView) v.findViewById(R.id.tv_reminder_cancel_action);
		cancelText.setOnClickListener(doTask);
		TextView tipText = (TextView) v.findViewById(R.id.tv_reminder);
		tipText.setText(context.getResources().getString(tipStringId));
		popupDialog = new Dialog(context, R.style.zoomInDialog);
		popupDialog.setContentView(v);
		popupDialog.show();
	}

	/**
	 * Uses request code 10025. onActivityResult reopens this screen on an OK result.
	 */
	@Override
	public void onAddMember(GroupManagerView view) {
		ActivityLauncher.openAddMember(context, groupId, 10025);
	}

	/**
	 * Sends setmanager with type 2 and a one-element uid array. The uid must parse as an int,
	 * because Integer.parseInt runs after the progress dialog is shown but before the request goes
	 * out.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onRemoveMember(GroupManagerView view, String uid) {
		showCancelableProgressDialog();
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://api.service.example/setmanager";
		requestVo.context = this;
		Map<String, Object> params = (Map<String, Object>) new HashMap();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("sendtime", System.currentTimeMillis());
		params.put("client_info", RequestVo.getClientInfo());
		params.put("gid", groupId);
		params.put("type", 2);
		params.put("uids", new int[]{ Integer.parseInt(uid) });
		requestVo.requestDataMap = params;
		requestAsync(requestVo,new RemoveAdminCallback(this, view, uid));
	}
	
	/**
	 * Sends a single key/value change with no progress dialog. PrivacyCallback receives the same
	 * key and value to handle the reply.
	 */
	@SuppressWarnings("unchecked")
	public void editGroup(String key , int value){
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://api.service.example/editgroup";
		requestVo.context = this;
		Map<String, Object> params = (Map<String, Object>) new HashMap();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("gid", groupId);
		params.put("client_info", RequestVo.getClientInfo());
		params.put(key, value);
		requestVo.requestDataMap = params;
		requestAsync(requestVo,new PrivacyCallback(this , key , value));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_group_detail_main);
		this.showProgressDialog();
		Intent intent = this.getIntent();
       	this.groupId = intent.getIntExtra("gid", 0);
       	this.fromType = intent.getIntExtra("fromtype", 0);
       	this.groupName = intent.getStringExtra("gname");
       	dbHelper = new FinalDb(this, "demaiOne.db");
	}

	/**
	 * Starts with an empty member list, so the adapter has no rows until bindGroupInfo fills it.
	 */
	@Override
	protected void initData() {
		members.clear();
		titleBar = (RelativeLayout) findViewById(R.id.common_title_layout);
		titleBar.setOnClickListener(this);
		Button defineButton = (Button) findViewById(R.id.back_btn);
		defineButton.setVisibility(View.VISIBLE);
		memberTitleText = (TextView) findViewById(R.id.display_title);
		memberTitleText.setText("成员信息");
		memberTitleText.setVisibility(View.VISIBLE);
		// 成员adapter
		memberAdapter = new TableAdapter(getApplicationContext(), members,
				this);
		// 成员列表
		membersContainer = (LinearLayout) findViewById(R.id.group_chat_members_container);
		// 群权限
		privilegeLayout = (RelativeLayout) findViewById(R.id.privilege_layout);
		privilegeLayout.setOnClickListener(this);
		// 群简介
		findViewById(R.id.layout_mesgdetails_chatbaseinfo_desc)
				.setOnClickListener(this);
		findViewById(R.id.tip_off).setOnClickListener(this);
		// 群头像
		groupEditIcon = (ImageView) findViewById(R.id.group_icon_edit);
		divider = findViewById(R.id.group_divider);
		// 编辑
		editLayout = (LinearLayout) findViewById(R.id.edit_layout);
		editLayout.setOnClickListener(this);
		// 邀请
		inviteLayout = (LinearLayout) findViewById(R.id.invite_layout);
		inviteLayout.setOnClickListener(this);
		// 成员
		memberLayout = (LinearLayout) findViewById(R.id.member_layout);
		memberLayout.setOnClickListener(this);
		// 分享
		sectionLayout = (LinearLayout) findViewById(R.id.share_layout);
		sectionLayout.setOnClickListener(this);
		findViewById(R.id.share_btn).setOnClickListener(this);
		// 群名称
		findViewById(R.id.layout_chat_group_name).setOnClickListener(this);
		findViewById(R.id.layout_chat_record).setOnClickListener(this);
		findViewById(R.id.layout_ad).setOnClickListener(this);
		// 退群
		quitButton = (Button) findViewById(R.id.bt_quit_group);
		quitButton.setOnClickListener(this);
		applyButton = (Button) findViewById(R.id.bt_apply_join_group);
		// 等待
		waitingButton = (Button) findViewById(R.id.bt_waiting_group);
		// 进群
		joinButton = (Button) findViewById(R.id.bt_join_group);
		joinButton.setOnClickListener(this);
		// 管理员
		adminLayout = (LinearLayout) findViewById(R.id.admin_layout);
		// 分享
		shareLayout = (LinearLayout) findViewById(R.id.group_share_layout);
		findViewById(R.id.layout_chat_record_right).setOnClickListener(this);
		adminView = findViewById(R.id.admin_members_layout);
		// 接收提醒
		tipCheckBox = (CheckBox) findViewById(R.id.cb_reminder);
		// Listeners stay off until bindGroupInfo has set the server state, so that first
		// setChecked does not send an edit.
		tipCheckBox.setOnCheckedChangeListener(null);
		// 群属性
		typeCheckBox = (CheckBox) findViewById(R.id.toggle_button);
		typeCheckBox.setOnCheckedChangeListener(null);
		// 聊天置顶
		topCheckBox = (CheckBox) findViewById(R.id.chattop_toggle_button);
		//群主头像
		creatorAvatar = (RoundedImageView) findViewById(R.id.creator_image);
		creatorAvatar.setImageResource(R.drawable.icond_default_avatar);
		creatorAvatar.setOnClickListener(this);
		//群主昵称
		creatorText = (TextView) findViewById(R.id.creator_name);
		ownerView = findViewById(R.id.owner_members_layout);
		//从群列表中 进入群聊 本块 显示该群 一个简介
		inviteTipLayout = (RelativeLayout) findViewById(R.id.layout_invite_tip);
		//进入群聊按钮
		findViewById(R.id.enter_group_chat).setOnClickListener(this);
		// When opened with fromType 1, the admin section starts hidden and the tip block shown,
		// before any group data arrives.
		if (fromType == 1) {
			adminLayout.setVisibility(View.GONE);
			inviteTipLayout.setVisibility(View.VISIBLE);
		}
		//群名称和群简介
		groupNameText = (TextView) findViewById(R.id.group_desc);
		descText = (TextView) findViewById(R.id.et_group_desc);
		groupNameTextOwner = (TextView) findViewById(R.id.tv_group_name);
		descTextOwner = (TextView) findViewById(R.id.layout_chatbaseinfo_desc);
	}

	/**
	 * Registers the WeChat API before any share action can check whether WeChat is installed.
	 */
	@Override
	protected void initListener() {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		WXShareHelper.getApi(this);
		// Matches the rows whose ownerId is the current deviceId and whose uid is the group id.
		String s="select * from T_MESSAGELIST where ownerId="+deviceId+" and uid="+groupId;
		messageRecords=dbHelper.findAllByQuery(DBMessageList.class,s,"T_MESSAGELIST");
		if(messageRecords!=null&&messageRecords.size()>0){
			messageRecord=messageRecords.get(0);
		}else{
			messageRecord=ChatUtils.createPointMessage(String.valueOf(groupId), "");
			messageRecord.setType("circlemsg");
		}
		// The top state is set before the listener is attached, so showing it does not write back
		// to the database.
		if("1".equalsIgnoreCase(messageRecord.getTop())){
			topCheckBox.setChecked(true);
		}else{
			topCheckBox.setChecked(false);
		}
		topCheckBox.setOnCheckedChangeListener(this);
		// Called last, so messageRecord exists before the response reaches bindGroupInfo.
		requestGroupInfo();
	}

	/**
	 * Weibo path of the share dialog. It rebuilds the token from the stored JSON and shares if the
	 * session is valid. Otherwise it starts a login whose success comes back through onSuccess
	 * into this method.
	 */
	@Override
	public void onFirstAction() {
		if (!WeiboHelper.initShareApi(this)) {
			Navigator.showToast(this, "你没有安装新浪微博");
		} else {
			Map<String, String> tokenMap = new HashMap<String, String>();
			User u = AppContext.getInstance().getLoginUser();
			String sina = u.getSinaJson();
			if (!StringUtils.isEmpty(sina)) {
				tokenMap = JsonUtils.fromJson(sina, new MapTypeToken(this));
				Oauth2AccessToken mAccessToken = new Oauth2AccessToken();
				mAccessToken.setToken(tokenMap.get("platToken"));
				mAccessToken.setExpiresTime(Long.valueOf(tokenMap
						.get("platExpiresIn")));
				mAccessToken.setUid(tokenMap.get("platId"));
				if (mAccessToken.isSessionValid()) {
					shareToWeibo();
				} else {
					WeiboHelper.login(this, this);
				}
			} else {
				WeiboHelper.login(this, this);
			}
		}
	}

	/**
	 * InfoCallback receives the group info response.
	 */
	@SuppressWarnings("unchecked")
	public void requestGroupInfo() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://api.service.example/groupinfo";
		requestVo.context = this;
		Map<String, Object> params = (Map<String, Object>) new HashMap();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("gid", groupId);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.requestDataMap = params;
		requestAsync(requestVo, new InfoCallback(this));
	}

	@Override
	public void onSecondAction() {
	}

	/**
	 * Sends the quit request with no progress dialog. QuitGroupCallback handles the reply.
	 */
	@SuppressWarnings("unchecked")
	public void quitGroup() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://api.service.example/quitgroup";
		requestVo.context = this;
		Map<String, Object> params = (Map<String, Object>) new HashMap();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("gid", groupId);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.requestDataMap = params;
		requestAsync(requestVo, new QuitGroupCallback(this));
	}

	/**
	 * Stops with a toast when WeChat is not installed. The true argument reaches the helper as
	 * false through shareGroup's negation.
	 */
	@Override
	public void onThirdAction() {
		boolean isInstalled = wxApi.isWXAppInstalled();
		if (!isInstalled) {
			Navigator.showToast(this, getString(R.string.weixin_install_tips));
			return;
		}
		shareGroup(true);
	}

	public void dismissTipDialog() {
		if (popupDialog != null && popupDialog.isShowing()) {
			popupDialog.dismiss();
		}
	}

	@Override
	public void onFourthAction() {
		// Same install check as onThirdAction, but shareGroup(false) reaches the helper as true.
		boolean isInstalled = wxApi.isWXAppInstalled();
		if (!isInstalled) {
			Navigator.showToast(this, getString(R.string.weixin_install_tips));
			return;
		}
		shareGroup(false);
	}

	@Override
	public void onFifthAction() {
		// The picker is tagged with this activity's hashCode, and
		// onEventMainThread(CircleFriendshipItem) matches picks by that tag.
		ActivityLauncher.openFriendPicker(context, "选择机友", hashCode());
	}

	@Override
	public void onSixthAction() {
	}

	/**
	 * The photo flow chains codes 29 and 30 into 28, and 28 uploads. 10035 and 10033 apply edits
	 * to groupInfo in place. 10025 and 10026 reopen this screen to reload everything.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 拍照返回
		case 29:
			if (Activity.RESULT_OK == resultCode && InfoMethod.getSavedCameraUri(this) != null) {
				String uri = InfoMethod.getSavedCameraUri(this).toString();
				try {
					if (uri.startsWith("/storage/") || uri.startsWith("/system")
							|| uri.startsWith("/mnt")) {
						uri = "file://" + uri;
						startActivityForResult(
								new Intent(this, ZoomPhotoActivity.class).putExtra("uri", uri), 28);
						} else {
						if (uri.startsWith("file:/")) {
							startActivityForResult(
									new Intent(this, ZoomPhotoActivity.class).putExtra("uri", uri), 28);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// 相册返回
		case 30:
			if (Activity.RESULT_OK == resultCode && data != null) {
				ArrayList<String> uris = data.getStringArrayListExtra("uris");
				if (uris != null) {
				try {
						if (uris.size() > 0) {
							// Only the first selected image is used.
							String uri = uris.get(0);
							if (uri.startsWith("/storage/") || uri.startsWith("/system")
									|| uri.startsWith("/mnt")) {
								uri = "file://" + uri;
								startActivityForResult(
										new Intent(this, ZoomPhotoActivity.class).putExtra("uri", uri), 28);
							} else {
								if (uri.startsWith("file:/")) {
									startActivityForResult(
											new Intent(this, ZoomPhotoActivity.class).putExtra("uri", uri), 28);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		// 图片预览返回
		case 28:
			if (Activity.RESULT_OK == resultCode && data != null) {
				String uri = data.getStringExtra("data");
				if (uri != null) {
					if (uri.startsWith("file:")) {
						uri = uri.replace("file://", "");
						String filePath = FileUtils.encodeFile(uri);
						uploadImage(filePath);
					} else if(uri.equals("finish")){
						infoMethod.showPhotoDialog(this, 29);
					}
				}
			}
			break;
		case 10035:
			if (Activity.RESULT_OK == resultCode) {
				Bundle bundle = data.getExtras();
				int state = bundle.getInt("type", -1);
				String content = bundle.getString("content", "");
				// Type 1 is a rename, which also updates the message-list row and posts the new
				// name. Type 2 is a description change and only refreshes the titles.
				switch (state) {
				case 1:
					groupInfo.gname = content;
					refreshTitle();
					updateGroupTitle(content);
					break;
				case 2:
					groupInfo.desc = content;
					refreshTitle();
					break;
				default:
					break;
				}
			}
			break;
		case 10033:
			if (Activity.RESULT_OK == resultCode) {
				Bundle bundle = data.getExtras();
				int privilege = bundle.getInt("privilege", -1);
				// -1 is the default returned when no privilege extra is present, so groupInfo
				// keeps its value.
				if(-1 != privilege){
					groupInfo.privilege  = privilege;
				}
			}
			break;
		// 新浪微博授权回调
		case 32973:
			WeiboHelper.onActivityResult(this, requestCode, resultCode, data);
			break;
		case 10025:
		case 10026:
			// On success the screen opens a fresh detail screen and closes itself, so members and
			// roles are fetched again.
			if (Activity.RESULT_OK == resultCode) {
				ActivityLauncher.openGroupDetail(context, groupId);
        		finish();
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void uploadImage(String data) {
		showCancelableProgressDialog();
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://img.social.example/api/uploadimg";
		requestVo.context = context;
		Map<String, Object> params = (Map<String, Object>) new HashMap();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("source", 5);
		params.put("gid", groupId);
		params.put("sendtime", System.currentTimeMillis());
		params.put("client_info", RequestVo.getClientInfo());
		params.put("data", data);
		params.put("verifystr", HashUtils.hash(data));
		requestVo.requestDataMap = params;
		requestAsync(requestVo, new AvatarCallback(this));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		switch (buttonView.getId()) {
		// Checked sends type 0 and unchecked sends type 1, the reverse of the mapping
		// bindGroupInfo uses to set the box.
		case R.id.toggle_button:
			if(checked){
				editGroup("type", 0);
			}else{
				editGroup("type", 1);
			}
			break;
		case R.id.cb_reminder:
			if(checked){
				editGroup("tip", -1);
			}else{
				editGroup("tip", 0);
			}
			break;
		// The top flag is stored as the string "1" or "0", which is what initListener and
		// bindGroupInfo compare against. It is saved locally only, with no server request.
		case R.id.chattop_toggle_button:
			if(checked){
				messageRecord.setTop("1");
			}else{
				messageRecord.setTop("0");
			}
			MessageListManager.getInstance(dbHelper).saveOrUpdateList(messageRecord);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_chat_record:
			ActivityLauncher.openChatRecord(context, "", groupId);
			break;
		case R.id.layout_chat_record_right:
			ActivityLauncher.openGroupRecords(this, groupId);
			break;
		case R.id.tip_off:
			ActivityLauncher.openReportGroup(context, groupInfo.gname,
					groupId);
			break;
		case R.id.bt_quit_group:
			dismissTipDialog();
			showTipDialog(this, R.string.group_quit_tips , new GroupDetailClickListener(this),
					new DetailClickListener(this));
			break;
		case R.id.bt_join_group:
			joinGroup();
			break;
		case R.id.edit_layout:
			ActivityLauncher.openGroupManage(context, groupId,groupInfo.type,groupInfo.role ,groupInfo.privilege);
			break;
		case R.id.invite_layout:
			ActivityLauncher.openInviteMember(context, groupId, 10026);
			break;
		case R.id.group_icon_edit:
		case R.id.layout_chat_group_name:
			ActivityLauncher.openEditGroupInfo(context, groupId, groupInfo.gname,
					groupInfo.logo, groupInfo.expire_tip);
			break;
		case R.id.layout_mesgdetails_chatbaseinfo_desc:
			ActivityLauncher.openEditGroupDesc(context, groupInfo.desc, groupId);
			break;
		case R.id.member_layout:
			ActivityLauncher.openMemberManage(context, groupId, 10026);
			break;
		case R.id.layout_ad:
			infoMethod.showPhotoDialog(this, 29);
			break;
		case R.id.share_layout:
			RecommendShareDialog shareDialog = new RecommendShareDialog(
					context, SHARE_TYPE.SUPER_CONTACT);
			shareDialog.setListener(this);
			shareDialog.show();
			break;
		// Builds a full-width dialog at the bottom of the screen whose do and cancel views send
		// clicks back into this method, under tv_do_action and tv_cancel_action.
		case R.id.share_btn:
			int mScreenWidth = DeviceInfoUtils.getScreenWidth(this);
			LayoutInflater layoutInflaterPopupWindow = LayoutInflater
					.from(this);
			View vPopupWindowMediaPlayViewLayout = layoutInflaterPopupWindow
					.inflate(R.layout.layout_chat_clear_all_record_dialog, null);
			vPopupWindowMediaPlayViewLayout.findViewById(R.id.tv_do_action)
					.setOnClickListener(this);
			vPopupWindowMediaPlayViewLayout.findViewById(R.id.cb_check_box)
					.setVisibility(View.GONE);
			vPopupWindowMediaPlayViewLayout
					.findViewById(R.id.tv_cancel_action).setOnClickListener(
							this);
			actionDialog = new Dialog(this, R.style.zoomInDialog);
			actionDialog.setContentView(vPopupWindowMediaPlayViewLayout);
			WindowManager.LayoutParams wayout = actionDialog.getWindow()
					.getAttributes();
			wayout.width = mScreenWidth;
			wayout.gravity = Gravity.BOTTOM;
			actionDialog.getWindow().setAttributes(wayout);
			actionDialog.show();
			break;
		case R.id.common_title_layout:
			finish();
			break;
		case R.id.tv_do_action:
			// 清空本群的聊天记录、失败标记和草稿
			ContentValues contentValues=new ContentValues();
			contentValues.put("subType", "text");
			contentValues.put("text", "");
			dbHelper.update("T_MESSAGELIST", contentValues,
					"ownerId=? and uid=?", new String[]{deviceId,groupId+""});
			String tableName = StringUtils.getChatTableName(deviceId, groupId+"");
			dbHelper.delete(tableName, null, null);
			if(dbHelper.tableExists("T_MESSAGEFAILMARK")){
				dbHelper.delete("T_MESSAGEFAILMARK",
						"ownerId = ? and tablename = ?",
						new String[] { UIUtils.getUserId(),
								ChatUtils.getUserPref(""+groupId) });
			}
			Properties properties = AppHelper
					.loadProperties(DraftConfig.draftPrefKey);
			// Drafts are keyed as userId_groupId, so this empties only this group's draft.
			properties.put(UIUtils.getUserId() + "_"+ groupId, "");
			AppHelper.saveProperties(DraftConfig.draftPrefKey, properties);
			BroadcastSender.sendAction(appContext, "com.jiyu.circlesession.data.Refresh");
			actionDialog.dismiss();
			Toast.makeText(this, "清除聊天记录成功！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_cancel_action:
			actionDialog.dismiss();
			break;
		case R.id.privilege_layout:
			ActivityLauncher.openGroupPrivilege(context, groupId, groupInfo.type, groupInfo.privilege, 10033);
			break;
		case R.id.creator_image:
			// Guarded because the avatar can be tapped before the group info response arrives.
			if(groupInfo != null){
				Navigator.openSuperCardFrom(context, groupInfo.creatoruid, 18);
			}
			break;
		// Uses the name from the launching intent, not groupInfo.gname.
		case R.id.enter_group_chat:
			startActivity(new Intent(getApplicationContext(),
					CircleChatActivity.class).
					putExtra("cid", groupId).putExtra("cname", groupName));
			break;
		default:
			break;
		}

	}

	/**
	 * Opens the tapped user's card with fromId 18, the same source value the creator avatar uses.
	 */
	@Override
	public void onClick(String uid) {
		Intent intent = new Intent(this, SuperCardActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("fromId", 18);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the two onEventMainThread handlers
		// only receive events while this activity exists.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Ignores picks whose type is not this activity's hashCode, so picker results opened by other
	 * screens are skipped. A circle pick is shared to the circle, otherwise to the single friend.
	 */
	public void onEventMainThread(CircleFriendshipItem item) {
		if (this.hashCode() != item.type) {
			return;
		}
		if (null != item.circle) {
			ChatShareHelper.getInstance().shareGroupToCircle(this,groupInfo,item,groupId);
		} else if (null != item.friendship) {
			ChatShareHelper.getInstance().shareGroupToPoint(this,groupInfo,item,groupId);
		}
	}

	/**
	 * Acts only after groupInfo is bound, and only for roles 0, 1 or 2 when fromType is 0. Other
	 * roles and the fromType 1 layout ignore the event.
	 */
	public void onEventMainThread(DialogEvent event) {
		if (groupInfo != null) {
			if ((groupInfo.role == 2
					|| groupInfo.role == 1 || groupInfo.role == 0)
					&& fromType == 0) {
				ActivityLauncher.startSearchClassificationListWithCid(this, event.title, event.type, event.name, String.valueOf(groupId));
			}
		}
	}
}
