/*
 * Drives the app end to end on Robolectric with StartDriver: each step acts on the current
 * activity with click or type, and next() yields the activity that step started. The test server
 * supplies the SMS code the password screen needs through server.state.smsCodes, and its tag list
 * must load before chips can be clicked. After every main tab has been visited, a second splash
 * launch must land on MainActivity because the first run left a saved login.
 */
package com.here.business;

import static com.here.business.ui.main.StartDriver.click;
import static com.here.business.ui.main.StartDriver.next;
import static com.here.business.ui.main.StartDriver.shown;
import static com.here.business.ui.main.StartDriver.type;
import static com.here.business.ui.main.StartDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.here.business.ui.main.EngineStartSplashActivity;
import com.here.business.ui.main.LoginCollectInfoActivity;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.main.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the app, from its launcher, against the backend stand-in: the first run goes
 * through the guide, registration, the info and tags screens to the main screen; the second run
 * goes straight to the main screen with the saved login. Each screen reached is printed with
 * what it shows. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	private final StartDriver driver = new StartDriver();

	@Before
	public void setUp() throws Exception {
		// JUnit runs stop after each test even when it fails, so every test starts the driver
		// afresh.
		driver.start();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/**
	 * Prints the screen summary and returns the activity, so each step can use it directly.
	 */
	private static Activity show(Activity activity) {
		System.out.println(shown(activity));
		return activity;
	}

	@Test
	public void firstRunRegistersAndSecondRunLogsInByItself() {
		String mobile = "13800138000";
		show(Robolectric.buildActivity(EngineStartSplashActivity.class).setup().get());
		Activity guide = show(next());
		click(guide, R.id.btnRegister);

		Activity login = show(next());
		type(login, R.id.account_input, mobile);
		click(login, R.id.btnLogin);

		Activity pwd = show(next());
		type(pwd, R.id.account_input, "secret88");
		// The SMS code is read from the server's state rather than from a message.
		type(pwd, R.id.password_input, driver.server.state.smsCodes.get(mobile));
		click(pwd, R.id.login_btn);

		LoginCollectInfoActivity info = (LoginCollectInfoActivity) show(next());
		// the photo the picker and the crop screen (request 8) hand back
		info.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("data", "/storage/avatar.jpg"));
		type(info, R.id.et_edit_name, "张三");
		type(info, R.id.et_edit_company, "示例公司");
		type(info, R.id.et_edit_post, "产品经理");
		click(info, R.id.bt_collect_submit);

		Activity tags = show(next());
		ViewGroup chips = (ViewGroup) tags.findViewById(R.id.tags_flow_layout);
		// Tags arrive asynchronously; waitFor holds until at least the five chips clicked next
		// exist.
		waitFor("the tags", () -> chips.getChildCount() >= 5);
		for (int i = 0; i < 5; i++) {
			chips.getChildAt(i).performClick();
		}
		click(tags, R.id.btn_commit_addtag);

		MainActivity main = (MainActivity) show(next());
		// Clicks each bottom button in turn and prints the fragment the tab host then shows, found
		// by its current tab tag.
		for (int button : new int[] { R.id.main_search, R.id.main_msg, R.id.main_detail, R.id.main_find, R.id.main_mine }) {
			click(main, button);
			Fragment tab = main.getSupportFragmentManager().findFragmentByTag(main._tabHost.getCurrentTabTag());
			System.out.println("  tab " + main._tabHost.getCurrentTab() + " " + tab.getClass().getSimpleName() + ": "
					+ shown(tab.getView()));
		}

		System.out.println("-- second start");
		// A second launch in the same test, so the login saved during the first run is still in
		// the prefs.
		show(Robolectric.buildActivity(EngineStartSplashActivity.class).setup().get());
		assertEquals(MainActivity.class, show(next()).getClass());
	}
}
