/*
 * Runs account flows through the app's screens and request helpers against the server that
 * StartDriver starts for each test: sign-up, password login, expired token, cached request, taken
 * mobile and wrong code. Screens are opened with launch and followed with next, which returns the
 * activity the previous one started. Tests read state for SMS codes, accounts and tokens, and
 * change it to set up conditions such as a cleared token or new tags. The saved login is read back
 * through UserService after each step.
 */
package com.here.business.ui.main;

import static com.here.business.ui.main.StartDriver.click;
import static com.here.business.ui.main.StartDriver.launch;
import static com.here.business.ui.main.StartDriver.next;
import static com.here.business.ui.main.StartDriver.toast;
import static com.here.business.ui.main.StartDriver.type;
import static com.here.business.ui.main.StartDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.component.UserService;
import com.here.business.config.Constants;
import com.here.business.utils.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The account jobs of the network layer, each through the app's own request path, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * One driver per test instance, started in setUp and stopped in tearDown.
	 */
	private final StartDriver driver = new StartDriver();
	private BackendState state;

	@Before
	public void setUp() throws Exception {
		driver.start();
		state = driver.server.state;
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** Signs up from the login screen in register mode (the guide's register button). */
	private void register(String mobile, String password) {
		Context app = RuntimeEnvironment.getApplication();
		// With islogin 0 the first screen runs in register mode, and btnLogin makes the server
		// issue an SMS code for the mobile.
		Activity login = launch(new Intent(app, LoginActivity.class).putExtra("islogin", 0));
		type(login, R.id.account_input, mobile);
		click(login, R.id.btnLogin);
		Activity pwd = next();
		type(pwd, R.id.account_input, password);
		// On this screen account_input takes the password and password_input the SMS code, which
		// is read from state.smsCodes.
		type(pwd, R.id.password_input, state.smsCodes.get(mobile));
		click(pwd, R.id.login_btn);
		assertEquals(LoginCollectInfoActivity.class, next().getClass());
	}

	/** The password screen in login mode for the mobile. */
	private Activity passwordScreen(String mobile) {
		Context app = RuntimeEnvironment.getApplication();
		Activity login = launch(new Intent(app, LoginActivity.class).putExtra("islogin", 1));
		type(login, R.id.account_input, mobile);
		click(login, R.id.btnLogin);
		return next();
	}

	/**
	 * savedUid reads "0" once the login has been cleared, which is what the expired-token test
	 * waits for.
	 */
	private String savedUid() {
		return new UserService(RuntimeEnvironment.getApplication()).getLoginInfo(RuntimeEnvironment.getApplication()).getUid();
	}

	private User loggedIn() {
		// loggedIn creates an account on the server and saves its uid and a freshly issued token
		// locally, without going through the login screens.
		BackendState.Account account = state.newAccount();
		User user = new User();
		user.setUid(account.uid);
		user.setToken(state.issueToken(account.uid));
		AppContext.getInstance().saveLoginUser(user);
		return user;
	}

	@Test
	public void twoNewAccountsEachLogInWithTheirOwnPassword() {
		register("13800000001", "first111");
		register("13800000002", "second22");
		String first = state.accountByMobile("13800000001").uid;
		String second = state.accountByMobile("13800000002").uid;
		assertNotEquals(first, second);

		Activity pwd = passwordScreen("13800000001");
		type(pwd, R.id.account_input, "first111");
		click(pwd, R.id.login_btn);
		assertEquals(LoginCollectInfoActivity.class, next().getClass());
		assertEquals(first, savedUid());

		pwd = passwordScreen("13800000002");
		// The first account's password is given for the second mobile; the server refuses it, and
		// the saved login stays the first account's.
		type(pwd, R.id.account_input, "first111");
		click(pwd, R.id.login_btn);
		waitFor("the server's message", () -> "密码错误".equals(toast()));
		assertEquals(first, savedUid());
		type(pwd, R.id.account_input, "second22");
		click(pwd, R.id.login_btn);
		assertEquals(LoginCollectInfoActivity.class, next().getClass());
		assertEquals(second, savedUid());
		String token = new UserService(pwd).getLoginInfo(pwd).getToken();
		// The token saved locally maps to the second uid in the server's token table.
		assertEquals(second, state.tokens.get(token));
	}

	/** An openapi call whose token the server no longer knows: logout, and the login screen. */
	@Test
	public void expiredTokenLogsOutAndOpensTheLoginScreen() {
		User user = loggedIn();
		// a screen in front whose own request went through BaseRequestRunnable
		Activity guide = Robolectric.buildActivity(IndustryGuideActivity.class).setup().get();
		// The guide's tags have to be shown first, so its own request has finished before the
		// token is cleared.
		waitFor("the guide's tags", () -> StartDriver.shown(guide).contains("房地产"));
		// Emptying the table makes the server reject the user's token on the next call.
		state.tokens.clear();

		RequestVo vo = new RequestVo();
		vo.requestUrl = "https://api.example/openapi";
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("GetStaticResource");
		factory.setParams(new Object[] { "5.2", Constants.APP, "imei", "android", user.getToken(), user.getUid(), 3 });
		vo.requestJsonFactory = factory;
		String[] reply = new String[1];
		// postAndParse returns its result directly, so it runs on its own thread and writes into
		// the array while the test thread waits for it.
		new Thread(() -> reply[0] = (String) HttpUtil.postAndParse(vo)).start();
		waitFor("the reply", () -> reply[0] != null);

		// The caller still gets the server's reply with code -100024, while the app separately
		// opens LoginActivity and clears the saved login.
		assertTrue(reply[0].contains("\"code\":-100024"));
		assertEquals(LoginActivity.class, next().getClass());
		waitFor("the login cleared", () -> "0".equals(savedUid()));
	}

	/** A request asked with the cache is answered from it while the network is down. */
	@Test
	public void cachedRequestIsServedFromTheCacheWhenTheNetworkIsDown() {
		User user = loggedIn();
		BaseActivity screen = Robolectric.buildActivity(LoginAddTagsActivity.class).setup().get();
		List<String> results = new ArrayList<String>();
		List<Boolean> cached = new ArrayList<Boolean>();
		// Each callback records the result and whether it came from the cache, in call order.
		ResultCallback<String> callback = (result, fromCache) -> {
			results.add(result);
			cached.add(fromCache);
		};

		// The final true asks for the cached path.
		screen.requestAsyncWithProgress(tags(user), callback, true);
		waitFor("the server's tags", () -> results.size() == 1);
		assertTrue(results.get(0).contains("互联网"));

		// The server's tags are changed, so the equal first and second results show that the
		// second came from the cache.
		state.tags.add("新标签");
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		screen.requestAsyncWithProgress(tags(user), callback, true);
		// The offline request gives two callbacks: the cached copy flagged true, then null
		// together with the network-error toast.
		waitFor("the cached tags and the network error", () -> results.size() == 3);
		assertEquals(results.get(0), results.get(1));
		assertEquals(Boolean.TRUE, cached.get(1));
		assertEquals(null, results.get(2));
		assertEquals(screen.getString(R.string.net_error_1), toast());
	}

	/** Signing up with a mobile that has an account: no code, the dialog that offers the login. */
	@Test
	public void registeringATakenMobileOffersTheLogin() {
		// Giving an existing account this mobile makes the register attempt find it taken.
		state.newAccount().mobile = "13800000003";
		LoginActivity login = (LoginActivity) launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra("islogin", 0));
		type(login, R.id.account_input, "13800000003");
		click(login, R.id.btnLogin);
		waitFor("the dialog", () -> login.pickerDialog != null && login.pickerDialog.isShowing());
		// No SMS code is issued for a mobile that already has an account.
		assertEquals(null, state.smsCodes.get("13800000003"));
		// The dialog's right button switches the screen into login mode (loginMode 1) and starts
		// no activity.
		login.pickerDialog.findViewById(R.id.rightButton).performClick();
		assertEquals(1, login.loginMode);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void wrongCodeIsRefusedWithTheServersMessage() {
		Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("islogin", 0));
		type(login, R.id.account_input, "13800000004");
		click(login, R.id.btnLogin);
		Activity pwd = next();
		String code = state.smsCodes.get("13800000004");
		type(pwd, R.id.account_input, "secret88");
		// The typed code always differs from the real one: "1111" if the server's code is "0000",
		// otherwise "0000".
		type(pwd, R.id.password_input, code.equals("0000") ? "1111" : "0000");
		click(pwd, R.id.login_btn);
		waitFor("the server's message", () -> "验证码错误".equals(toast()));
		// A refused code creates no account for the mobile.
		assertEquals(null, state.accountByMobile("13800000004"));
	}

	/** The tags request as LoginAddTagsActivity makes it. */
	private static RequestVo tags(User user) {
		RequestVo vo = new RequestVo();
		// The request sets url and a params map carrying the token, uid and client info.
		vo.url = "http://api.example/tags";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", user.getToken());
		params.put("uid", user.getUid());
		params.put("client_info", RequestVo.getClientInfo());
		vo.params = params;
		return vo;
	}
}
