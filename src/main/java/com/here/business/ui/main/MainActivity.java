/*
 * Hosts the five main tabs in a FragmentTabHost and keeps the bottom bar in step with them.
 * initView builds the tabs from parallel arrays. initData starts a saved session, applies the
 * launch intent and fetches the user's card. initListener wires the bar, a broadcast receiver for
 * the remind actions and the screen-off task, and onDestroy undoes all three. onNewIntent routes
 * later intents through the same handleIntent, and onResume recounts the badges.
 */
package com.here.business.ui.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBMessageList;
import com.here.business.component.UserService;
import com.here.business.db.afinal.FinalDb;
import com.here.business.task.MessagePollTask;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.PreferenceHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 主界面: five tabs (home search, messages, feed, discover, me) under one bar of buttons.
 * Extras: cindex opens a tab; a notification adds MAIN_FROM_NOTIFICATION and its message;
 * the update notification adds isUpdate (1 = downloaded, with the apk's path).
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	public static final String MAIN_FROM_NOTIFICATION = "MAIN_FROM_NOTIFICATION";
	/**
	 * Static, so the value written by the most recently created MainActivity is visible app-wide.
	 */
	public static String loginUid;
	/** A share that arrived before this screen ran; handed on once it runs. */
	public static Intent shareIntent;

	public FragmentTabHost _tabHost;
	public Handler handler = new MainActivityHandler(this);
	private MainMessageReceiver receiver;
	/** Screen off: the app's use time is uploaded (MainDelayedCallback). */
	private MessagePollTask screenTask;
	/** The bar's buttons and their labels, in tab order. */
	private static final int[] TAB_BUTTONS = { R.id.main_search, R.id.main_msg, R.id.main_detail,
			R.id.main_find, R.id.main_mine };
	private static final int[] TAB_LABELS = { R.id.main_tab_search, R.id.main_tab_msg,
			R.id.main_tab_detail, R.id.main_tab_find, R.id.main_tab_mine };
	/** The tabs' fragments, named as FragmentTabHost instantiates them. */
	private static final String[] TAB_FRAGMENTS = { "com.here.business.ui.search.SearchMainFragment",
			"com.here.business.ui.messages.MessagesFragment", "com.here.business.ui.haveveins.DynamicActivity",
			"com.here.business.ui.discover.DiscoverActivity", "com.here.business.ui.mine.MineActivity01" };
	/**
	 * TAB_BUTTONS, TAB_LABELS, TAB_FRAGMENTS and TAB_TAGS are parallel arrays: index i of each
	 * belongs to the same tab, and the cindex extra is that index. They must keep the same length
	 * and order.
	 */
	private static final String[] TAB_TAGS = { "search", "msg", "detail", "find", "mine" };

	@Override
	protected void initView() {
		setContentView(R.layout.main_activity);
		appContext.setMainActivity(this);
		// deviceId is used here as the user id: it becomes loginUid and keys the card request and
		// the badge lookups.
		loginUid = deviceId;
		_tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		_tabHost.setup(this, getSupportFragmentManager(), R.id.rl_main_container);
		for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
			try {
				// Fragments are loaded by class name, so a renamed or removed class fails at
				// startup with IllegalStateException rather than at compile time.
				_tabHost.addTab(_tabHost.newTabSpec(TAB_TAGS[i]).setIndicator(TAB_TAGS[i]),
						Class.forName(TAB_FRAGMENTS[i]), null);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Override
	protected void initData() {
		// a saved login starts its session here on every start, as the old home tab did
		if (new UserService(this).isLogin()) {
			appContext.initLoginState();
		}
		// Runs after the session starts; it picks the tab, clears notifications and may start the
		// installer.
		handleIntent(getIntent());
		requestCardInfo();
		// A share whose share_type is "msg" goes to ShareMsgActivity; any other share goes to
		// ShareWebActivity.
		if (shareIntent != null) {
			shareIntent.setClassName(this, "msg".equals(shareIntent.getStringExtra("share_type"))
					? "com.here.business.share.ShareMsgActivity" : "com.here.business.share.ShareWebActivity");
			startActivity(shareIntent);
		}
	}

	@Override
	protected void initListener() {
		for (int id : TAB_BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
		receiver = new MainMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Each action gets the same prefix added below, so the filter holds twelve full action
		// names.
		String[] actions = { "onRemind.", "onRemind.point", "onRemind.circlemsg", "onRemind.circlehint",
				"onRemind.notice_msg", "onRemind.notice_bar_msg", "onRemind.beehive_invite", "maintain",
				"banben_and_contract", "contract_clicked", "notification_download",
				"notificationActivity_close" };
		for (String action : actions) {
			filter.addAction("com.jiyu.message." + action);
		}
		registerReceiver(receiver, filter);
		// begin here pairs with end in onDestroy, as registerReceiver pairs with
		// unregisterReceiver.
		screenTask = new MessagePollTask(this);
		screenTask.begin(new MainDelayedCallback(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so later getIntent calls see the new extras, not the ones from
		// launch.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshBadges();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		screenTask.end();
		// Clears the app-wide reference only if it still points here, so a newer MainActivity that
		// registered itself is kept.
		if (appContext.getMainActivity() == this) {
			appContext.setMainActivity(null);
		}
		super.onDestroy();
	}

	private void handleIntent(Intent intent) {
		// A missing cindex opens tab 0. changeTabView reads back the current tab, so the bar
		// follows whatever setCurrentTab accepted.
		int index = intent.getIntExtra("cindex", 0);
		_tabHost.setCurrentTab(index);
		changeTabView(_tabHost.getCurrentTab());
		// Opening from a notification, shown either by the flag or by a message extra, clears all
		// of this app's notifications.
		if (intent.getIntExtra(MAIN_FROM_NOTIFICATION, 0) == 1 || intent.hasExtra("message")) {
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		}
		// 新版本已下载: install it
		if (intent.getIntExtra("isUpdate", -1) == 1 && intent.getStringExtra("path") != null) {
			// Requires both isUpdate 1 and a path. The installer is started in a new task with the
			// file's URI and the package-archive MIME type.
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(new File(intent.getStringExtra("path"))),
					"application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		}
	}

	/** The user's own card, kept as "cardinfo" + uid for the screens that show it. */
	private void requestCardInfo() {
		RequestVo vo = new RequestVo();
		RequestVo.context = this;
		vo.url = "http://api.app.example/cardinfo";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("client_info", RequestVo.getClientInfo());
		vo.params = params;
		requestAsync(vo, new SuperCardCallback(this));
	}

	/** Marks the bar's button of the tab shown. */
	public void changeTabView(int index) {
		// Selects the button and label at index and deselects the rest; an index outside 0 to 4
		// deselects all of them.
		for (int i = 0; i < TAB_LABELS.length; i++) {
			findViewById(TAB_BUTTONS[i]).setSelected(i == index);
			findViewById(TAB_LABELS[i]).setSelected(i == index);
		}
	}

	/** Counts on the bar: unread chats, new feed items, and new visitors. */
	public void refreshBadges() {
		int unread = 0;
		// Sums the unread counts of every message-list row owned by this user; for example, rows
		// with 2 and 3 unread give a badge of 5.
		for (DBMessageList item : new FinalDb(this, "demaiOne.db").findByWhere("ownerId", deviceId,
				DBMessageList.class, "T_MESSAGELIST", null)) {
			unread += item.getNumber();
		}
		ChatUtils.setBadgeCount((TextView) findViewById(R.id.tv_badger_contactsnum), unread);
		// The feed and visitor counts come from preferences keyed by a name plus deviceId,
		// defaulting to 0. The visitor count only toggles its marker's visibility.
		int feed = (Integer) PreferenceHelper.getValue(this, "NewDynamic" + deviceId, 0);
		ChatUtils.setBadgeCount((TextView) findViewById(R.id.tv_detail_unreadnum), feed);
		int mine = (Integer) PreferenceHelper.getValue(this, "MineLook" + deviceId, 0);
		findViewById(R.id.tv_mine_unread).setVisibility(mine > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Maps the clicked view's id to its tab index through TAB_BUTTONS; ids not in the array do
		// nothing.
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			if (v.getId() == TAB_BUTTONS[i]) {
				_tabHost.setCurrentTab(i);
				changeTabView(i);
			}
		}
	}
}
