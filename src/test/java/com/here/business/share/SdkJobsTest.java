/*
 * Drives the login screen and the place search with the SDK classes preset, so each job completes
 * without a real device app. WeChat or Weibo returns a sign-in for an open-platform id that is
 * already bound to a fresh account, and the app must end up logged in as that account; a preset
 * location and place list feed the map search. StartDriver supplies the server together with the
 * launch, click, type, next and waitFor helpers; each test makes its own account, and the location
 * is cleared afterwards so it does not carry into the next test.
 */
package com.here.business.share;

import static com.here.business.ui.main.StartDriver.click;
import static com.here.business.ui.main.StartDriver.launch;
import static com.here.business.ui.main.StartDriver.next;
import static com.here.business.ui.main.StartDriver.type;
import static com.here.business.ui.main.StartDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.adapter.PoiAdapter;
import com.here.business.ui.main.LoginActivity;
import com.here.business.ui.mine.OpportunityActivity;
import com.here.business.ui.main.StartDriver;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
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
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;

/**
 * The SDK stand-ins' jobs from the screens that call them: the login screen's WeChat and Weibo
 * buttons (the SDK grants the sign-in and the app logs in with it), a place search on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
	private final StartDriver driver = new StartDriver();
	private BackendState.Account li;

	@Before
	public void setUp() throws Exception {
		driver.start();
		// A new account per test, so bindings added to its openplats stay within this test.
		li = driver.server.state.newAccount();
		// Mounted storage, since the login and map screens run with it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		LocationManagerProxy.clearLocation();
		driver.stop();
	}

	private LoginActivity login() {
		// Opens the login screen with its islogin extra set to 1.
		return (LoginActivity) launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("islogin", 1));
	}

	@Test
	public void logsInWithWeChat() {
		// Binds li to the same WeChat id the SDK is given on the next line, so the server can
		// match the sign-in to li.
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
		// Still one binding: the Weibo login matched the existing one and added none.
		assertEquals(1, li.openplats.size());
	}

	@Test
	public void aPlaceSearchListsTheMatchingPlaces() {
		// The current location that the map screen reads.
		LocationManagerProxy.setLocation(39.908, 116.397, "北京市", "东城区", "长安街");
		// Both places are handed to the search; the test expects the typed text to leave only the
		// one whose name contains it.
		PoiSearch.setPlaces(Arrays.asList(new PoiItem("p1", new LatLonPoint(39.909, 116.398), "国家大剧院", "长安街2号"),
				new PoiItem("p2", new LatLonPoint(39.910, 116.399), "中山公园", "长安街4号")));
		click(Robolectric.buildActivity(OpportunityActivity.class).setup().get(), R.id.address_container);
		// next() returns the screen the last click started, here the map and then the search.
		Activity map = next();
		click(map, R.id.txt_done_search);
		Activity search = next();
		type(search, R.id.edt_search, "公园");
		click(search, R.id.btn_search);
		ListView list = (ListView) search.findViewById(R.id.lv_search_result);
		// The list has header views, so its adapter is a HeaderViewListAdapter wrapping the app's
		// PoiAdapter.
		PoiAdapter found = (PoiAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor("the places found", () -> found.pois.size() == 1);
		assertEquals("中山公园", found.pois.get(0).getTitle());
	}
}
