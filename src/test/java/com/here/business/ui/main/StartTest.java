package com.here.business.ui.main;

import static com.here.business.ui.main.StartDriver.click;
import static com.here.business.ui.main.StartDriver.next;
import static com.here.business.ui.main.StartDriver.toast;
import static com.here.business.ui.main.StartDriver.type;
import static com.here.business.ui.main.StartDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.google.gson.JsonObject;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.bean.User;
import com.here.business.config.StoragePaths;
import com.here.business.service.StartService;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start and login jobs, each from the launcher screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private static final String MOBILE = "13800138000";
	private final StartDriver driver = new StartDriver();

	@Before
	public void setUp() throws Exception {
		driver.start();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** An account as registration leaves it: the password hashed the way the app sends it. */
	private void account(String password) {
		BackendState.Account account = driver.server.state.newAccount();
		account.mobile = MOBILE;
		account.pwd = HashUtils.hash(password + "PASSWORD_SALT_PLACEHOLDER");
	}

	/** Splash, guide, then the login screen in the mode the guide's button asks for. */
	private Activity loginScreen(int button) {
		Robolectric.buildActivity(EngineStartSplashActivity.class).setup();
		Activity guide = next();
		assertEquals(GuideLeadActivity.class, guide.getClass());
		click(guide, button);
		return next();
	}

	private Activity passwordScreen() {
		Activity login = loginScreen(R.id.btnLogin);
		type(login, R.id.account_input, MOBILE);
		click(login, R.id.btnLogin);
		return next();
	}

	/**
	 * What a finished registration leaves: the login saved by the app (the photo not in it yet)
	 * and the card it cached as cardinfo.data.
	 */
	private void savedLogin() {
		BackendState.Account account = driver.server.state.newAccount();
		account.mobile = MOBILE;
		User user = new User();
		user.setUid(account.uid);
		user.setToken(driver.server.state.issueToken(account.uid));
		user.setName("张三");
		user.setCompany("示例公司");
		user.setPost("产品经理");
		AppContext.getInstance().saveLoginUser(user);
		String card = "{\"success\":1,\"uid\":\"" + account.uid + "\",\"name\":\"张三\","
				+ "\"company_post\":[{\"company\":\"示例公司\",\"post\":\"产品经理\"}]}";
		FileUtils.writeFile(AppContext.getInstance(), card.getBytes(), StoragePaths.getUrlDir(AppContext.getInstance()),
				"cardinfo.data", false);
		AppContext.getInstance().getSharedPreferences("userFirstRun", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstRun", false).commit();
	}

	@Test
	public void firstRunShowsTheGuide() {
		Robolectric.buildActivity(EngineStartSplashActivity.class).setup();
		assertEquals(GuideLeadActivity.class, next().getClass());
	}

	/** Registers through the guide and the two login screens; returns the info screen reached. */
	private LoginCollectInfoActivity register() {
		Activity login = loginScreen(R.id.btnRegister);
		type(login, R.id.account_input, MOBILE);
		click(login, R.id.btnLogin);
		Activity pwd = next();
		assertEquals(LoginInputPwdActivity.class, pwd.getClass());
		type(pwd, R.id.account_input, "secret88");
		type(pwd, R.id.password_input, driver.server.state.smsCodes.get(MOBILE));
		click(pwd, R.id.login_btn);
		return (LoginCollectInfoActivity) next();
	}

	/** Fills the info screen: the photo the picker and crop screen (request 8) hand back, and the texts. */
	private static void fillInfo(LoginCollectInfoActivity info, String name) {
		info.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("data", "/storage/avatar.jpg"));
		type(info, R.id.et_edit_name, name);
		type(info, R.id.et_edit_company, "示例公司");
		type(info, R.id.et_edit_post, "产品经理");
	}

	@Test
	public void registersWithPhoneAndPassword() {
		register();
		BackendState.Account account = driver.server.state.accountByMobile(MOBILE);
		assertEquals(HashUtils.hash("secret88PASSWORD_SALT_PLACEHOLDER"), account.pwd);
		assertEquals(account.uid, AppContext.getInstance().getLoginUser().getUid());
	}

	@Test
	public void aRegistrationRefusesAMobileTooShort() {
		Activity login = loginScreen(R.id.btnRegister);
		type(login, R.id.account_input, "1380013");
		click(login, R.id.btnLogin);
		assertEquals("请输入正确的手机号或邮箱地址", toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void collectInfoRefusesAnEmptyName() {
		LoginCollectInfoActivity info = register();
		fillInfo(info, "");
		click(info, R.id.bt_collect_submit);
		assertEquals(info.getString(R.string.name_empty_warn), toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(info.isFinishing());
	}

	@Test
	public void addsFiveTagsAndOpensTheMainScreen() {
		LoginCollectInfoActivity info = register();
		fillInfo(info, "张三");
		click(info, R.id.bt_collect_submit);
		Activity tags = next();
		assertEquals(LoginAddTagsActivity.class, tags.getClass());
		ViewGroup chips = (ViewGroup) tags.findViewById(R.id.tags_flow_layout);
		waitFor("the tags", () -> chips.getChildCount() >= 5);
		for (int i = 0; i < 4; i++) {
			chips.getChildAt(i).performClick();
		}
		click(tags, R.id.btn_commit_addtag);
		assertFalse(tags.isFinishing());
		chips.getChildAt(4).performClick();
		click(tags, R.id.btn_commit_addtag);
		assertEquals(MainActivity.class, next().getClass());
		JsonObject card = driver.server.state.cards.get(driver.server.state.accountByMobile(MOBILE).uid);
		waitFor("the saved tags", () -> card.has("mytag") && card.get("mytag").getAsString().split("\\|").length == 5);
		assertEquals("张三", card.get("name").getAsString());
	}

	@Test
	public void wrongPasswordIsRefusedAndTheRightOneLogsIn() {
		account("secret88");
		Activity pwd = passwordScreen();
		type(pwd, R.id.account_input, "wrong888");
		click(pwd, R.id.login_btn);
		waitFor("the server's message", () -> "密码错误".equals(toast()));
		type(pwd, R.id.account_input, "secret88");
		click(pwd, R.id.login_btn);
		assertEquals(LoginCollectInfoActivity.class, next().getClass());
		assertTrue(new com.here.business.component.UserService(pwd).isLogin());
	}

	/** A forgotten password: the new one the server sends by SMS logs in. */
	@Test
	public void theNewPasswordSentForAForgottenOneLogsIn() {
		account("secret88");
		Activity pwd = passwordScreen();
		click(pwd, R.id.forgot_password);
		click(pwd, R.id.login_container);
		Activity forgot = next();
		assertEquals(LoginForgotPasswdActivity.class, forgot.getClass());
		click(forgot, R.id.lfp_btn_send);
		assertEquals(forgot.getString(R.string.msg_login_em_account_null), toast());
		type(forgot, R.id.lfp_account, MOBILE);
		click(forgot, R.id.lfp_btn_send);
		waitFor("the reset reply", () -> shadowOf(forgot).getResultCode() == LoginForgotPasswdActivity.RESULT_CODE);
		assertEquals(MOBILE, shadowOf(forgot).getResultIntent().getStringExtra(LoginForgotPasswdActivity.LOGIN_FORGOT_NAME));
		type(pwd, R.id.account_input, driver.server.state.smsPasswords.get(MOBILE));
		click(pwd, R.id.login_btn);
		assertEquals(LoginCollectInfoActivity.class, next().getClass());
	}

	@Test
	public void updatePromptWhenTheServerHasANewerVersion() {
		savedLogin();
		JsonObject version = new JsonObject();
		version.addProperty("version", "5.3");
		version.addProperty("apkurl", driver.server.baseUrl() + "/apk/jiyu5.3.apk");
		version.addProperty("description", "新版本：更快的消息");
		driver.server.state.versions.add(version);
		Robolectric.buildActivity(EngineStartSplashActivity.class).setup();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(StartService.class.getName(), service.getComponent().getClassName());
		assertEquals(MainActivity.class, next().getClass());
		Robolectric.buildService(StartService.class, service).create().startCommand(0, 1);
		Activity prompt = next();
		assertEquals(DownloadDialogActivity.class, prompt.getClass());
		assertEquals("新版本：更快的消息", ((TextView) prompt.findViewById(R.id.tvUpdateLog)).getText().toString());
	}

	@Test
	public void mainScreenOpensEachTab() {
		savedLogin();
		Robolectric.buildActivity(EngineStartSplashActivity.class).setup();
		MainActivity main = (MainActivity) next();
		int[] buttons = { R.id.main_search, R.id.main_msg, R.id.main_detail, R.id.main_find, R.id.main_mine };
		String[] screens = { "SearchMainFragment", "MessagesFragment", "DynamicActivity", "DiscoverActivity", "MineActivity01" };
		for (int i = 0; i < buttons.length; i++) {
			click(main, buttons[i]);
			assertEquals(i, main._tabHost.getCurrentTab());
			assertTrue(main.findViewById(buttons[i]).isSelected());
			assertEquals(screens[i], main.getSupportFragmentManager().findFragmentByTag(main._tabHost.getCurrentTabTag())
					.getClass().getSimpleName());
		}
	}

	@Test
	public void secondStartLogsInByItself() {
		savedLogin();
		Robolectric.buildActivity(EngineStartSplashActivity.class).setup();
		assertEquals(MainActivity.class, next().getClass());
		assertTrue(AppContext.getInstance().isLogin());
	}

	@Test
	public void theStartReportsWhereTheDeviceIs() {
		savedLogin();
		LocationManagerProxy.setLocation(31.23, 121.47, "上海市", "黄浦区", "外滩");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Robolectric.buildActivity(EngineStartSplashActivity.class).setup();
		String uid = AppContext.getInstance().getLoginUser().getUid();
		waitFor("the reported place", () -> driver.server.state.positions.containsKey(uid));
		assertArrayEquals(new double[] { 31.23, 121.47 }, driver.server.state.positions.get(uid), 1e-9);
	}

	@Test
	public void logoutReturnsToTheGuide() {
		savedLogin();
		Robolectric.buildActivity(EngineStartSplashActivity.class).setup();
		MainActivity main = (MainActivity) next();
		click(main, R.id.main_mine);
		waitFor("the user's info", () -> {
			main.findViewById(R.id.thc_setting_new).performClick();
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		Activity settings = next();
		click(settings, R.id.mine_setting_logout);
		ShadowDialog.getLatestDialog().findViewById(R.id.done_btn).performClick();
		assertEquals(GuideLeadActivity.class, next().getClass());
		assertTrue(main.isFinishing());
		assertFalse(AppContext.getInstance().isLogin());
		waitFor("the server's logout", () -> driver.server.state.tokens.isEmpty());
	}

	/** An older screen's getDataFromServer/DataCallback request goes the way requestAsync's do. */
	@Test
	public void industryGuideShowsTheServersTags() {
		savedLogin();
		Activity guide = Robolectric.buildActivity(IndustryGuideActivity.class).setup().get();
		waitFor("the guide's tags", () -> StartDriver.shown(guide).contains("房地产"));
	}

	/** Swiped left on its last page, the four-page guide opens the main screen once and closes. */
	@Test
	public void theFourPageGuidesLastPageOpensTheMainScreenOnce() {
		NewGuideLeadActivity guide = Robolectric.buildActivity(NewGuideLeadActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		pager.setCurrentItem(3, false);
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(guide).getNextStartedActivity());
		assertTrue(guide.isFinishing());
	}
}
