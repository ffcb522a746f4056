/*
 * Shows the current user's Weibo friends from the local T_SINAWEIBOFRIENDS table in an XListView,
 * 20 rows per page, and reports Weibo share results as toasts. Every onResume goes through
 * initListener, which reopens the database and reloads from offset 0. Pull-to-refresh also
 * restarts at 0 and replaces the adapter data, while load-more moves the offset on by 20 and
 * appends. onCreate fills the header, may start a Weibo login through SinaLoginCallback, and
 * registers the Weibo share API so responses arrive in onResponse.
 */
package com.here.business.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.SinaShareFriendsAdapter;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.db.DBSinaShareFriendsInfo;
import com.here.business.common.Navigator;
import com.here.business.config.ShareKeys;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.SharedPrefsHelper;
import com.here.business.utils.StringUtils;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.util.List;

public class SinaWeiBoShareActivity extends BaseActivity implements
		View.OnClickListener, XListViewListener, IWeiboHandler.Response {

	private RelativeLayout backButton = null;

	public TextView title;
	public TextView subtitle;
	public ImageView icon;

	public XListView listView;
	public SinaShareFriendsAdapter adapter;
	public ProgressBar progressBar;

	private FinalDb db;

	public int offset;
	/* 装载用户适配器列表数据源 */
	private List<DBSinaShareFriendsInfo> friends;

	public TextView emptyView;

	private RelativeLayout container;
	/**
	 * Read once when the activity object is built; baseQuery uses it, so it must stay declared
	 * above baseQuery or the string would hold null.
	 */
	public String ownerId = String.valueOf(AppContext.getInstance().getUserId()); // 主人ID

	public String baseQuery = "SELECT * FROM T_SINAWEIBOFRIENDS WHERE OWNERID="
			+ this.ownerId + " ";

	@Override
	protected void initView() {
		setContentView(R.layout.ac_sinainvite_friends);
	}

	@Override
	protected void initData() {
		backButton = (RelativeLayout) findViewById(R.id.back_btn);
		container = (RelativeLayout) findViewById(R.id.rl_invite_container);
		// Fixes the list container at 800 pixels wide, centered, and as tall as its parent.
		RelativeLayout.LayoutParams paras = new RelativeLayout.LayoutParams(800,
				ViewGroup.LayoutParams.MATCH_PARENT);
		paras.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setLayoutParams(paras);

		icon = (ImageView) findViewById(R.id.head_icon);
		title = (TextView) findViewById(R.id.head_text);
		subtitle = (TextView) findViewById(R.id.item_summary);
		listView = (XListView) findViewById(R.id.invite_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress_line);
		emptyView = (TextView) findViewById(R.id.emptyview);

	}

	/**
	 * 根据偏移量分页查询好友
	 */
	private void loadFriends(boolean addOrModify) {
		// LIMIT offset,count form: with offset 20 this reads rows 21 to 40 of the newest-first
		// list.
		String query = this.baseQuery
				+ " order by time desc limit "
				+ String.valueOf(this.offset) // 分页用户
				+ "," + 20;
		friends = this.db
				.findAllByQuery(DBSinaShareFriendsInfo.class, query,
						"T_SINAWEIBOFRIENDS");

		if (friends != null && friends.size() > 0) {
			addPlaceholderFriend();
			refreshAdapter(addOrModify);
			progressBar.setVisibility(View.GONE);
		} else if (adapter != null && adapter.getFriends() != null
				&& adapter.getFriends().size() > 0) {
			// Reached when this page is empty but the adapter already holds rows, as after loading
			// past the last row; the list stays visible and the adapter is handed the empty page.
			addPlaceholderFriend();
			refreshAdapter(addOrModify);
			progressBar.setVisibility(View.GONE);
		} else {
			// No rows in this page or in the adapter, so the empty view replaces the list.
			emptyView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * The first call builds the adapter over this page's list; after that, addOrModify true
	 * appends the page for load-more and false replaces the data on refresh or resume.
	 */
	private void refreshAdapter(boolean addOrModify) {
		Logger.debugWithTag("SinaWeiBoShareActivity", adapter + ";addOrModify:"
				+ addOrModify);
		if (adapter == null) {
			adapter = new SinaShareFriendsAdapter(this, friends);
			listView.setAdapter(adapter);
		} else if (addOrModify) {
			adapter.addFriends(friends);
		} else {
			adapter.setFriends(friends);
		}
	}

	private void initHeader() {
		icon.setImageResource(R.drawable.share_icon_sina_mini);
		title.setText(R.string.sheet_action_share_to_sina);
		subtitle.setText(R.string.send_weibo_for_invite_friends);
	}

	private void showHeader() {
		icon.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void showCardPromptIfNeeded() {
		String userId = String.valueOf(AppContext.getInstance().getUserId());
		String cardInfoJson = FileUtils.readText(context, "cardinfo" + userId + ".data", true);
		if (!TextUtils.isEmpty(cardInfoJson))
		{
			SuperCardFirstResult cardInfo = JsonUtils.fromJson(cardInfoJson,
					SuperCardFirstResult.class);
			
			if (cardInfo != null) {
				SharedPrefsHelper prefs = new SharedPrefsHelper(context);
				
				// Defaults to 0; LoginResultCallback stores 1 under the same key, which stops this
				// prompt.
				int sinaBind = prefs.getInt(ShareKeys.sinaBindFlag + userId, Integer.valueOf(0));
				int finished = Integer.valueOf(cardInfo.flag);
				// Login starts only when both hold: StringUtils.isFlagSet is false for the card
				// flag with 3, and no binding is stored for this user.
				if (!StringUtils.isFlagSet(finished, 3) && sinaBind <= 0)// 判断是否绑定新浪微博，没有绑定去绑定
				{
					WeiboHelper.login(this, new SinaLoginCallback(this));
				}
			}
		}
	}

	public void addPlaceholderFriend() {    // 在列表首位插入占位项，只插入一次
		// placeholderAdded is never reset, so only the first non-empty page this activity loads
		// gets the extra item at index 0, ahead of the real rows.
		if (this.placeholderAdded == 0) {
			DBSinaShareFriendsInfo ps = new DBSinaShareFriendsInfo();
			ps.setUid("9000000");
			friends.add(0, ps);
			this.placeholderAdded = 1;
		}
	}

	private int placeholderAdded = 0;

	@Override
	protected void initListener() {
		// Runs from onResume, so each resume reopens the database, resets paging and replaces the
		// adapter's data with the first page.
		this.offset = 0;
		this.db = new FinalDb(this, "demaiThree.db");
		loadFriends(false);
	}

	@Override
	public void onRefresh() {
		Logger.debugWithTag("SinaWeiBoShareActivity", "onRefresh");
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.saveRefreshTime(context,
				"HaveveinSinaInviteFriendFrushTime");
		// Restarting at offset 0 with addOrModify false swaps the adapter contents for the newest
		// 20 rows.
		this.offset = 0;
		loadFriends(false);
	}

	@Override
	public void onLoadMore() {

		Logger.debugWithTag(
				"SinaWeiBoShareActivity",
				"onRefresh" + (friends != null));

		// Skips paging when the last query gave no list; otherwise the offset moves on one page (0
		// to 20, then 40) and the result is appended.
		if (friends != null) {
			this.offset += 20;
			loadFriends(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			addWriteLog("sinainvitefriends_back");
			Navigator.finishActivity((Activity) context);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initHeader();
		this.showHeader();
		this.bindListeners();

		// May open the Weibo login flow, whose success path ends in LoginResultCallback recording
		// the binding.
		this.showCardPromptIfNeeded();

		// 创建微博 SDK 接口实例
		WeiboHelper.shareApi = WeiboShareSDK.createWeiboAPI(this,
				"YOUR_WEIBO_APP_KEY");
		// The launching intent may carry a share result, which handleWeiboResponse passes to
		// onResponse.
		WeiboHelper.shareApi.handleWeiboResponse(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (WeiboHelper.shareApi != null) {
			Logger.debugWithTag("SinaWeiBoShareActivity",
					"Response :onNewIntentonNewIntentonNewIntentonNewIntent");
			WeiboHelper.shareApi.handleWeiboResponse(intent, this);
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		Logger.debugWithTag("SinaWeiBoShareActivity", "baseResp.errCode........");
		// Only codes 0 and 2 give feedback, as the success and cancel toasts; any other code is
		// ignored.
		switch (baseResp.errCode) {
		case 0:
			// 分享成功
			Navigator.showToastResource(
					SinaWeiBoShareActivity.this, R.string.share_success);
			break;
		case 2:
			Navigator.showToastResource(
					SinaWeiBoShareActivity.this, R.string.share_cancel);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.initListener();
	}
}
