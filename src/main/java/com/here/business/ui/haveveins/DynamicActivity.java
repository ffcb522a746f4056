/*
 * Shows a feed of DynamicInfo posts in a pull-to-refresh list and handles the actions on each
 * post. The "fromtype" intent extra picks the feed, the title and whether the back button is
 * shown. initViews reads that extra and builds the adapter over dynamicList, and initData then
 * fills the list from a cache file and the pending-publish queue before it fetches pages of 20
 * from the server. EventBus events update the list in place when a post is published, deleted or
 * added. Comment, reply, report and delete dialogs keep their target in shared fields until their
 * callbacks fire.
 */
package com.here.business.ui.haveveins;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.AdapterCallback;
import com.here.business.adapter.CommentAdapter;
import com.here.business.adapter.DynamicInfoAdapter;
import com.here.business.bean.DynamicInfo;
import com.here.business.bean.IntPair;
import com.here.business.bean.RequestVo;
import com.here.business.common.DynamicInfoQueue;
import com.here.business.common.Navigator;
import com.here.business.component.ChatShareHelper;
import com.here.business.component.ShareController;
import com.here.business.component.ShareContentHolder;
import com.here.business.ui.huodong.AddDianpingActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.BaseFragment;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.CommentActionListener;
import com.here.business.utils.CommentSubmitListener2;
import com.here.business.utils.DialogHelper;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LocationHelper;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.wrapper.CircleFriendshipItem;
import com.here.business.wrapper.DynamicItem;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.here.business.share.WXShareHelper;
import com.here.business.config.StoragePaths;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DynamicActivity extends BaseFragment implements AdapterView.OnItemClickListener,
		AdapterCallback, LoginCallback, CommentSubmitListener2,
		CommentActionListener, XListViewListener {

	/**
	 * Set in initViews from the "fromtype" extra. 0, the default, is the main feed, and only it
	 * gets the file cache, prepended new posts and the new-post tip; 1 to 5 choose other feeds in
	 * loadFeed.
	 */
	int fromType = 0;
	private String friendUid = "";
	private View rootView;
	/**
	 * Zero-based page. loadFeed skips pageIndex * 20 posts. onRefresh resets it, and onLoadMore
	 * raises it only while hasMore is true.
	 */
	int pageIndex = 0;
	XListView listView;

	boolean hasMore = false;
	/**
	 * The adapter holds this same list instance, so each change here is followed by
	 * notifyDataSetChanged. An entry with id 0 is still being published (see isPending).
	 */
	List<DynamicInfo> dynamicList = new ArrayList<DynamicInfo>();
	List<DynamicInfo> cachedList = new ArrayList<DynamicInfo>();
	private ShareContentHolder shareContent;
	DynamicInfoAdapter adapter;

	/**
	 * The post picked in shareDynamic, kept until a CircleFriendshipItem event names the circle or
	 * friend to send it to; it is cleared after one send.
	 */
	private DynamicInfo pendingShareInfo;
	private IWXAPI wxApi;

	private BroadcastReceiver remindReceiver = new RemindReceiver(this);
	private LinearLayout refreshTipLayout;

	LinearLayout newDynamicTipLayout;
	private TextView newDynamicText;

	/**
	 * Reply target name, set in onRangeChanged and sent by onCommentSubmit when commentType is 2.
	 */
	private String replyToName = "";
	int commentParentPosition;
	private int commentPosition;

	int screenWidth;
	private int screenHeight;

	CommentAdapter commentHolder;
	/**
	 * Holds a post id when commentType is 0 (sent as "tid") and a comment id otherwise (sent as
	 * "comment_id", and also used for report and delete).
	 */
	private int commentId;
	/**
	 * 0 means a new comment on a post (onCommentsAttached) and 2 a reply to a comment (onClick
	 * with 4); onCommentSubmit ignores any other value.
	 */
	int commentType;

	/**
	 * A post finished publishing: the first still-pending entry (id 0) equal to it takes its
	 * server id, which ends its pending state.
	 */
	public void onEventMainThread(DynamicInfo info) {
		if (info != null && dynamicList != null && dynamicList.size() > 0) {
			Iterator<DynamicInfo> iterator = dynamicList.iterator();
			while (iterator.hasNext()) {
				DynamicInfo pending = iterator.next();
				// a still-publishing item matching the published one takes its new id
				if (pending.id == 0 && pending.equals(info)) {
					pending.id = info.id;
					adapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/**
	 * Removal event: when count is 1, start is the id of the post to drop, and only the first
	 * match is removed. A start of -1 is ignored.
	 */
	public void onEventMainThread(IntPair pair) {
		if (pair.start != -1 && pair.count == 1) {
			for (int i = 0; i < dynamicList.size(); i++) {
				DynamicInfo d = dynamicList.get(i);
				if (d.id == pair.start) {
					dynamicList.remove(i);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * A new post is prepended, but only on the main feed (fromType 0).
	 */
	public void onEventMainThread(DynamicItem item) {
		if (fromType == 0) {
			dynamicList.add(0, item.dynamicInfo);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * On being shown again with an empty list, the first page is fetched.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (dynamicList.size() == 0) {
				loadFeed();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's view type selects the target: 1 and 3 open the article detail in two
		// forms, 2 opens the post's jump link, and 4 opens the author's card. Any exception from
		// the casts or the launch is printed and the click is dropped.
		try {
			int type = ((Adapter) parent.getAdapter())
					.getItemViewType(position);
			DynamicInfo info = (DynamicInfo) ((Adapter) parent
					.getAdapter()).getItem(position);
			switch (type) {
			case 1:
				ActivityLauncher.startArticleScrapDetail(context, info);
				break;
			case 2:
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(info
						.getJump()));
				this.activity.startActivity(it);
				break;
			case 3:
				ActivityLauncher.startArticleScrapDetailSimple(context, info);
				break;
			case 4:
				Navigator.openSuperCardFrom(context,
						new StringBuilder(String.valueOf(info.getUid()))
								.toString(), 51);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only successful results with request code 32973 go on, to WeiboHelper.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 32973:
				WeiboHelper.onActivityResult(activity, requestCode,
						resultCode, data);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);// 注册EventBus
	}

	/**
	 * The receiver is registered in createView, so this assumes createView has run before
	 * destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		context.unregisterReceiver(remindReceiver);

	}

	/**
	 * item.type must equal the host activity's hash code, so share-target events meant for other
	 * screens are ignored. A circle takes priority over a friend, and posts and activities use
	 * different share calls.
	 */
	public void onEventMainThread(CircleFriendshipItem item) {
		if (getActivity().hashCode() == item.type) {
			if (item.circle != null) {
				if (pendingShareInfo != null) {
					if (pendingShareInfo.isDynamic()) {
						ChatShareHelper.getInstance().shareDetailToCircle(getActivity(), item,
								pendingShareInfo, pendingShareInfo.id);
					} else {
						ChatShareHelper.getInstance().shareActivityToCircle(getActivity(), item,
								pendingShareInfo, pendingShareInfo.id);
					}
					pendingShareInfo = null;
				}

			} else if (item.friendship != null) {
				if (pendingShareInfo != null) {
					if (pendingShareInfo.isDynamic()) {
						ChatShareHelper.getInstance().shareDetailToPoint(getActivity(), item,
								pendingShareInfo, pendingShareInfo.id);
					} else {
						ChatShareHelper.getInstance().shareActivityToPoint(getActivity(), item,
								pendingShareInfo, pendingShareInfo.id);
					}
					pendingShareInfo = null;
				}
			}
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.activity_dynamic_main_new, container, false);
		// Screen size is kept for sizing the item and comment dialogs.
		screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		// Registered here and unregistered in onDestroy.
		context.registerReceiver(remindReceiver, new IntentFilter(
				"com.jiyu.message.onRemind."));
		return rootView;
	}

	/**
	 * Builds the request for the current fromType and page; the result goes to
	 * DynamicFeedLoadCallback, which is handed this fragment.
	 */
	private void loadFeed() {
		RequestVo requestVo = new RequestVo();
		RequestVo.context = this.activity;
		HashMap<String, Object> params = new HashMap<String, Object>();
		switch (fromType) {
		case 1:
			requestVo.url = "http://feed.feedapp.example/feed/hotActivity";
			break;
		case 2:
			requestVo.url = "http://feed.feedapp.example/feed/freshFeeds";
			break;
		case 3:
			requestVo.url = "http://feed.feedapp.example/feed/successFeeds";
			break;
		case 4:
			requestVo.url = "http://feed.feedapp.example/feed/myFeed";
			break;
		case 5:
			requestVo.url = "http://feed.feedapp.example/feed/friendFeed";
			// The friend feed needs the other user's id, taken from the "uid" extra.
			friendUid = getActivity().getIntent().getStringExtra("uid");
			params.put("otherId", friendUid);
			break;
		default:
			requestVo.url = "http://feed.feedapp.example/feed/allFeed";
			break;
		}
		params.put("apptoken", StringUtils.getAppToken(context));
		params.put("uid", StringUtils.getUid(context));
		params.put("limit", 20);
		// Offset from the page, e.g. pageIndex 2 gives limit 20, skip 40.
		params.put("skip", pageIndex * 20);
		params.put("latlng", LocationHelper.getInstance(activity)
				.getLatLngString());
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;
		requestData(requestVo, new DynamicFeedLoadCallback(this));
	}

	@Override
	protected void initData() {
		// Registers the WeChat API before any share can run, and attaches the adapter and click
		// listeners built over views found in initViews.
		wxApi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", false);
		wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
		WXShareHelper.getApi(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		refreshTipLayout.setOnClickListener(new DynamicShareClickListener(this));
		newDynamicTipLayout.setOnClickListener(new DynamicNewClickListener(
				this));
		// The main feed first shows the saved first-page response from the per-device file, so the
		// list is not empty while the network call is pending.
		if (fromType == 0) {
			String path = StoragePaths.getUrlDir(attachedActivity);
			String jsonStr = FileUtils.readFileToString(attachedActivity, path
					+ "/" + deviceId + "home_dynamic" + ".data");
			if (jsonStr != null && !jsonStr.isEmpty()) {
				ALLFeedResult result = JsonUtils
						.fromJson(jsonStr, ALLFeedResult.class);
				if (result != null && result.success == 1) {
					this.hasMore = (result.hasmore == 1);
					// On the first page, finished items are dropped from the publish queue and the
					// rest are shown above the server posts. Each is inserted at index 0, so queue
					// [A, B] shows as B, A.
					if (pageIndex == 0) {
						dynamicList.clear();
						if (fromType == 0 || fromType == 4) {
							DynamicInfoQueue.getInstance()
									.removeSucceeded();
							cachedList = DynamicInfoQueue.getInstance()
									.getItems();
							for (int i = 0; i < cachedList.size(); i++) {
								dynamicList.add(0, cachedList.get(i));
							}
						}
					}

					if (result.data != null) {
						dynamicList.addAll(result.data);
					}
					adapter.notifyDataSetChanged();
				}
			}

		}
		// Always fetches from the server as well, whether or not the cache filled the list.
		loadFeed();

	}

	@Override
	protected void initViews(View rootView) {
		// Must run before initData: it sets fromType and creates the adapter that initData
		// attaches.
		this.fromType = getActivity().getIntent().getIntExtra("fromtype", 0);
		refreshTipLayout = (LinearLayout) rootView
				.findViewById(R.id.dynamic_share);
		this.newDynamicTipLayout = (LinearLayout) rootView
				.findViewById(R.id.new_dynamic);
		listView = (XListView) rootView.findViewById(R.id.dynamic_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new DynamicInfoAdapter(context, dynamicList, this);
		adapter.setFromType(this.fromType);
		newDynamicText = (TextView) rootView.findViewById(R.id.new_dynamic_text);
		rootView.findViewById(R.id.new_dynamic).setVisibility(View.GONE);
		rootView.findViewById(R.id.dynamic_settings_title)
				.setVisibility(View.GONE);

		rootView.findViewById(R.id.dynamic_back).setOnClickListener(
				new DynamicBackClickListener(this));

		String title = "";
		switch (fromType) {

		case 1:
			rootView.findViewById(R.id.dynamic_back).setVisibility(View.VISIBLE);
			title = "热门活动";
			break;
		case 2:
			rootView.findViewById(R.id.dynamic_back).setVisibility(View.VISIBLE);
			title = "最新动态";
			break;
		case 3:
			rootView.findViewById(R.id.dynamic_back).setVisibility(View.VISIBLE);
			title = "成功故事";
			break;
		case 4:
			rootView.findViewById(R.id.dynamic_back).setVisibility(View.VISIBLE);
			title = "我的动态";
			break;
		case 5:
			title = getActivity().getIntent().getStringExtra("nikname") + "的动态";
			rootView.findViewById(R.id.dynamic_back).setVisibility(View.VISIBLE);
			break;
		default:
			rootView.findViewById(R.id.dynamic_settings_title).setVisibility(
					View.VISIBLE);
			title = "动态";
		}
		TextView titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setText(title);

	}

	/**
	 * Called after a Weibo login completes; it retries the share stored in shareContent, if one is
	 * set.
	 */
	@Override
	public void onSuccess() {
		if (shareContent != null) {
			ShareController
					.getInstance()
					.restoreWeiboAuthAndShare(
							(BaseActivity) getActivity(),
							ShareController.ShareContentType.PUBLISH,
							shareContent, this);
		}

	}

	/**
	 * Pending posts (id 0) are skipped. The post's current approval state is sent as the request
	 * type.
	 */
	@Override
	public void onItemSelected(int position) {
		DynamicInfo element = this.dynamicList.get(position);
		if (!isPending(element)) {
			int type = element.getApproval_state();
			requestApproval(type, position);
		}
	}

	@Override
	public void onItemClicked(int position) {
		DynamicInfo element = this.dynamicList.get(position);
		if (!isPending(element)) {
			DialogHelper.getInstance(context).showDynamicInfoDialog(context,
					element, screenWidth);
		}
	}

	private boolean isPending(DynamicInfo element) {
		return element.id == 0;
	}

	/**
	 * Despite its name, this shares the post at the position; a pending post only gets a toast,
	 * worded for a post or for an activity.
	 */
	@Override
	public void onItemRemoved(int position) {
		DynamicInfo element = this.dynamicList.get(position);
		if (!isPending(element)) {
			this.shareDynamic(position);
		} else {
			if (element.isDynamic()) {
				UIUtils.showToast("该动态正在发布中...");
			} else {
				UIUtils.showToast("该活动正在发布中...");
			}
		}
	}

	private void shareDynamic(int position) {
		this.shareContent = new ShareContentHolder();
		// The share holder carries the post id as its type, and the post is also kept in
		// pendingShareInfo for a later circle or friend choice.
		shareContent.type = dynamicList.get(position).getId();
		shareContent.dynamic = dynamicList.get(position);
		pendingShareInfo = dynamicList.get(position);
		ShareController.getInstance().shareCommon((BaseActivity) this.getActivity(),
				ShareController.ShareContentType.PUBLISH, shareContent,
				this.wxApi, this);
	}

	private void requestApproval(final int type, int position) {
		RequestVo requestVo = new RequestVo();
		RequestVo.context = context;
		HashMap<String, Object> params = new HashMap<String, Object>();
		requestVo.url = "http://api.feedapp.example/feedapproval";
		params.put("tid", dynamicList.get(position).getId());
		params.put("type", type);
		// The base class's deviceName and deviceId fields are sent as apptoken and uid.
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;
		requestData(requestVo, new DynamicActionResultCallback(this, type));
	}

	/**
	 * Choices from the comment sheet in onRangeChanged: 5 reports the comment in commentId, 6
	 * deletes it, and 4 sets reply mode and opens the input dialog.
	 */
	@Override
	public void onClick(int type) {
		if (type == 5) {
			Intent it = new Intent(this.activity, AddDianpingActivity.class);
			it.putExtra("requestCode", 11);
			it.putExtra("tid", this.commentId);
			it.putExtra("type", 3);
			startActivity(it);
		} else if (type == 6) {
			String url = "http://api.feedapp.example/deletecomment";
			requestDeleteComment(url, this.commentParentPosition,
					this.commentPosition);
		} else if (type == 4) { // comment
			this.commentType = 2;
			DialogHelper.getInstance(appContext).showCommentDialog(context,
					screenWidth, screenHeight, this);
		}
	}

	/**
	 * Called by the input dialog; commentType chooses between adding a comment to the post and
	 * replying to replyToName.
	 */
	@Override
	public void onCommentSubmit(String content, Dialog dialog) {
		String replyContent;
		if (commentType == 0) {
			replyContent = content;
			String url = "http://api.feedapp.example/addcomment";
			sendComment(replyContent, dialog, url, "");
		} else if (commentType == 2) {
			replyContent = content;
			String url = "http://api.feedapp.example/replycomment";
			sendComment(replyContent, dialog, url, replyToName);
		}
	}

	private void sendComment(String replyContent, Dialog dialog, String url,
			String replyedName) {
		this.showProgressDialog();
		RequestVo requestVo = new RequestVo();
		RequestVo.context = context;
		requestVo.url = url;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		// The same commentId field is sent under a different key depending on the mode.
		if (this.commentType == 2) {
			params.put("comment_id", this.commentId);
		} else {
			params.put("tid", this.commentId);
		}
		params.put("content", replyContent);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;
		requestData(requestVo, new DynamicCommentCallback(this, dialog,
				replyContent, replyedName));
	}

	/**
	 * Starts a new comment on the post at position: the target is stored and the input dialog
	 * opened. Pending posts are ignored.
	 */
	@Override
	public void onCommentsAttached(int position, ListView i,
			CommentAdapter commentAdapter) {
		if (!isPending(dynamicList.get(position))) {
			this.commentHolder = commentAdapter;
			commentParentPosition = position;
			commentId = dynamicList.get(position).getId();
			commentType = 0;
			DialogHelper.getInstance(activity).showCommentDialog(
					context, screenWidth, screenHeight, this);
		} else {
			return;
		}
	}

	@Override
	public void onRangeChanged(int parentIndex, int subIndex) {
		// Comment type 1 is addressed to its replay_name; types 0 and 2 use the commenter's name.
		int type = dynamicList.get(parentIndex).comments.get(subIndex).type;
		if (type == 2) {
			replyToName = dynamicList.get(parentIndex).comments.get(subIndex).name;
		} else if (type == 1) {
			replyToName = dynamicList.get(parentIndex).comments.get(subIndex).replay_name;

		} else if (type == 0) {
			replyToName = dynamicList.get(parentIndex).comments.get(subIndex).name;
		}
		commentParentPosition = parentIndex;
		commentPosition = subIndex;
		String commentId = dynamicList.get(parentIndex).comments.get(subIndex).id;
		String replyerId = dynamicList.get(parentIndex).comments.get(subIndex).replay_uid
				+ "";
		long creatorId = dynamicList.get(parentIndex).comments.get(subIndex).uid;
		Log.e("jiyu", "UID:  " + deviceId + "  uuid:  " + creatorId);
		// Entries without an id cannot be acted on; Integer.valueOf below throws
		// NumberFormatException for a non-numeric id.
		if (commentId == null || "".equals(commentId)) {
			return;
		}
		this.commentId = Integer.valueOf(commentId);

		// With no reply target, ownership falls back to the comment's creator, so a user's
		// top-level comment also counts as theirs.
		if (TextUtils.isEmpty(replyerId) || "0".equals(replyerId)) {
			replyerId = creatorId + "";

		}
		// The sheet reports its rows as 0 and 1; onClick takes a comment's 回复, 举报 and 删除 as
		// 4, 5 and 6.
		final int first = deviceId.equals(replyerId) ? 6 : 4;
		// E.g. your own comment shows only 删除: row 0 gives 6 + 0 = 6, delete. Another user's
		// comment with row 1 gives 4 + 1 = 5, report.
		CommentSubmitListener2 choice = new CommentSubmitListener2() {
			public void onClick(int option) {
				DynamicActivity.this.onClick(first + option);
			}
		};
		if (deviceId.equals(replyerId)) {
			DialogHelper.showSingleOptionDialog(context, new String[] { "删除" },
					choice);
		} else {
			DialogHelper.showOptionsDialogHideLast(context, new String[] {
					"回复", "举报", "删除" }, choice, true);
		}
	}

	/**
	 * The unread count is stored per device in preferences; the tip shows only on the main feed,
	 * once its views exist, and when the count is above zero.
	 */
	public void showNewDynamicTip() {
		int num = (Integer) PreferenceHelper.getValue(context,
				"NewDynamic" + deviceId, 0);
		if (newDynamicTipLayout != null && newDynamicText != null && num > 0
				&& this.fromType == 0) {
			newDynamicTipLayout.setVisibility(View.VISIBLE);
			newDynamicText.setText(num + "条新动态");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		showNewDynamicTip();
	}

	/**
	 * The comment id comes from this.commentId; the positions go to the callback to locate the
	 * entry.
	 */
	private void requestDeleteComment(String url, int commentParentPosition,
			int commentPosition) {
		Log.e("jiyu", "position  " + commentParentPosition
				+ "   subPosition   " + commentPosition);
		this.showProgressDialog();
		RequestVo requestVo = new RequestVo();
		RequestVo.context = context;
		requestVo.url = url;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("comment_id", this.commentId);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;
		Log.i("jiyu", "params:  " + requestVo.toString());

		requestData(requestVo, new DynamicCommentDeleteCallback(this,
				commentParentPosition, commentPosition));
	}

	/**
	 * Restarts at page 0. A negative stored count is reset to 0 under the key built from
	 * StringUtils.getUid.
	 */
	@Override
	public void onRefresh() {
		int newDynamicNum = (Integer) PreferenceHelper.getValue(context,
				"NewDynamic" + deviceId, 0);
		if (newDynamicNum < 0) {
			PreferenceHelper.putValue(context,
					"NewDynamic" + StringUtils.getUid(context), 0);
		}
		this.pageIndex = 0;
		this.hasMore = false;
		loadFeed();
	}

	@Override
	public void onLoadMore() {
		// Only fetches when the last page reported more. The loading footer is stopped right away
		// either way.
		if (hasMore) {
			pageIndex += 1;
			loadFeed();
		}
		listView.stopLoadMore();
	}

	/**
	 * Server page shape, read from the cache file in initData: success 1 marks a usable response
	 * and hasmore 1 allows onLoadMore.
	 */
	public class ALLFeedResult implements Serializable {
		public List<DynamicInfo> data;
		public int success;
		public int hasmore;
	}

	public class UserFeedResult extends ALLFeedResult {
		public String hot;
		public int approval_num;
		public int comments_num;
		public int view_num;
		public int repost_num;
		public int outsite_num;
	}

}
