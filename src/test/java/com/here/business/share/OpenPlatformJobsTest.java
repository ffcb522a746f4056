package com.here.business.share;

import static com.here.business.ui.main.StartDriver.click;
import static com.here.business.ui.main.StartDriver.launch;
import static com.here.business.ui.main.StartDriver.next;
import static com.here.business.ui.main.StartDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.ui.main.LoginActivity;
import com.here.business.ui.main.StartDriver;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The login screen's WeChat and Weibo buttons: the SDK grants the sign-in and the app logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class OpenPlatformJobsTest {
	private final StartDriver driver = new StartDriver();
	private BackendState.Account li;

	@Before
	public void setUp() throws Exception {
		driver.start();
		li = driver.server.state.newAccount();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	private LoginActivity login() {
		return (LoginActivity) launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("islogin", 1));
	}

	@Test
	public void logsInWithWeChat() {
		li.openplats.add("wechat:wx-li");
		WXAPIFactory.setWeChat(620823552, "wx-li");
		click(login(), R.id.btnWechat);
		// WeChat answers the login screen, which posts the grant to the server
		next();
		waitFor("the WeChat login", () -> li.uid.equals(AppContext.getInstance().getLoginInfo().getUid()));
	}

	@Test
	public void logsInWithWeibo() {
		li.openplats.add("sina:5501");
		WeiboShareSDK.setWeiboApp(0);
		WeiboAuth.setUser("5501");
		click(login(), R.id.btnSina);
		waitFor("the Weibo login", () -> li.uid.equals(AppContext.getInstance().getLoginInfo().getUid()));
		assertEquals(1, li.openplats.size());
	}
}
