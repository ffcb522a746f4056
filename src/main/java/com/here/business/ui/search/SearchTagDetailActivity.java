/*
 * Shows the detail screen for one tag: a header with up to five friend avatars and a friend count,
 * a list of grouped statistics and a follow button. initView reads the tag name and an optional
 * viewed uid from the intent. initData builds the title, header and list, and initListener starts
 * the detail request. TagDetailLoadCallback hands the parsed reply to bindDetail, and
 * TagAttentionCallback updates the button after follow or unfollow requests. While alive, the
 * activity is registered on the default EventBus, so that friend or circle picks tagged with its
 * hashCode share the tag.
 */
package com.here.business.ui.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.GroupInfoAdapter;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.GroupInfo.GroupInfoStatics;
import com.here.business.bean.GroupInfo.GroupInfoStaticsChild;
import com.here.business.bean.RequestVo;
import com.here.business.bean.TagDetailBean;
import com.here.business.bean.TagDetailBean.FriendsBean;
import com.here.business.component.ChatShareHelper;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.DensityUtils;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.LocationHelper;
import com.here.business.widget.roundediamgeview.RoundedImageView;
import com.here.business.wrapper.CircleFriendshipItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchTagDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Also read by TagMoreClickListener and used in the title, the requests and sharing. It is
	 * null if the intent lacked the extra.
	 */
	String tagName;// 从之前界面传过来的参数
	
	/**
	 * Inflated in initData and added as the list's header. bindDetail later fills in its friend
	 * count, its friend row and the visibility of its title.
	 */
	private View header;
	private GroupInfoAdapter adapter;
	private ListView listView;
	/**
	 * Row inside the header. On each bindDetail it is cleared and then gets at most five friend
	 * views.
	 */
	private LinearLayout friendLayout;
	/**
	 * Its tag holds the current follow state as a Boolean, which onClick reads to choose between
	 * following and asking to unfollow.
	 */
	private TextView attentionBtn; // 关注/取消关注按钮
	/**
	 * The unfollow confirmation. It is rebuilt by each showDialog call and dismissed by either of
	 * its buttons.
	 */
	private Dialog dialog;
	private InfoMethod infoMethod = new InfoMethod();
	/**
	 * Holds only the detail groups that have children. It is cleared and refilled on each bind,
	 * then handed to the adapter.
	 */
	private List<GroupInfoStatics> list = new ArrayList<GroupInfoStatics>();

	/**
	 * When empty, loadTagDetail replaces it with deviceId.
	 */
	private String otherUid; // 看谁
	/**
	 * Prevents showing the confirmation twice. It becomes false when the dialog is shown, and true
	 * again on cancel or on either button.
	 */
	private boolean dialogShow = true;

	@Override
	protected void initView() {
		setContentView(R.layout.search_tag_detail);
		Intent intent = getIntent();
		// Both extras stay null when there is no intent.
		if (intent != null) {
			otherUid = intent.getStringExtra("uid");
			tagName = intent.getStringExtra("tagName");
		}
	}

	@Override
	protected void initData() {
		findViewById(R.id.title_bar_back).setOnClickListener(this);
		findViewById(R.id.title_bar_right).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.title_bar_right)).setText(getString(R.string.label_all_friend));
		// The tag name is inserted into the title format string.
		String title = String.format(getString(R.string.label_title_search_tag_title), tagName);
		((TextView) findViewById(R.id.title_bar_title)).setText(title);
 
		// Inflated without a parent, so the layout params on the header's root are not applied.
		header = LayoutInflater.from(this).inflate(
				R.layout.search_tag_detail_header, null);
		
		header.findViewById(R.id.attention_title_arrow).setOnClickListener(
				this);
		friendLayout = (LinearLayout) header
				.findViewById(R.id.attention_friend_box);

		listView = (ListView) findViewById(R.id.pin_listview_item_list);
		// The header is added before setAdapter, which ListView requires on older platform
		// versions.
		listView.addHeaderView(header);

		adapter = new GroupInfoAdapter(this);
		listView.setAdapter(adapter);

		// The follow button only gets its click listener in bindDetail. Taps before the detail
		// loads do nothing, and its Boolean tag is always set before onClick reads it.
		attentionBtn = (TextView) findViewById(R.id.tag_attention);
		findViewById(R.id.ll_add_friend).setOnClickListener(this);
	}

	@Override
	protected void initListener() {
		// Starts the detail request; when the reply arrives, bindDetail needs the header, list and
		// button built in initData.
		loadTagDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back:
			finish();
			break;

		case R.id.attention_title_arrow: 
			// from 5 with the tag name as key opens the full result list for this tag.
			Intent intent = new Intent(this, SearchResultDetailListActivity.class)
					.putExtra("from", 5).putExtra("key", tagName);
			startActivity(intent);
			break;

		case R.id.tag_attention:
			// If the tag is already followed, the user is asked to confirm unfollowing. Otherwise
			// the tag is followed at once with type 1.
			if ((Boolean) v.getTag()) {
				showDialog();
			} else {
				attentionTag(1);
			}
			break;

		case R.id.ll_add_friend:
			// hashCode is passed as the picker's request id, so onEventMainThread can recognise
			// the events that belong to this screen.
			ActivityLauncher.startSearchFriendsByTitle(context, "选择机友", hashCode());
			break;

		case R.id.confirm_button_positive: 
			// A confirmed unfollow sends type 0, then closes the dialog and lets it be shown
			// again.
			attentionTag(0);
			dialog.dismiss();
			dialogShow = true;
			break;

		case R.id.confirm_button_negative: 
			dialog.dismiss();
			dialogShow = true;
			break;
			
		default:
			break;
		}
	}

	/**
	 * Receives picker results on the main thread through EventBus. Events whose type is not this
	 * activity's hashCode belong to another screen and are ignored. A picked circle gets the tag
	 * shared to it, and otherwise a picked friend does. If both are set, the circle is used.
	 */
	public void onEventMainThread(CircleFriendshipItem circleFriendshipItem) {
		if (hashCode() != circleFriendshipItem.type) {
			return;
		}
		if (circleFriendshipItem.circle != null) {
			ChatShareHelper.getInstance().shareTagToCircle(this,
					circleFriendshipItem, tagName);
		} else if (circleFriendshipItem.friendship != null) {
			ChatShareHelper.getInstance().shareTagToPoint(this,
					circleFriendshipItem, tagName);
		}
	}

	// 加载详情
	private void loadTagDetail() {
		// With no uid extra, otherId falls back to deviceId, the same value that is sent as uid.
		if (!InfoMethod.isNotEmpty(this.otherUid)) {
			this.otherUid = deviceId;
		}
		double[] myLatLng = LocationHelper.getInstance(this).loadSavedLatLng();
		RequestVo requestVo = new RequestVo();
		// context is a static field of RequestVo, so setting it here affects every request that
		// reads it.
		RequestVo.context = this;
		requestVo.requestUrl = "https://feed.service.example/tag/detail";
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("apptoken", deviceName);
		requestParams.put("uid", deviceId);
		requestParams.put("otherId", otherUid);
		requestParams.put("tagName", this.tagName);
		// Index 1 is sent before index 0. For saved values {30.5, 114.3}, latlng becomes
		// "114.3,30.5".
		requestParams.put("latlng", myLatLng[1] + "," + myLatLng[0]);
		requestParams.put("client_info", RequestVo.getClientInfo());
		requestVo.requestDataMap = requestParams;
		requestAsyncWithProgress(requestVo, new TagDetailLoadCallback(this), true);
	}

	//关注、取消关注标签
	private void attentionTag(final int state) {
		RequestVo requestVo = new RequestVo();
		RequestVo.context = this;
		requestVo.requestUrl = "https://api.service.example/attentionlabel";
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("apptoken", deviceName);
		requestParams.put("uid", deviceId);
		requestParams.put("label", tagName);
		// state is sent as type. onClick passes 1 to follow and 0 to unfollow.
		requestParams.put("type", state);
		requestParams.put("client_info", RequestVo.getClientInfo());
		requestVo.requestDataMap = requestParams;
		// Sent without a progress dialog. TagAttentionCallback receives the same state so it can
		// set the button once the request succeeds.
		requestAsync(requestVo, new TagAttentionCallback(this, state));
	}
	
	/**
	 * Fills the screen from a successful detail reply. Each call clears and rebuilds the friend
	 * row and the group list rather than adding to them.
	 */
	void bindDetail(TagDetailBean detail) {
		attentionBtn.setOnClickListener(this);
		updateAttentionButton(detail.isattention);
		((TextView) header.findViewById(R.id.tag_title_friend_plus_number))
				.setText(detail.friendsnum + "");

		// 机友推荐布局
		if (detail.friends != null && detail.friends.size() > 0) {
			friendLayout.removeAllViews();
			// Caps the row at five friends. For example, with 8 friends in the list, five views
			// are built.
			int size = detail.friends.size() < 5 ? detail.friends.size() : 5;
			for (int i = 0; i < size; i++) {
				View view = createFriendView(detail.friends.get(i),
						DensityUtils.getScreenWidth(this),
						i, detail.friendsnum);
				friendLayout.addView(view);
			}
			// The friends title is shown only when there is at least one friend to display.
			header.findViewById(R.id.attention_titit).setVisibility(View.VISIBLE);
		} else {// 没有我的机友推荐
			header.findViewById(R.id.attention_titit).setVisibility(View.GONE);
		}

		// 部落信息更新
		if (detail.list != null) {
			list.clear();
			// A group is kept only if its child list is non-null and has at least one entry.
			for (int i = 0; i < detail.list.size(); i++) {
				List<GroupInfoStaticsChild> child = detail.list.get(i).child;
				if (child != null && child.size() > 0) {// 有子消息的才显示,否则不显示
					list.add(detail.list.get(i));
				}
			}
			adapter.setGroups(list);
		}

		// 设置关注按钮状态
		attentionBtn.setTag(detail.isattention);
		updateAttentionButton(detail.isattention);
	}

	// 创建机友布局
	@SuppressWarnings("deprecation")
    private View createFriendView(final FriendsBean friend, int width, int index, long friendsnum) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.my_friend_recommend_grid_item, null);
		RoundedImageView image = (RoundedImageView) view
				.findViewById(R.id.my_friend_grid_headImg);
		TextView name = (TextView) view
				.findViewById(R.id.my_friend_grid_tv_name);
		TextView location = (TextView) view
				.findViewById(R.id.my_friend_grid_tv_location);
		image.setRounded(true);
		ViewGroup.LayoutParams lp = image.getLayoutParams();
		// The avatar is a square one sixth of the screen width; on a 1080 px wide screen that is
		// 180 px.
		lp.height = width / 6;
		lp.width = width / 6;
		location.setVisibility(View.GONE);
		ImageLoadHelper.displayImageOrDefault(FaceUrls.getFaceUrlInFolder(friend.id + "",
				"s"), image, R.drawable.ic_default_image);
		name.setText(friend.name);
		image.setLayoutParams(lp);
		// The name is limited to the avatar's width, so a long name cannot widen its column.
		name.setMaxWidth(width / 6);

		// When friendsnum is over five, the fifth view shows the total count over the avatar, for
		// example "12+". Tapping it opens the full list instead of that friend's card.
		if (friendsnum > 5 && index == 4) {
			TextView textView = (TextView) view
					.findViewById(R.id.my_friend_grid_textview);
			ViewGroup.LayoutParams params = textView.getLayoutParams();
			params.height = width / 6;
			params.width = width / 6;
			textView.setLayoutParams(params);
			textView.setText(new StringBuilder(String.valueOf(friendsnum)).append("+").toString());
			textView.setVisibility(View.VISIBLE);
			
			view.setOnClickListener(new TagMoreClickListener(this));
		} else {
			view.setOnClickListener(new TagFriendClickListener(this, friend));
		}
		return view;
	}

	/**
	 * Sets the button's stored state, text, colour and left icon. The not-followed look is applied
	 * first and overwritten when followed, so each call resets the button completely.
	 */
	void updateAttentionButton(boolean isAttentioned) {
		attentionBtn.setTag(isAttentioned);
		int resId = R.drawable.add_attention;
		attentionBtn.setTextColor(getResources().getColor(R.color.COLOR_blue));
		attentionBtn.setText(getString(R.string.label_attention));
		if (isAttentioned) {
			resId = R.drawable.already_attention;
			attentionBtn.setText(getString(R.string.label_attentioned));
			attentionBtn.setTextColor(getResources().getColor(
					R.color.COLOR_gray9));
		}
		Drawable drawable = context.getResources().getDrawable(resId);
		// The bounds are set by hand because setCompoundDrawables uses the drawable's bounds as
		// given, unlike the intrinsic-bounds variant; the icon is 16 dp square.
		int size = DeviceInfoUtils.dip2px(this, 16.0F);
		drawable.setBounds(0, 0, size, size);
		attentionBtn.setCompoundDrawables(drawable, null, null, null);
	}

	// 弹出对话框
	private void showDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog,
				null);
		// A new Dialog is built on every call, so dialog always refers to the latest one when the
		// buttons are handled.
		dialog = new Dialog(this, R.style.Theme_CustomDialog);
		dialog.setContentView(view);
		infoMethod.setDialogFullWidth(this, dialog);
		// The dialog is shown only when no confirmation is already open. Cancelling it with back
		// or an outside tap restores the flag.
		if (dialogShow) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					dialogShow = true;
				}
			});
			dialog.show();
			dialogShow = false;
		}

		TextView title = (TextView) view.findViewById(R.id.alertTitle);
		title.setText(getString(R.string.label_tag_attention_message_title));
		title.setTextColor(getResources().getColor(R.color.COLOR_gray6));
		// 确认
		TextView btnPositive = (TextView) view
				.findViewById(R.id.confirm_button_positive);
		// Both buttons go to this activity's onClick, which tells them apart by view id.
		btnPositive.setOnClickListener(this);
		btnPositive.setText(getString(R.string.label_confirm));
		// 取消
		view.findViewById(R.id.confirm_button_negative).setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so picker events are delivered only while
		// the activity exists.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
