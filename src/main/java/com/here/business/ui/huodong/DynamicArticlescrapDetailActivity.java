/*
 * Shows one feed post or one event in detail, with its lists of likes, comments and reposts, and
 * lets the user like, comment, join, share, delete, report, or publish a local draft preview.
 * Intent extras pick the layout (post or event) and the data source (network or draft); initView
 * reads them, initData binds the views, and initListener renders the passed-in data and then
 * fetches fresh topic info. Each network call fills a RequestVo with token, uid and client info
 * and passes it to requestAsync with a callback object built around this activity. The shared
 * dynamicInfo drives counts and button states, while currentList is the single list the comment
 * adapter reads, refilled on each tab switch. Menu and sheet choices come back as integer codes to
 * onClick(int).
 */
package com.here.business.ui.huodong;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.DynamicDetailAdapter;
import com.here.business.adapter.DynamicInfoAdapter;
import com.here.business.adapter.DynamicViewHolder;
import com.here.business.adapter.PictureDynamicViewHolder;
import com.here.business.adapter.TitleDynamicViewHolder;
import com.here.business.bean.Danteng;
import com.here.business.bean.DynamicDetailBean;
import com.here.business.bean.DynamicInfo;
import com.here.business.bean.ErrorBean;
import com.here.business.bean.RequestVo;
import com.here.business.common.DynamicInfoQueue;
import com.here.business.common.Navigator;
import com.here.business.component.ChatShareHelper;
import com.here.business.component.ShareContentHolder;
import com.here.business.component.ShareController;
import com.here.business.component.ShareController.ShareContentType;
import com.here.business.service.PhotoUploadService;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.discover.PublishActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.mine.OpportunityActivity;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.CommentActionListener;
import com.here.business.utils.CommentSubmitListener2;
import com.here.business.utils.DialogHelper;
import com.here.business.utils.LocationHelper;
import com.here.business.utils.StringUtils;
import com.here.business.widget.CustomScrollView;
import com.here.business.wrapper.CircleFriendshipItem;
import com.here.business.wrapper.DynamicItem;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DynamicArticlescrapDetailActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, LoginCallback, CommentSubmitListener2, CommentActionListener {

	/**
	 * Zero means no server id is known; together with an unsaved dynamicInfo this marks a draft
	 * (see isDraft).
	 */
	int topicId; // 动态id
	DynamicInfo dynamicInfo; // 动态数据
	/**
	 * Built over currentList, so every tab switch must change currentList in place rather than
	 * replace it.
	 */
	DynamicDetailAdapter commentAdapter; // 动态评论adapter
	/**
	 * Either a title-style or a picture-style holder, chosen in initData from isDynamic.
	 */
	private DynamicViewHolder viewHolder; // 动态布局构造兼容titlebar和picbar

	private CustomScrollView scrollView;
	/**
	 * Six views in count/button pairs: indices 0-1 likes, 2-3 comments, 4-5 reposts, so tab n uses
	 * indices (n-1)*2 and (n-1)*2+1.
	 */
	private TextView[] tabViews; // 动态详情切换

	private ImageView moreButton; // 右上角更多按钮
	private ImageView tabIcon;
	/**
	 * Only looked up for the event layout, so it stays null when isDynamic is true.
	 */
	private TextView joinButton; // 底部参与按钮
	private TextView publishTargetsView; // 同时发布到...
	private IWXAPI wxApi;

	// 选择的是评论，则可以删除
	private int selectedPosition; // 选择删除的item

	/**
	 * Read from the "dytype" extra in initView; it selects the layout, the view holder, the menu
	 * choices and the option-code meanings.
	 */
	private boolean isDynamic = true; // 是否是动态类型或者活动类型

	/**
	 * Holds a copy of whichever of the three cached lists below belongs to currentTab.
	 */
	List<DynamicDetailBean> currentList = new ArrayList<DynamicDetailBean>(); // 当前数据列表
	List<DynamicDetailBean> approvalList = new ArrayList<DynamicDetailBean>(); // 点赞列表
	List<DynamicDetailBean> commentList = new ArrayList<DynamicDetailBean>(); // 评论列表
	List<DynamicDetailBean> repostList = new ArrayList<DynamicDetailBean>(); // 转发列表

	private boolean isOwner = false; // 该话题是否是自己发表的
	private int type = 0; // 数据来源，0表示从网络获取；1表示从草稿箱获取

	int currentTab = 2; // 当前评论tab, 1表示点赞；2表示评论；3表示转发；

	/**
	 * Join response shape: an error bean, a success flag, and a join state with its tip text.
	 */
	class BMResult implements Serializable {
		public ErrorBean error;
		public int success;
		public int join_state;
		public String join_state_tips;
	}

	/**
	 * Fetches the first 100 entries (skip 0, limit 100) of the list for the given tab: 1 likes, 2
	 * comments, anything else reposts.
	 */
	void loadFeeds(int tab) {

		// Draft previews have no server-side lists, so nothing is requested.
		if (1 == type) {
			return;
		}
		String url;
		if (tab == 1) {
			url = "https://api.business-app.example/feedapprovallist";
		} else if (tab == 2) {
			url = "https://api.business-app.example/feedcommentlist";
		} else {
			url = "https://api.business-app.example/feedrepostlist";
		}
		showProgressDialog();
		RequestVo requestVo = new RequestVo();
		RequestVo.context = context;
		requestVo.url = url;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("tid", topicId);
		params.put("skip", 0);
		params.put("limit", 100);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;

		// The callback gets the tab so the response can be matched to the list it belongs to.
		requestAsync(requestVo, new DetailListCallback(this, tab));

	}

	/**
	 * Called only for the event layout, since joinButton exists only there. A non-owner sees the
	 * server's tip text on a background picked by join state: -1 red, 1 rounded gray, 0 or any
	 * other value plain gray.
	 */
	private void updateJoinButton(DynamicInfo dynamicInfo) {

		if (!isOwner) {
			if (dynamicInfo.getJoin_state() == -1) {
				joinButton.setBackgroundResource(R.drawable.red_button_bg);
			} else if (dynamicInfo.getJoin_state() == 0) {
				joinButton.setBackgroundResource(R.drawable.gray_button_bg);
			} else if (dynamicInfo.getJoin_state() == 1) {
				joinButton.setBackgroundResource(R.drawable.gray_round_button_bg);
			} else {
				joinButton.setBackgroundResource(R.drawable.gray_button_bg);
			}
			joinButton.setText(dynamicInfo.getJoin_state_tips());
		} else {
			joinButton.setBackgroundResource(R.drawable.round_btn_orange_bg);
			joinButton.setText("活动管理");
		}
	}

	/**
	 * Text is the comma-separated form from the apply dialog. With at least four fields, four
	 * Danteng entries are built, one field each; "无" in the third or fourth field becomes an empty
	 * string. For example "A,B,无,C" gives an empty company and position "C".
	 */
	private void applyActivity(String text) {
		showProgressDialog();
		String[] data = text.split(",");

		List<Danteng> danteng = new ArrayList<Danteng>();
		// With fewer than four fields, including the empty text sent when no form is needed, the
		// form list is sent empty.
		if (data.length > 3) {
			Danteng name = new Danteng();
			name.姓名 = data[0];
			danteng.add(name);
			Danteng mobile = new Danteng();
			mobile.手机 = data[1];
			danteng.add(mobile);
			Danteng company = new Danteng();
			if (!"无".equals(data[2])) {
				company.公司 = data[2];
			} else {
				company.公司 = "";
			}
			danteng.add(company);
			Danteng position = new Danteng();

			if (!"无".equals(data[3])) {
				position.职位 = data[3];
			} else {
				position.职位 = "";
			}
			danteng.add(position);
		}

		// Index 0 is sent as longitude and index 1 as latitude, the same split used in
		// loadTopicInfo.
		double[] latlng = LocationHelper.getInstance(context).getLatLng();
		RequestVo requestVo = new RequestVo();
		RequestVo.context = context;
		requestVo.url = "https://api.business-app.example/activityapply";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("tid", topicId);
		params.put("lng", latlng[0]);
		params.put("lat", latlng[1]);
		if (danteng != null) {
			params.put("applyform", danteng);
		}
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;
		requestAsync(requestVo, new ArticleJoinCallback(this));
	}

	/**
	 * Position indexes currentList as it stands now; an index out of range does nothing, with no
	 * request and no message.
	 */
	private void deleteComment(String url, int position) {

		if (position < currentList.size() && position >= 0) {
			RequestVo reqVo = new RequestVo();
			RequestVo.context = this;
			reqVo.url = url;
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("apptoken", deviceName);
			data.put("uid", deviceId);
			// The comment id comes from the entry on the current tab, which is the comments tab
			// when reached from onItemClick.
			data.put("comment_id", currentList.get(position).getId());
			data.put("client_info", RequestVo.getClientInfo());
			reqVo.params = data;
			Log.i("jiyu", "params:  " + reqVo.toString());
			requestAsync(reqVo, new DeleteCommentCallback(this, position));

		}

	}

	/**
	 * State is the new like state set by onZanClick, 1 for liked and 0 for unliked.
	 */
	private void postApproval(int state) {

		RequestVo vo = new RequestVo();
		RequestVo.context = this;
		HashMap<String, Object> params = new HashMap<String, Object>();
		vo.url = "https://api.business-app.example/feedapproval";
		params.put("tid", topicId);
		params.put("type", state);
		params.put("apptoken", deviceName);
		// Unlike most calls here, the uid is taken from StringUtils.getUid rather than deviceId.
		params.put("uid", StringUtils.getUid(activity));
		params.put("client_info", RequestVo.getClientInfo());
		vo.params = params;
		requestAsync(vo, new ArticlePokeCallback(this, state));
	}

	private void deleteTopic(String url, int tid) {
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		HashMap<String, Object> params = new HashMap<String, Object>();
		vo.url = url;
		params.put("apptoken", deviceName);
		params.put("uid", StringUtils.getUid(context));
		params.put("tid", tid);
		params.put("client_info", RequestVo.getClientInfo());
		vo.params = params;
		requestAsync(vo, new DeleteActivityCallback(this, tid));
	}

	private boolean isDraft() {
		// A draft has neither an id from the intent nor a saved id on the passed data; either one
		// makes it a server topic.
		return (topicId == 0) && (dynamicInfo == null || dynamicInfo.id == 0);
	}

	/**
	 * Skipped for drafts, since there is no topic id to look up.
	 */
	private void loadTopicInfo() {
		if (!isDraft()) {

			showProgressDialog();
			RequestVo reqVo = new RequestVo();
			RequestVo.context = context;
			reqVo.url = "https://api.business-app.example/topicinfo";

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("apptoken", deviceName);
			params.put("uid", deviceId);
			params.put("topic_id", topicId);
			double[] latlng = LocationHelper.getInstance(activity).getLatLng();
			params.put("lat", latlng[1]);
			params.put("lng", latlng[0]);
			params.put("client_info", RequestVo.getClientInfo());
			reqVo.params = params;

			requestAsync(reqVo, new ArticleDetailCallback(this));
		}
	}

	/**
	 * 刷新UI
	 */
	final void refreshDetail() {
		// Does nothing until dynamicInfo is set, either from the intent or by a later load.
		if (dynamicInfo != null) {
			// A repost carries the source type in original_type, which replaces type so the holder
			// renders it as the source kind.
			if (dynamicInfo.original_type != 0) {
				dynamicInfo.type = dynamicInfo.original_type;
			}
			// The owner check compares deviceId with the author uid as text, ignoring case.
			isOwner = deviceId.equalsIgnoreCase(dynamicInfo.uid + "");

			// Publish targets are only shown in draft preview, before the post is sent.
			if (this.type == 1) {
				updatePublishTargets();
			}

			// 是否为草稿箱预览
			boolean isDraft = this.type == 1;

			viewHolder.bindInfo(dynamicInfo, context, screenWidth, true, isDraft);
			updateCounts();

			// The join button exists only in the event layout.
			if (!isDynamic) {
				updateJoinButton(dynamicInfo);
			}
		}
	}

	private void updatePublishTargets() {
		// Example: wx and wb both true gives "同时发布到微信,微博"; only wb gives "同时发布到微博"; neither hides
		// the view.
		publishTargetsView.setVisibility(dynamicInfo.wb || dynamicInfo.wx ? View.VISIBLE : View.GONE);
		StringBuffer targets = new StringBuffer("同时发布到");
		if (dynamicInfo.wx) {
			targets.append("微信");
			if (dynamicInfo.wb) {
				targets.append(",");
			}
		}
		if (dynamicInfo.wb) {
			targets.append("微博");
		}
		publishTargetsView.setText(targets);
	}

	/**
	 * 评论-转发-点赞tab计数变动
	 */
	final void updateCounts() {

		tabViews[2].setText(dynamicInfo.comments_num + "");
		tabViews[0].setText(dynamicInfo.approval_num + "");
		tabViews[4].setText(dynamicInfo.repost_num + "");

	}

	/**
	 * 切换tab from 点赞、评论、转发
	 */
	final void switchTab() {

		switch (currentTab) {
		case 1:
			currentList.clear();
			currentList.addAll(approvalList);
			commentAdapter.setTypeNormal();
			commentAdapter.notifyDataSetChanged();
			if (approvalList.size() == 0) {
				loadFeeds(currentTab);
			}
			tabIcon.setImageResource(R.drawable.dynamic_diary_zan_active_bg);
			break;
		case 2:
			currentList.clear();
			currentList.addAll(commentList);
			commentAdapter.setTypeRepost();
			commentAdapter.notifyDataSetChanged();
			if (commentList.size() == 0) {
				loadFeeds(currentTab);
			}
			tabIcon.setImageResource(R.drawable.dynamic_diary_comment_active_bg);
			break;
		case 3:
			currentList.clear();
			currentList.addAll(repostList);
			commentAdapter.setTypeForward();
			commentAdapter.notifyDataSetChanged();
			if (repostList.size() == 0) {
				loadFeeds(currentTab);
			}
			tabIcon.setImageResource(R.drawable.dynamic_diary_forward_active_bg);
			break;
		default:
			break;

		}

		// Clears selection on all six views, then selects the count and button pair of the current
		// tab; for tab 2 these are indices 2 and 3.
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(false);
		}
		tabViews[(currentTab - 1) * 2].setSelected(true);
		tabViews[(currentTab - 1) * 2 + 1].setSelected(true);

	}

	@Override
	public void onSuccess() {
		ShareContentHolder content = new ShareContentHolder();
		content.type = dynamicInfo.id;
		content.dynamic = dynamicInfo;
		ShareController.getInstance().restoreWeiboAuthAndShare(DynamicArticlescrapDetailActivity.this,
				ShareContentType.PUBLISH, content, this);
	}

	@Override
	public void onCommentSubmit(String text, Dialog dlg) {
		applyActivity(text);
	}

	@Override
	protected void initView() {

		// Must run before initData, which reads isDynamic and type set here.
		isDynamic = getIntent().getBooleanExtra("dytype", true);
		if (isDynamic) {
			setContentView(R.layout.dynamicdetail_layout);
		} else {
			setContentView(R.layout.articlescrapdetail_layout);
		}
		dynamicInfo = (DynamicInfo) getIntent().getSerializableExtra("articlescrap");
		type = getIntent().getIntExtra("type", 0);
		topicId = getIntent().getIntExtra("tid", 0);
		// Without a tid extra, the topic id falls back to the original id of the passed data, so a
		// repost opens its source topic.
		if (topicId == 0 && dynamicInfo != null) {
			topicId = dynamicInfo.getOriginalId();
		}

		wxApi = WXAPIFactory.createWXAPI(DynamicArticlescrapDetailActivity.this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		WXShareHelper.getApi(DynamicArticlescrapDetailActivity.this);
	}

	@Override
	protected void initData() {

		scrollView = (CustomScrollView) findViewById(R.id.dynamic_detail_container);
		scrollView.setScrollListener(new ArticleScrollListener(this));

		if (isDynamic) {
			viewHolder = new TitleDynamicViewHolder(findViewById(R.id.detail_dynamic_layout));
		} else {
			viewHolder = new PictureDynamicViewHolder(findViewById(R.id.detail_dynamic_layout));
		}
		viewHolder.commentsHeader.setOnClickListener(this);
		viewHolder.commentsLayout.setOnClickListener(this);
		viewHolder.tagLayout.setOnClickListener(this);
		viewHolder.hotLayout.setOnClickListener(this);

		// Each pair is a count view followed by its button view, matching updateCounts and
		// switchTab.
		tabViews = new TextView[6];
		tabViews[0] = (TextView) findViewById(R.id.activedetail_zan_count);
		tabViews[1] = (TextView) findViewById(R.id.activedetail_comment_button_zan);
		tabViews[2] = (TextView) findViewById(R.id.activedetail_comment_count);
		tabViews[3] = (TextView) findViewById(R.id.activedetail_comment_button_comment);
		tabViews[4] = (TextView) findViewById(R.id.activedetail_share_count);
		tabViews[5] = (TextView) findViewById(R.id.activedetail_share_button);

		tabIcon = (ImageView) findViewById(R.id.activedetail_tab_icon);

		// The adapter reads currentList directly, so the list object must never be reassigned.
		commentAdapter = new DynamicDetailAdapter(this, currentList, isDynamic);
		viewHolder.commentList.setAdapter(commentAdapter);
		viewHolder.commentList.setOnItemClickListener(this);

		((TextView) findViewById(R.id.title_name)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_name))
				.setText(type == 1 ? "发布预览" : isDynamic ? "动态正文" : "活动正文");
		findViewById(R.id.title_back_image).setVisibility(View.VISIBLE);
		findViewById(R.id.title_back).setOnClickListener(this);
		// Only the event layout has a join button; for posts joinButton stays null.
		if (!isDynamic) {
			joinButton = (TextView) findViewById(R.id.activedetail_comment_join);
			findViewById(R.id.activedetail_comment_layout_join).setOnClickListener(this);
		}
		publishTargetsView = (TextView) findViewById(R.id.dy_target_hint);

		// Type 0 is network data and type 1 is a draft preview; other values change no visibility
		// here.
		switch (type) {
		// 来自网络
		case 0:
			// A network topic with an id gets the options menu; without an id the social bars are
			// hidden as for drafts.
			if (!isDraft()) {
				moreButton = (ImageView) findViewById(R.id.title_option);
				moreButton.setImageResource(R.drawable.option_list_icon);
				moreButton.setVisibility(View.VISIBLE);
				findViewById(R.id.title_optionlayout).setOnClickListener(this);
			} else {
				findViewById(R.id.activedetail_share_layout).setVisibility(View.GONE);
				findViewById(R.id.publish_layout).setVisibility(View.GONE);
				findViewById(R.id.activedetail_zan_layout).setVisibility(View.GONE);
				findViewById(R.id.activedetail_comment_layout).setVisibility(View.GONE);
				tabIcon.setVisibility(View.GONE);
			}
			break;
		case 1:
			// Only the draft preview wires the publish button.
			findViewById(R.id.publishactivity_publish).setOnClickListener(this);
			// 来自草稿箱
			findViewById(R.id.activedetail_share_layout).setVisibility(View.GONE);
			findViewById(R.id.publish_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.activedetail_zan_layout).setVisibility(View.GONE);
			findViewById(R.id.activedetail_comment_layout).setVisibility(View.GONE);
			tabIcon.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Switches to the likes tab only when there is at least one like; the view argument is not
	 * used.
	 */
	public void zan_layout(View view) {
		if (dynamicInfo.approval_num > 0) {
			currentTab = 1;
			switchTab();
		}
	}

	/**
	 * Same rule as zan_layout, for the comments tab.
	 */
	public void comment_layout(View view) {
		if (dynamicInfo.comments_num > 0) {
			currentTab = 2;
			switchTab();
		}
	}

	/**
	 * Same rule as zan_layout, for the reposts tab.
	 */
	public void share_layout(View view) {
		if (dynamicInfo.repost_num > 0) {
			currentTab = 3;
			switchTab();
		}
	}

	@Override
	protected void initListener() {
		// Network data is drawn at once from the intent, then refreshed from the server; a draft
		// is only drawn.
		switch (type) {
		case 0:
			refreshDetail();
			loadTopicInfo();
			break;
		case 1:
			refreshDetail();
			break;
		default:
			break;
		}
	}

	// handle comments
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Results other than RESULT_OK are ignored, including for Weibo.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// comment
			case 1000:
				if (result.getBooleanExtra("success", false)) {
					// update params & refresh list
					dynamicInfo.comments_num += 1;
					updateCounts();
					loadFeeds(2);
				}
				break;
			// weibo
			case 32973:
				WeiboHelper.onActivityResult(activity, requestCode, resultCode, result);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(int position) {
		if (isDynamic) {
			switch (position) {

			// 我的动态 / TA的动态
			case 0:
				// Own posts open the user's own feed; others open the author's feed by topic uid
				// and name.
				if (isOwner) {
					ActivityLauncher.startUserFeedType4(context);
				} else {
					ActivityLauncher.startUserFeed(context, dynamicInfo.getTopic_uid() + "", dynamicInfo.getName() + "");
				}
				break;
			// 删除
			case 10:
				deleteTopic("https://api.business-app.example/topicdelete", topicId);
				break;
			// 编辑
			case 1:
				// Editing is only offered to the owner; for others this code does nothing.
				if (isOwner) {
					ActivityLauncher.startPublishWithBean(activity, dynamicInfo);
				}
				break;
			// 回复
			case 4:
				Intent pubIntent = new Intent(this, AddDianpingActivity.class);
				pubIntent.putExtra("tid", Integer.parseInt(currentList.get(selectedPosition).getId()));
				pubIntent.putExtra("requestCode", 10);
				startActivity(pubIntent);
				break;
			// 删除-举报
			case 2:
				// The same code means delete for the owner and report for anyone else, matching
				// the last menu row in onClick(View).
				if (isOwner) {
					DialogHelper.getInstance(this).showThreeTextDialogWithCallback(activity, "确定要删除此动态?", "取消",
							"确定", this, screenWidth);

				} else {
					pubIntent = new Intent(this, AddDianpingActivity.class);
					pubIntent.putExtra("tid", topicId);
					pubIntent.putExtra("type", 1);
					pubIntent.putExtra("requestCode", 11);
					startActivity(pubIntent);
				}
				break;
			// 举报
			case 5:
				pubIntent = new Intent(this, AddDianpingActivity.class);
				pubIntent.putExtra("requestCode", 11);
				pubIntent.putExtra("tid", Integer.parseInt(currentList.get(selectedPosition).getId()));
				pubIntent.putExtra("type", 3);
				startActivity(pubIntent);
				break;
			// 评论删除
			case 6:
				deleteComment("https://api.business-app.example/deletecomment", selectedPosition);
				break;
			default:
				break;
			}
		} else {
			// Event layout codes; here 0 shares, 2 opens event management for the owner and report
			// for others, and 3 asks to delete.
			switch (position) {

			// 转发
			case 0:
				onShareClick(null);
				break;
			// 删除
			case 10:
				deleteTopic("https://api.business-app.example/topicdelete", topicId);
				break;
			// 编辑
			case 1:
				if (isOwner) {
					ActivityLauncher.startOpportunity(context, dynamicInfo);

				}
				break;
			// 活动管理-举报
			case 2:
				// Non-owners reach this code from the report row of the flipped two-item menu.
				if (isOwner) {

					ActivityLauncher.startHuodongManagerType1(this, dynamicInfo);

				} else {
					Intent pubIntent = new Intent(this, AddDianpingActivity.class);
					pubIntent.putExtra("tid", topicId);
					pubIntent.putExtra("type", 1);
					pubIntent.putExtra("requestCode", 11);
					startActivity(pubIntent);

				}

				break;
			// 删除
			case 3:
				if (isOwner) {
					DialogHelper.getInstance(this).showThreeTextDialogWithCallback(activity, "确定要删除此活动？", "取消",
							"确定", this, screenWidth);

				}
				break;
			// 回复
			case 4:
				Intent pubIntent = new Intent(this, AddDianpingActivity.class);
				pubIntent.putExtra("tid", Integer.parseInt(currentList.get(selectedPosition).getId()));
				pubIntent.putExtra("requestCode", 10);
				startActivity(pubIntent);
				break;
			// 举报
			case 5:
				pubIntent = new Intent(this, AddDianpingActivity.class);
				pubIntent.putExtra("tid", Integer.parseInt(currentList.get(selectedPosition).getId()));
				pubIntent.putExtra("type", 3);
				pubIntent.putExtra("requestCode", 11);
				startActivity(pubIntent);
				break;
			// 删除评论
			case 6:
				deleteComment("https://api.business-app.example/deletecomment", selectedPosition);
				break;
			default:
				break;
			}

		}

	}

	@Override
	public void onClick(View view) {

		// Dispatches view clicks by id; several layout click targets land here.
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.article_comment:
			onCommentClick(view);
			break;
		case R.id.article_zan:
			onZanClick(view);
			break;
		case R.id.activedetail_comment_layout_join:
			// Only a non-owner who has not joined (state -1) can apply; events that need a form
			// show it first and its text arrives in onCommentSubmit.
			if (dynamicInfo.getJoin_state() == -1 && !isOwner) {
				if (dynamicInfo.needapply == 1) {
					DialogHelper.getInstance(activity).showReportDialog(context, screenWidth,
							dynamicInfo.getApplyform(), this);
				} else {
					applyActivity("");
				}
			}

			// The owner goes to event management instead of applying.
			if (isOwner) {
				ActivityLauncher.startHuodongManagerType1(this, dynamicInfo);
			}
			break;
		case R.id.publishactivity_publish:

			// 活动类型需检查开始时间
			if (!isDynamic) {
				// begintime is compared with the current time in milliseconds; an event that
				// starts in the past is refused with a toast and nothing is published.
				if (dynamicInfo.begintime < new Date().getTime()) {

					Navigator.showToast(DynamicArticlescrapDetailActivity.this, "活动的开始时间必须大于当前的时间");
					break;
				}
			}

			// 记录当前保存版本到本地
			if (dynamicInfo.id == 0) {
				if (isDynamic) {
					PublishActivity.saveDraft(DynamicArticlescrapDetailActivity.this, dynamicInfo);
				} else {
					OpportunityActivity.saveBackup(DynamicArticlescrapDetailActivity.this, dynamicInfo);
				}
			}

			setResult(RESULT_OK);

			// 数据交给队列管理
			dynamicInfo.success = 0;
			DynamicInfoQueue.getInstance().add(dynamicInfo);
			// 启动服务上传
			Intent pBinder = new Intent(DynamicArticlescrapDetailActivity.this, PhotoUploadService.class);
			pBinder.putExtra("up", false).putExtra("type", 15);
			startService(pBinder);
			EventBus.getDefault().post(new DynamicItem(dynamicInfo));
			// 跳转到首页
			getIntent().putExtra("backview", "home");
			backToHomeIfNeeded();

			// finish() does not end this method, so the sharing steps below still run.
			finish();
			// 根据需要分享微博
			ShareContentHolder weibo = new ShareContentHolder();
			weibo.type = dynamicInfo.id;
			weibo.dynamic = dynamicInfo;
			if (dynamicInfo.wb) {
				ShareController.getInstance().shareWithWeiboAuth(DynamicArticlescrapDetailActivity.this,
						ShareContentType.PUBLISH, weibo, this);
			}
			// 根据需要分享微信
			if (dynamicInfo.wx) {
				ShareController.getInstance().shareTopicToWeChat(DynamicArticlescrapDetailActivity.this, weibo, wxApi,
						true);
			}

			break;

		case R.id.article_share:
			onShareClick(view);
			break;
		case R.id.activedetail_comment_layout:
			// Shows a dialog with the post info.
			DialogHelper.getInstance(this).showDynamicInfoDialog(this, dynamicInfo, screenWidth);
			break;
		case R.id.title_optionlayout:
			// For posts, the owner gets edit unless the type is special; others get the author's
			// feed and report.
			if (isDynamic) {
				String[] choices = null;
				if (isOwner) {
					if (DynamicInfoAdapter.isSpecialType(dynamicInfo.type)) {
						choices = new String[] { "我的动态", "删除" };
					} else {
						choices = new String[] { "我的动态", "编辑", "删除" };
					}
				} else {
					choices = new String[] { "TA的动态", "举报" };
				}
				// Two choices take the first and last rows (the last reports 2: 删除 or 举报).
				DialogHelper.showOptionsDialogFlipped(context, choices, choices.length == 2, this);
			} else {
				if (isOwner) {
					String[] choices = null;
					choices = new String[] { "转发", "编辑", "删除", "活动管理" };
					// The event owner's four choices use the plain dialog, not the flipped one.
					DialogHelper.showOptionsDialog(context, choices, this);
				} else {
					String[] choices = null;
					choices = new String[] { "转发", "举报" };
					DialogHelper.showOptionsDialogFlipped(context, choices, !isOwner ? true : false, this);
				}
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here and the unregistration in onDestroy come as a pair, so events stop
		// once the screen is gone.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Called on the main thread by EventBus for each CircleFriendshipItem. Only items whose type
	 * equals this activity's hash code are handled, so a share target picked for another screen is
	 * ignored. A circle shares to that circle, otherwise a friendship shares to that contact, as a
	 * post or as an event by the data's kind.
	 */
	public void onEventMainThread(CircleFriendshipItem item) {
		if (this.hashCode() == item.type) {
			if (item.circle != null) {
				if (dynamicInfo.isDynamic()) {
					ChatShareHelper.getInstance().shareDetailToCircle(this, item, dynamicInfo, topicId);
				} else {
					ChatShareHelper.getInstance().shareActivityToCircle(this, item, dynamicInfo, topicId);
				}
			} else if (item.friendship != null) {
				if (dynamicInfo.isDynamic()) {
					ChatShareHelper.getInstance().shareDetailToPoint(this, item, dynamicInfo, topicId);
				} else {
					ChatShareHelper.getInstance().shareActivityToPoint(this, item, dynamicInfo, topicId);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Only comments get a menu; taps on the likes and reposts tabs do nothing.
		if (currentTab == 2) {
			selectedPosition = position;
			// A repost entry is attributed to its reposter; otherwise the comment author's uid is
			// used.
			int uid = currentList.get(selectedPosition).getRepost_uid() == 0 ? currentList.get(selectedPosition)
					.getUid()
					: currentList.get(selectedPosition).getRepost_uid();
			// deviceId must parse as an integer, otherwise Integer.valueOf throws
			// NumberFormatException here.
			// The sheet reports its rows as 0 and 1; onClick takes a comment's 回复, 举报 and 删除 as
			// 4, 5 and 6.
			final int first = uid == Integer.valueOf(deviceId) ? 6 : 4;
			// The sheet's row index is added to the offset: own comment row 0 gives 6 (delete);
			// another's rows 0 and 1 give 4 (reply) and 5 (report).
			CommentSubmitListener2 choice = new CommentSubmitListener2() {
				public void onClick(int option) {
					DynamicArticlescrapDetailActivity.this.onClick(first + option);
				}
			};
			if (uid == Integer.valueOf(deviceId)) {
				String[] choices = { "删除" };
				DialogHelper.showSingleOptionDialog(context, choices, choice);
			} else {
				String[] choices = { "回复", "举报" };
				DialogHelper.showOptionsDialogHideLast(context, choices, choice, true);
			}
		}
	}

	public void onCommentClick(View view) {
		// Opens the comment editor; the result returns under code 1000 and is handled in
		// onActivityResult.
		Intent pubIntent = new Intent(this, AddDianpingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("requestCode", 12);
		bundle.putInt("tid", topicId);
		pubIntent.putExtras(bundle);
		this.startActivityForResult(pubIntent, 1000);
	}

	public void onShareClick(View view) {
		// Shares with the post id and data through the common share sheet.
		ShareContentHolder contentHolder = new ShareContentHolder();
		contentHolder.type = dynamicInfo.id;
		contentHolder.dynamic = dynamicInfo;
		ShareController.getInstance().shareCommon(DynamicArticlescrapDetailActivity.this, ShareContentType.PUBLISH,
				contentHolder, wxApi, this);
	}

	public void onZanClick(View view) {

		// Toggles the like locally before the request; with 5 likes and state 0, a tap gives state
		// 1 and 6 likes, and a second tap gives state 0 and 5.
		dynamicInfo.approval_state = dynamicInfo.approval_state == 1 ? 0 : 1;
		if (dynamicInfo.approval_state == 1) {
			dynamicInfo.approval_num += 1;
		} else {
			dynamicInfo.approval_num -= 1;
		}
		viewHolder.approvalText.setSelected(dynamicInfo.approval_state == 1 ? true : false);
		// 刷新UI
		updateCounts();

		// Sends the new state, so the server gets 1 to like and 0 to unlike.
		postApproval(dynamicInfo.approval_state);
	}

}
