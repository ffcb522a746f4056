package com.here.business.ui.mine;

import static com.here.business.ui.main.StartDriver.click;
import static com.here.business.ui.main.StartDriver.launch;
import static com.here.business.ui.main.StartDriver.next;
import static com.here.business.ui.main.StartDriver.toast;
import static com.here.business.ui.main.StartDriver.type;
import static com.here.business.ui.main.StartDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.here.business.AppContext;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.adapter.ActivityCollectionHolder;
import com.here.business.adapter.AppointmentHolder;
import com.here.business.adapter.DynamicHolder;
import com.here.business.backend.BackendState;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.common.Navigator;
import com.here.business.config.StoragePaths;
import com.here.business.service.JiYuService;
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.main.GuideLeadActivity;
import com.here.business.ui.main.LoginActivity;
import com.here.business.ui.main.LoginCollectInfoActivity;
import com.here.business.ui.main.MainActivity;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HashUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.ServiceUtils;
import com.here.business.widget.CustomProgressDialog;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.zxing.activity.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * The Me tab's jobs, from the tab of the main screen (or the screen the app opens for them):
 * the card and counts, the password, logout, notices and chat history, privacy and the
 * blacklist, the pages of the settings, a business card's photo, bound platforms, the QR web
 * login and one's events.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
	private BackendSession session;
	private BackendState state;
	private BackendState.Account zhang;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		state = session.server.state;
		zhang = session.account("13800000001", "张三");
		zhang.pwd = HashUtils.hash("oldpass1PASSWORD_SALT_PLACEHOLDER");
		session.login(zhang);
		// the own card as the app keeps it once it has shown it
		JsonObject card = state.cards.get(zhang.uid).deepCopy();
		card.addProperty("success", 1);
		FileUtils.writeFile(AppContext.getInstance(), card.toString().getBytes(),
				StoragePaths.getUrlDir(AppContext.getInstance()), "cardinfo.data", false);
	}

	@After
	public void tearDown() {
		session.stop();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The main screen on its Me tab, once the tab shows the card the server sent. */
	private MainActivity meTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cindex", 4)).setup().get();
		waitFor("the Me tab's card", () -> "张三".equals(text(main, R.id.mine_item_username)));
		return main;
	}

	private Activity settings() {
		click(meTab(), R.id.thc_setting_new);
		Activity settings = next();
		assertEquals(MineNewSettingActivity.class, settings.getClass());
		return settings;
	}

	private Activity settingsItem(int item, Class<?> screen) {
		Activity settings = settings();
		click(settings, item);
		Activity opened = next();
		assertEquals(screen, opened.getClass());
		return opened;
	}

	private JsonObject topic(String uid, String type, String title) {
		JsonObject topic = new JsonObject();
		topic.addProperty("topic_id", state.topicIds.incrementAndGet());
		topic.addProperty("uid", uid);
		topic.addProperty("type", type);
		topic.addProperty("title", title);
		state.topics.add(topic);
		return topic;
	}

	/** The user's notice and privacy options on the server, all on and nothing restricted. */
	private JsonObject options() {
		JsonObject options = new JsonObject();
		for (String on : new String[] { "new_msg_notice", "audio_notice", "vibrant_notice", "show_search_around" }) {
			options.addProperty(on, 1);
		}
		options.addProperty("invite_join_group", 0);
		options.addProperty("send_msg_limit", 0);
		state.generalOptions.put(zhang.uid, options);
		return options;
	}

	@Test
	public void meTabShowsTheCardWithItsPostsAndFavourites() {
		topic(zhang.uid, "20001", "一");
		topic(zhang.uid, "20001", "二");
		state.collections.put(zhang.uid, new java.util.HashSet<Integer>(java.util.Arrays.asList(1, 2)));
		MainActivity main = meTab();
		assertEquals("2", text(main, R.id.thc_mynews_num));
		assertEquals("2", text(main, R.id.thc_defend_num));
	}

	/** 李四 opens 张三's card: 张三's push brings the new visitor's dot to his Me tab and its tab; 谁看过我 shows when. */
	@Test
	public void aVisitToTheCardShowsOnTheMeTab() {
		BackendState.Account li = session.account("13800000002", "李四");
		session.login(li);
		Navigator.openSuperCardFrom(RuntimeEnvironment.getApplication(), zhang.uid, 35);
		next();
		waitFor("the visit", () -> state.visitors.getOrDefault(zhang.uid, Collections.emptyMap()).containsKey(li.uid));
		session.login(zhang);
		Application app = RuntimeEnvironment.getApplication();
		ServiceUtils.startBindToService(app);
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			if (started.hasExtra("messageconfig")) Robolectric.buildService(JiYuService.class, started).create().startCommand(0, 1);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		MainActivity main = meTab();
		waitFor("the dots", () -> main.findViewById(R.id.mine_look_dot).getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.tv_mine_unread).getVisibility() == View.VISIBLE);
		click(main, R.id.mine_look);
		MinePeopleListActivity list = (MinePeopleListActivity) next();
		waitFor("the visitor", () -> list.userItems.size() == 1);
		ListView rows = (ListView) list.findViewById(R.id.mine_people_list_view);
		String time = ((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.txt_area)).getText().toString();
		assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
	}

	/** 谁看过我: once the next page has come, the footer stops loading and takes another tap for the page after. */
	@Test
	public void eachLoadMoreOfTheVisitorsEndsWithItsPage() {
		BackendState.Account li = session.account("13800000002", "李四");
		state.visitors.put(zhang.uid, new java.util.concurrent.ConcurrentHashMap<String, Long>(
				Collections.singletonMap(li.uid, System.currentTimeMillis())));
		click(meTab(), R.id.mine_look);
		MinePeopleListActivity list = (MinePeopleListActivity) next();
		waitFor("the visitor", () -> list.userItems.size() == 1);
		View spinner = list.listView.mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		list.listView.mFooterView.performClick();
		waitFor("the second page", () -> spinner.getVisibility() != View.VISIBLE);
		list.listView.mFooterView.performClick();
		assertEquals(30, list.skip);
	}

	/** The new password, once the two match, is the one the login screen takes. */
	@Test
	public void changesThePasswordOnceTheNewOnesMatch() {
		Activity pwd = settingsItem(R.id.mine_setting_account, MineCountChangePwdActivity.class);
		type(pwd, R.id.et_old_pwd, "oldpass1");
		type(pwd, R.id.et_new_pwd, "newpass1");
		type(pwd, R.id.et_confirm_pwd, "newpass2");
		click(pwd, R.id.header_send);
		assertEquals(pwd.getString(R.string.twice_password_err), toast());
		assertEquals(HashUtils.hash("oldpass1PASSWORD_SALT_PLACEHOLDER"), zhang.pwd);

		type(pwd, R.id.et_confirm_pwd, "newpass1");
		click(pwd, R.id.header_send);
		waitFor("the new password", () -> pwd.isFinishing());
		logsIn(pwd, "13800000001", "newpass1");
	}

	@Test
	public void aWrongOldPasswordIsRefused() {
		Activity pwd = settingsItem(R.id.mine_setting_account, MineCountChangePwdActivity.class);
		type(pwd, R.id.et_old_pwd, "notmine1");
		type(pwd, R.id.et_new_pwd, "newpass1");
		type(pwd, R.id.et_confirm_pwd, "newpass1");
		click(pwd, R.id.header_send);
		waitFor("the refusal", () -> pwd.getString(2131428732).equals(toast()));
		assertFalse(pwd.isFinishing());
		assertEquals(HashUtils.hash("oldpass1PASSWORD_SALT_PLACEHOLDER"), zhang.pwd);
	}

	@Test
	public void logsOutToTheGuide() {
		Activity settings = settings();
		click(settings, R.id.mine_setting_logout);
		shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.done_btn);
		assertEquals(GuideLeadActivity.class, next().getClass());
		waitFor("the token's end", () -> !state.tokens.containsValue(zhang.uid));
		assertFalse(AppContext.getInstance().isLogin());
	}

	@Test
	public void noticeSwitchesShowAndSaveTheServersOptions() {
		options().addProperty("audio_notice", 0);
		Activity notices = settingsItem(R.id.mine_setting_publics, MineNewMsgActivity.class);
		CheckBox audio = (CheckBox) notices.findViewById(R.id.mine_privacy_audio_flag);
		CheckBox vibrant = (CheckBox) notices.findViewById(R.id.mine_privacy_vibrant_flag);
		waitFor("the server's options", () -> !audio.isChecked());
		assertTrue(vibrant.isChecked());
		vibrant.performClick();
		waitFor("the saved option", () -> state.generalOptions.get(zhang.uid).get("vibrant_notice").getAsInt() == 0);
	}

	/** A switch saved after the server dropped the login: logged out, and the guide's login screens. */
	@Test
	public void anExpiredLoginOnASwitchOpensTheLoginScreens() {
		Activity birthday = settingsItem(R.id.mine_setting_birthday, MineBirthdaySetActivity.class);
		state.tokens.clear();
		click(birthday, R.id.mine_privacy_can_search_by_group);
		assertEquals(GuideLeadActivity.class, next().getClass());
		assertFalse(AppContext.getInstance().isLogin());
	}

	@Test
	public void birthdayRemindersAreSaved() {
		JsonObject saved = options();
		Activity birthday = settingsItem(R.id.mine_setting_birthday, MineBirthdaySetActivity.class);
		click(birthday, R.id.mine_privacy_can_search_by_group);
		waitFor("the saved reminder", () -> saved.has("circle_birthday_remind")
				&& saved.get("circle_birthday_remind").getAsInt() == 0);
		assertEquals(1, saved.get("friend_birthday_remind").getAsInt());
	}

	@Test
	public void clearsTheChatHistory() {
		Activity clear = settingsItem(R.id.mine_setting_message, MineNewMsgActivity.class);
		click(clear, R.id.mine_newmsg_clear_msg);
		shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.done_btn);
		assertEquals("com.jiyu.message.clear",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
						shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());
		assertEquals("清除聊天记录成功！", toast());
	}

	@Test
	public void groupInvitePrivacyIsSaved() {
		options();
		Activity privacy = settingsItem(R.id.mine_setting_privacy, MinePrivacyActivity.class);
		waitFor("the options", () -> ((android.widget.RadioGroup) privacy.findViewById(R.id.invite_privacy_radio_group))
				.getCheckedRadioButtonId() == R.id.all_group_radio);
		click(privacy, R.id.no_relation_group_radio);
		waitFor("the saved option", () -> state.generalOptions.get(zhang.uid).has("invite_join_group")
				&& state.generalOptions.get(zhang.uid).get("invite_join_group").getAsInt() == 1);
	}

	@Test
	public void blacklistListsTheBlockedUsersAndTakesOneOff() {
		BackendState.Account li = session.account("13800000002", "李四");
		BackendState.Account wang = session.account("13800000003", "王五");
		state.blacklists.put(zhang.uid, new java.util.LinkedHashSet<String>(java.util.Arrays.asList(li.uid, wang.uid)));
		options();
		click(meTab(), R.id.thc_setting);
		Activity privacy = next();
		assertEquals(MinePrivacyActivity.class, privacy.getClass());
		waitFor("the half card's rows", () -> privacy.findViewById(R.id.summary_layout_row_qq).getTag() != null);
		click(privacy, R.id.verified_under_18_layout);
		MinePeopleListActivity list = (MinePeopleListActivity) next();
		waitFor("the blacklist", () -> list.userItems.size() == 2);
		assertEquals("李四", list.userItems.get(0).name);
		assertEquals("王五", list.userItems.get(1).name);

		ListView rows = (ListView) list.findViewById(R.id.mine_people_list_view);
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.btn_distance).performClick();
		waitFor("李四 off the blacklist", () -> !state.blacklists.get(zhang.uid).contains(li.uid) && list.adapter.getCount() == 1);
	}

	@Test
	public void theRecommendedAppsEventsAndFeedbackPagesOpen() throws Exception {
		Activity settings = settings();
		click(settings, R.id.mine_setting_apprecommended);
		assertPage(next(), "应用推荐");
		click(settings, R.id.mine_setting_aboutdemai);
		Activity about = next();
		click(about, R.id.text_active_about);
		assertPage(next(), "活动说明");
		click(about, R.id.send_suggest_layout);
		assertPage(next(), "意见反馈");
	}

	/** The page the web screen loads, as the server serves it. */
	private static void assertPage(Activity web, String title) throws IOException {
		String url = shadowOf((WebView) web.findViewById(R.id.web_view_content)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + title + "</title>"));
		}
	}

	@Test
	public void aBusinessCardPhotoIsUploaded() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Activity apply = Robolectric.buildActivity(CardApplyActivity.class, new Intent().putExtra("tag", 0)).setup().get();
		click(apply, R.id.catch_photo_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_pic_gallery).performClick();
		Intent album = shadowOf(apply).getNextStartedActivityForResult().intent;
		shadowOf(apply).receiveResult(album, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("uris", new ArrayList<String>(Collections.singletonList(photo.getPath()))));
		// the system binds the progress screen to the upload service
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PhotoUploadService.class),
				Robolectric.buildService(PhotoUploadService.class).create().get().onBind(null));
		Activity progress = next();
		assertEquals(ShowProgressCardActivity.class, progress.getClass());
		waitFor("the uploaded card", () -> progress.findViewById(R.id.success_layout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void myQrCodeIsSavedToTheAlbum() {
		click(meTab(), R.id.btn_showerweima);
		Activity code = next();
		click(code, R.id.custom_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
		assertEquals("成功保存到相册", toast());
	}

	@Test
	public void bindsWeibo() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WeiboShareSDK.setWeiboApp(0);
		WeiboAuth.setUser("5501");
		MineCountManageActivity account = (MineCountManageActivity) settingsItem(R.id.mine_setting_secure, MineCountManageActivity.class);
		click(account, R.id.mine_cm_weibo_set);
		waitFor("the bound Weibo", () -> zhang.openplats.contains("sina:5501"));
		waitFor("the shown binding", () -> account.getString(2131428222).equals(text(account, R.id.mine_cm_weibo)));
	}

	/** WeChat bound; the account screen reopened shows it (and the password) as the server holds them, and unbinds it. */
	@Test
	public void bindsWeChatSignedInOnThePhoneThenUnbindsIt() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WXAPIFactory.setWeChat(620823552, "wx-zhang");
		Activity account = settingsItem(R.id.mine_setting_secure, MineCountManageActivity.class);
		click(account, R.id.mine_cm_weixin_set);
		Activity answered = next();
		assertEquals(MineCountManageActivity.class, answered.getClass());
		waitFor("the bound WeChat", () -> zhang.openplats.contains("wechat:wx-zhang"));
		waitFor("the shown binding", () -> answered.getString(2131428222).equals(text(answered, R.id.mine_cm_weixin)));
		waitFor("the card reloaded with the binding", () -> (JsonUtils.fromJson(FileUtils.readFile(answered,
				StoragePaths.getUrlDir(answered) + "/cardinfo.data"), SuperCardFirstResult.class).flag & 4) != 0);

		MineCountManageActivity reopened = (MineCountManageActivity) settingsItem(R.id.mine_setting_secure, MineCountManageActivity.class);
		assertEquals(reopened.getString(R.string.setting), text(reopened, R.id.mine_cm_weixin));
		assertEquals(reopened.getString(R.string.setting), text(reopened, R.id.mine_cm_status));
		click(reopened, R.id.mine_cm_weixin_set);
		shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.done_btn);
		waitFor("the unbound WeChat", () -> !reopened.wechatBound);
		assertFalse(zhang.openplats.contains("wechat:wx-zhang"));
	}

	/** The 邮箱 row, 未绑定 at first, binds an e-mail that then shows there and logs in as the mobile does. */
	@Test
	public void bindsAnEmailThatLogsIn() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity account = settingsItem(R.id.mine_setting_secure, MineCountManageActivity.class);
		assertEquals(account.getString(R.string.string_7f0b037f), text(account, R.id.mine_cm_email));
		click(account, R.id.mine_cm_email_bind);
		Activity bind = next();
		assertEquals("绑定邮箱", text(bind, R.id.headtitle));
		type(bind, R.id.binding_phone_number_etext, "zhang@mail.example");
		click(bind, R.id.get_code_button);
		waitFor("the code", () -> state.smsCodes.containsKey("zhang@mail.example"));
		type(bind, R.id.binding_code_et, state.smsCodes.get("zhang@mail.example"));
		click(bind, R.id.bind_phone_btn);
		waitFor("the bound e-mail", bind::isFinishing);
		shadowOf(account).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		assertEquals("zhang@mail.example", text(account, R.id.mine_cm_email));
		assertEquals("13800000001", zhang.mobile);

		logsIn(account, "zhang@mail.example", "oldpass1");
	}

	/** A code asked for while the server is down: the error is shown and the spinner goes. */
	@Test
	public void aFailedCodeRequestClosesItsSpinner() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity account = settingsItem(R.id.mine_setting_secure, MineCountManageActivity.class);
		click(account, R.id.mine_cm_email_bind);
		Activity bind = next();
		type(bind, R.id.binding_phone_number_etext, "zhang@mail.example");
		session.server.stop();
		click(bind, R.id.get_code_button);
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof CustomProgressDialog);
		waitFor("the failure", () -> bind.getString(R.string.server_error_1).equals(toast()));
		assertFalse(spinner.isShowing());
	}

	/** The login screen, opened from the screen, takes the account and its password. */
	private static void logsIn(Activity from, String name, String pwd) {
		Activity login = launch(new Intent(from, LoginActivity.class).putExtra("islogin", 1));
		type(login, R.id.account_input, name);
		click(login, R.id.btnLogin);
		Activity input = next();
		type(input, R.id.account_input, pwd);
		click(input, R.id.login_btn);
		assertEquals(LoginCollectInfoActivity.class, next().getClass());
	}

	@Test
	public void withoutWeChatTheBindingIsNotTried() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WXAPIFactory.setWeChat(0, null);
		Activity account = settingsItem(R.id.mine_setting_secure, MineCountManageActivity.class);
		click(account, R.id.mine_cm_weixin_set);
		assertEquals(account.getString(R.string.pwa_no_wechat), toast());
		assertTrue(WXAPIFactory.received.isEmpty());
	}

	@Test
	public void withoutAStorageCardTheAccountScreenStaysShut() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(settings(), R.id.mine_setting_secure);
		assertEquals("储存卡已拔出，个人信息修改部分功能暂不可用！", toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void scannedCodeLogsTheWebPageIn() {
		String code = UUID.randomUUID().toString();
		state.qrLogins.put(code, new JsonObject());
		CaptureActivity.setText(code);
		Robolectric.buildActivity(CaptureActivity.class).setup();
		MineScanQRResultLoginActivity scanned = (MineScanQRResultLoginActivity) next();
		waitFor("the scan noticed", () -> scanned.bottomLayout.getVisibility() == android.view.View.VISIBLE);
		assertEquals(zhang.uid, state.qrLogins.get(code).get("scanned").getAsString());
		click(scanned, R.id.scan_qrcode_login_page_login_btn);
		waitFor("the web login", () -> scanned.state == 2);
		assertEquals(zhang.uid, state.qrLogins.get(code).get("login").getAsString());
	}

	@Test
	public void anUnknownCodeIsShownAsExpired() {
		CaptureActivity.setText(UUID.randomUUID().toString());
		Robolectric.buildActivity(CaptureActivity.class).setup();
		MineScanQRResultLoginActivity scanned = (MineScanQRResultLoginActivity) next();
		waitFor("the expired code", () -> scanned.state == 1);
		assertTrue(text(scanned, R.id.scan_qrcode_login_page_content_name).contains("二维码已失效"));
	}

	@Test
	public void listsTheEventsPublishedAndJoined() {
		BackendState.Account li = session.account("13800000002", "李四");
		topic(zhang.uid, "20002", "读书会");
		topic(zhang.uid, "20002", "徒步");
		for (String title : new String[] { "路演", "沙龙" }) {
			JsonObject event = topic(li.uid, "20002", title);
			JsonObject apply = new JsonObject();
			apply.addProperty("uid", zhang.uid);
			state.applies.computeIfAbsent(event.get("topic_id").getAsInt(),
					k -> new java.util.concurrent.CopyOnWriteArrayList<JsonObject>()).add(apply);
		}
		click(meTab(), R.id.thc_myactive);
		MyActiveListActivity events = (MyActiveListActivity) next();
		waitFor("both lists", () -> {
			int full = 0;
			for (Fragment f : events.getSupportFragmentManager().getFragments()) {
				if (f instanceof ActiveListFragement && ((ActiveListFragement) f).items.size() == 2) full++;
			}
			return full == 2;
		});
		for (Fragment f : events.getSupportFragmentManager().getFragments()) {
			ActiveListFragement page = (ActiveListFragement) f;
			String first = page.getArguments().getInt("type") == 1 ? "徒步" : "沙龙";
			TextView title = (TextView) page.adapter.getView(0, null, page.listView).findViewById(R.id.title_tv);
			assertEquals(first, title.getText().toString());
		}
		click(events, R.id.my_active_list_tab_second);
		assertEquals(1, events.viewPager.getCurrentItem());
	}

	@Test
	public void eachSavedItemIsDrawnWithItsTypesRow() {
		CollectionListActivity saved = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
		ListView rows = (ListView) saved.findViewById(R.id.listview);
		// the saved list: a post first, an event third, a meeting eighth
		assertTrue(saved.adapter.getView(0, null, rows).getTag() instanceof DynamicHolder);
		assertTrue(saved.adapter.getView(2, null, rows).getTag() instanceof ActivityCollectionHolder);
		assertTrue(saved.adapter.getView(7, null, rows).getTag() instanceof AppointmentHolder);
	}
}
