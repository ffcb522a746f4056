/*
 * Shows the signed-in user's profile page as a fragment. Each resume clears the user data, refills
 * it from a cached JSON file when one parses, and then requests fresh data, handing the reply to
 * MineUserInfoCallback. A broadcast receiver is registered when the view is created and
 * unregistered in onDestroy. Taps go through onClick, which opens other screens and passes fields
 * of userResult as extras. A visitor dot is driven by a stored counter keyed by "MineLook" plus
 * deviceId, and that counter is reset when the visitors row is tapped.
 */
package com.here.business.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.here.business.ConfigStore;
import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.MineUserResult;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.config.StoragePaths;
import com.here.business.ui.group.GroupCodeActivity;
import com.here.business.ui.main.BaseFragment;
import com.here.business.ui.messages.AttFunStarFragmentActivity;
import com.here.business.ui.supercard.EditSuperCardActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.ui.supercard.edit.ShowPhotosActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.FileUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonMapper;
import com.here.business.utils.ListUtils;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.SharedPrefsHelper;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.widget.roundediamgeview.RoundedImageView;

import java.util.HashMap;
import java.util.List;

public class MineActivity01 extends BaseFragment implements View.OnClickListener {
	Handler handler = new MineActivityHandler(this);
	private SharedPrefsHelper prefHelper;	
	private View rootView;
	private TextView eventNumView;
	/**
	 * Set to true when the stored visitor count is positive, and cleared again when the visitors
	 * row is tapped.
	 */
	private boolean hasNewVisitors;
	private ImageView visitorDot;
	private InfoMethod infoHelper = new InfoMethod();
	private int pageIndex = 0;	
	/**
	 * Set to null at the start of every onResume and refilled only when the cached file parses.
	 */
	MineUserResult userResult;	
	/**
	 * Registered in createView and unregistered in onDestroy, so these two calls must stay paired.
	 */
	private BroadcastReceiver remindReceiver = new MineMessageReceiver(this);
	private String savedVersion;
	private boolean firstLoad = true;
	long firstTimestamp = 0L;
	long secondTimestamp = 0L;

	private List<DBMobileListinfo> mobileList = ListUtils.getEmptyList();

	/**
	 * Fills the header, avatar, name, level and counters from userResult, so callers must make
	 * sure it is non-null first, as onResume does.
	 */
	void showUserInfo(boolean isHottest) {

		rootView.findViewById(R.id.header_send).setVisibility(View.GONE);
		ImageView erWeimaImg = (ImageView) rootView.findViewById(R.id.btn_showerweima);
		erWeimaImg.setVisibility(View.VISIBLE);
		erWeimaImg.setImageResource(R.drawable.saha_ec_in);
		erWeimaImg.setOnClickListener(this);
		// When the event count can't be converted and null comes back, the counter keeps whatever
		// text it already showed. A value of "12" displays as 12.
		Integer value = StringUtils.toInteger(userResult.event_num);
		if (value != null) {
			this.eventNumView.setText("" + value);
		}

		RoundedImageView avatarImageView = (RoundedImageView) rootView.findViewById(R.id.mine_item_face_riv);
		avatarImageView.setOnClickListener(this);
		avatarImageView.setRound(true);
		ImageLoadHelper.displayImage(FaceUrls.getFaceUrl(userResult.uid, "s"), avatarImageView);

		TextView username = ((TextView) rootView.findViewById(R.id.mine_item_username));
		username.setText(userResult.name);

		// The star count is turned into a string and put into the level_title format, so 3 stars
		// fills the placeholder with "3".
		String str = String.format(getString(R.string.level_title),
				"" + userResult.resources_star);
		TextView lvText = ((TextView) rootView.findViewById(R.id.level_text));
		lvText.setText(str);
		rootView.findViewById(R.id.thc_defend_ll).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.thc_defend_num)).setText(userResult.collection + "");
		rootView.findViewById(R.id.thc_myactive).setOnClickListener(this);
		rootView.findViewById(R.id.thc_mynews).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.thc_mynews_num)).setText(userResult.post_topic_num + "");
		rootView.findViewById(R.id.thc_setting_new).setOnClickListener(this);
		rootView.findViewById(R.id.thc_setting_new).setOnClickListener(this);

		// Reads the server version code from the private config preferences, falling back to
		// "2.02" when no value is stored.
		savedVersion = context.getSharedPreferences(
				ConfigStore.SP_CONFIG_NAME, Context.MODE_PRIVATE).getString(
				ConfigStore.SERVER_VERSION_CODE_KEY,
				"2.02");

	}

	/**
	 * Reads the counter stored under "MineLook" plus deviceId, defaulting to 0. A count of 0 or
	 * less only hides the dot and leaves hasNewVisitors as it was.
	 */
	final void updateVisitorBadge() {
		int numOfLook = (Integer) PreferenceHelper.getValue(context,
				"MineLook" + deviceId, 0);
		if (numOfLook > 0) {
			hasNewVisitors = true;
			visitorDot.setVisibility(View.VISIBLE);
		} else {
			visitorDot.setVisibility(View.GONE);
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		// Inflates with no parent and also registers the receiver, so this must run before
		// onDestroy can unregister it.
		rootView = inflater.inflate(R.layout.title_mine_item, null);
		prefHelper = new SharedPrefsHelper(context);
		context.registerReceiver(remindReceiver, new IntentFilter(
				"com.jiyu.message.onRemind."));
		return rootView;

	}

	@Override
	protected void initViews(View view) {
		((TextView)rootView.findViewById(R.id.headText)).setText(context.getString(R.string.mine_text));
		eventNumView = (TextView) rootView.findViewById(R.id.thc_myactive_num);
		rootView.findViewById(R.id.thc_card).setOnClickListener(this);
		rootView.findViewById(R.id.mine_sectary).setOnClickListener(this);
		rootView.findViewById(R.id.text_headtitle).setOnClickListener(this);
		rootView.findViewById(R.id.thc_setting).setOnClickListener(this);
		rootView.findViewById(R.id.mine_look).setOnClickListener(this);
		this.visitorDot = (ImageView) rootView
				.findViewById(R.id.mine_look_dot);

	}

	@Override
	protected void initData() {

	}


	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id, and ids that are not listed fall through to default
		// and do nothing.
		switch (v.getId()) {

		case R.id.mine_item_face_riv:// 照片墙
			startActivity(new Intent(context, ShowPhotosActivity.class));
			break;
		case R.id.btn_showerweima:
			startActivity(new Intent(context, GroupCodeActivity.class)
					.putExtra("from", 1)
					.putExtra("tip", getString(R.string.look_erweima_tip))
					.putExtra("name", userResult.name));
			break;

		case R.id.text_headtitle:// 超级名片
			StatService.onEvent(context, "my_viewsc", "pass", 1);
			Intent cardEditIt = new Intent(context, SuperCardActivity.class);
			cardEditIt.putExtra("uid", UIUtils.getUserId());
			startActivity(cardEditIt);
			break;
		case R.id.mine_edit_card:
			StatService.onEvent(context, "my_editsc", "pass", 1);
			startActivity(new Intent(context, SuperCardActivity.class)
					.putExtra("uid", deviceId));
			break;
		case R.id.thc_card:// 编辑超级名片

			startActivity(new Intent(context, EditSuperCardActivity.class));
			break;

		case R.id.thc_setting: // 设置
			startActivity(new Intent(context, MinePrivacyActivity.class).putExtra("tag", 1));
			break;
		case R.id.mine_sectary:
			startActivity(new Intent(attachedActivity, AttFunStarFragmentActivity.class));
			break;

		case R.id.thc_myactive:// 与我相关的活动
			startActivity(new Intent(context, MyActiveListActivity.class)
					.putExtra("uid", userResult.uid)
					.putExtra("name", userResult.name)
					.putExtra("num", userResult.event_num).putExtra("tag", 0));
			break;
		case R.id.thc_mynews:
			StatService.onEvent(context, "my_viewmyfeeds",
					"pass", 1);
			// When the loaded uid equals deviceId, the user's own feed opens through the type-4
			// launcher; otherwise the feed of the loaded uid and name opens.
			if (deviceId.equals(userResult.uid)) {
				ActivityLauncher.startUserFeedType4(context);
			} else {				 
				ActivityLauncher.startUserFeed(context, userResult.uid,
						userResult.name);
			}
			break;

		case R.id.mine_look:// 有谁看过我
			StatService.onEvent(context, "my_visit", "pass", 1);
			// Zeroing the stored counter before leaving means the next updateVisitorBadge call, on
			// resume, hides the dot.
			PreferenceHelper.putValue(context, "MineLook"
					+ deviceId, 0);
			if (hasNewVisitors) {
				hasNewVisitors = false;
			}
			Intent lookIt = new Intent(context, MinePeopleListActivity.class)
					.putExtra("tag", 2).putExtra("uid", deviceId);
			// The visitor count extra is attached only when user data has been loaded.
			if (userResult != null) {
				lookIt.putExtra("num", userResult.recently_visitors);
			}
			startActivity(lookIt);
			break;

		case R.id.thc_setting_new:
			startActivity(new Intent(context, MineNewSettingActivity.class)
					.putExtra("flag", userResult.flag).putExtra("status", userResult.status));
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in createView.
		context.unregisterReceiver(remindReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets paging and refreshes the dot before any data is loaded, so the badge reflects the
		// stored counter even if both the cache and the request fail.
		this.pageIndex = 0;
		updateVisitorBadge();

		userResult = null;
		// The cache is read from the URL directory as "moreuserinfo.data", for example
		// "<dir>/moreuserinfo.data".
		String cachedContent = FileUtils.readFile(context, StoragePaths
				.getUrlDir(context)
				+ "/"
				+ ("moreuserinfo") + ".data");
		// The view is updated only when isValidText accepts the text and the JSON parses to an
		// object; otherwise userResult stays null.
		if (InfoMethod.isValidText(cachedContent)) {
			userResult = JsonMapper.fromJson(cachedContent,
					MineUserResult.class);
			if (userResult != null) {
				showUserInfo(false);
			}
		}
		
		// The request is sent whether or not the cache hit, carrying the token, uid and client
		// info, so the page can first show cached data and then receive the callback's response.
		RequestVo request = new RequestVo();
		request.context = context;
		request.url = "https://api.service.example/moreuserinfo";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", StringUtils.getToken(context));
		params.put("uid", StringUtils.getUid(context));
		params.put("client_info", RequestVo.getClientInfo());
		request.params = params;
		requestData(request, new MineUserInfoCallback(this));
	}
}
