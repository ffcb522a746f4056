package com.here.business.ui.mine;

import static com.here.business.ui.main.StartDriver.click;
import static com.here.business.ui.main.StartDriver.next;
import static com.here.business.ui.main.StartDriver.toast;
import static com.here.business.ui.main.StartDriver.type;
import static com.here.business.ui.main.StartDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.JsonObject;
import com.here.business.AppContext;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.bean.NewVersionItem;
import com.here.business.service.PhotoUploadService;
import com.here.business.share.ShareMsgActivity;
import com.here.business.share.ShareWebActivity;
import com.here.business.ui.main.DownloadDialogActivity;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.messages.PointChatActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.ui.square.DemaiVotePreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Posting and sharing: a post, a vote through its preview, an event's place from the map, a link
 * shared from another app as a post or to a contact, and the version check of the about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPublishJobsTest {
	private BackendSession session;
	private BackendState state;
	private BackendState.Account zhang;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		state = session.server.state;
		zhang = session.account("13800000001", "张三");
		session.login(zhang);
	}

	@After
	public void tearDown() {
		session.stop();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The upload service's start among the services started so far (the app starts JiYuService too). */
	private static Intent startedUpload() {
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			if (PhotoUploadService.class.getName().equals(started.getComponent().getClassName())) return started;
		}
		return null;
	}

	/** Runs the upload service on the intent a screen started it with. */
	private static void runService(Intent intent) {
		Robolectric.buildService(PhotoUploadService.class, intent).create().startCommand(0, 1);
	}

	private JsonObject topicOfType(String type) {
		for (JsonObject topic : state.topics) {
			if (type.equals(topic.get("type").getAsString())) return topic;
		}
		return null;
	}

	@Test
	public void publishesAPostButNotAnEmptyOne() {
		Activity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
		click(publish, R.id.publish_submit_btn);
		assertEquals(publish.getString(R.string.pub_detail_null), toast());

		type(publish, R.id.publish_detail_content, "今天的路演很成功");
		click(publish, R.id.publish_submit_btn);
		Intent upload = startedUpload();
		assertEquals("publish", upload.getStringExtra("name"));
		assertEquals("今天的路演很成功", text(next(), R.id.publish_success_text));
		runService(upload);
		waitFor("the post", () -> topicOfType("8012") != null);
		assertEquals("今天的路演很成功", topicOfType("8012").getAsJsonObject("content").get("text").getAsString());
	}

	@Test
	public void publishesAVoteThroughItsPreview() {
		PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
		click(publish, R.id.publish_detail_tag);
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(3).performClick();
		click(publish, R.id.btn_save_preview);
		assertEquals(publish.getString(R.string.text_vote_no_blank), toast());

		type(publish, R.id.edit_topic, "周末去哪儿");
		android.view.ViewGroup rows = (android.view.ViewGroup) publish.findViewById(R.id.ll_vote);
		((TextView) rows.getChildAt(0).findViewById(R.id.edit_vote_item)).setText("爬山");
		((TextView) rows.getChildAt(1).findViewById(R.id.edit_vote_item)).setText("看展");
		click(publish, R.id.btn_save_preview);
		Activity preview = next();
		assertEquals(DemaiVotePreviewActivity.class, preview.getClass());
		click(preview, R.id.vote_preview_publish);
		waitFor("the vote", () -> preview.isFinishing());
		assertEquals("周末去哪儿", state.votes.get(0).get("subject").getAsString());
		assertEquals(2, state.votes.get(0).getAsJsonArray("options").size());
		shadowOf(publish).receiveResult(new Intent(publish, DemaiVotePreviewActivity.class), Activity.RESULT_OK,
				shadowOf(preview).getResultIntent());
		assertTrue(publish.isFinishing());
	}

	@Test
	public void eventsPlaceIsPickedOnTheMap() {
		OpportunityActivity event = Robolectric.buildActivity(OpportunityActivity.class).setup().get();
		click(event, R.id.next_btn);
		assertEquals("活动海报不可为空", toast());

		LocationManagerProxy.setLocation(39.908, 116.397, "北京市", "东城区", "长安街");
		PoiSearch.setPlaces(Arrays.asList(new PoiItem("p1", new LatLonPoint(39.909, 116.398), "国家大剧院", "长安街2号"),
				new PoiItem("p2", new LatLonPoint(39.910, 116.399), "中山公园", "长安街4号")));
		// a tap on the row's pin, beside the address text, opens the map
		android.view.View pin = ((android.view.ViewGroup) event.findViewById(R.id.address_container)).getChildAt(1);
		int[] at = new int[2];
		pin.getLocationInWindow(at);
		for (int action : new int[] { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP }) {
			event.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + 1, at[1] + 1, 0));
		}
		LocationActivity map = (LocationActivity) next();
		waitFor("the places around", () -> map.adapter.pois.size() == 2);
		ListView list = (ListView) map.findViewById(R.id.listView);
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		assertEquals(39.910, ((com.amap.api.maps.MapView) map.findViewById(R.id.amap)).getMap().getCameraPosition().target.latitude, 1e-6);
		click(map, R.id.txt_done);
		assertTrue(map.isFinishing());
		shadowOf(event).receiveResult(new Intent(event, LocationActivity.class), Activity.RESULT_OK,
				shadowOf(map).getResultIntent());
		assertEquals("中山公园", text(event, R.id.address));
		assertEquals(39.910, event.dynamicInfo.lat, 1e-6);
	}

	/** A page the stand-in serves, as a shared link points to. */
	private String page() {
		String html = "<html><head><title>合作伙伴招募</title></head><body>"
				+ "<p>短句</p><p>我们正在寻找愿意一起做产品的合作伙伴，欢迎联系。</p>"
				+ "<img src=\"/files/cover.jpg\"></body></html>";
		state.files.put("/share/article.html", html.getBytes(StandardCharsets.UTF_8));
		return session.server.baseUrl() + "/share/article.html";
	}

	private static Intent send(String text) {
		return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
	}

	@Test
	public void sharedLinkBecomesAPostWithThePagesTitleAndPicture() {
		String url = page();
		Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cindex", 4)).setup();
		ShareWebActivity share = Robolectric.buildActivity(ShareWebActivity.class, send("推荐一篇 " + url)).setup().get();
		waitFor("the page's title", () -> "合作伙伴招募".equals(text(share, R.id.title)));
		click(share, R.id.send);
		Intent upload = startedUpload();
		assertEquals(20, upload.getIntExtra("type", 0));
		runService(upload);
		waitFor("the post", () -> topicOfType("20005") != null);
		JsonObject link = topicOfType("20005").getAsJsonObject("content");
		assertEquals(url, link.get("contenturl").getAsString());
		assertEquals("合作伙伴招募", link.get("title").getAsString());
		assertEquals("/files/cover.jpg", link.get("img").getAsString());
	}

	@Test
	public void sharedTextWithoutALinkIsDropped() {
		Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cindex", 4)).setup();
		ShareWebActivity share = Robolectric.buildActivity(ShareWebActivity.class, send("没有链接的文字")).setup().get();
		assertTrue(share.isFinishing());
		assertNull(startedUpload());
	}

	@Test
	public void sharedTextWithoutALinkPicksNoContact() {
		Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cindex", 4)).setup();
		ShareMsgActivity share = Robolectric.buildActivity(ShareMsgActivity.class, send("没有链接的文字")).setup().get();
		assertTrue(share.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void sharedLinkIsSentToAContact() {
		String url = page();
		BackendState.Account li = session.account("13800000002", "李四");
		// 张三 and 李四 follow each other; the app syncs its friends after a login
		state.following.computeIfAbsent(zhang.uid, k -> ConcurrentHashMap.newKeySet()).add(li.uid);
		state.following.computeIfAbsent(li.uid, k -> ConcurrentHashMap.newKeySet()).add(zhang.uid);
		AppContext.getInstance().syncTasks(0);
		Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cindex", 4)).setup();
		ShareMsgActivity share = Robolectric.buildActivity(ShareMsgActivity.class, send("推荐一篇 " + url)).setup().get();
		Activity picker = next();
		ListView friends = (ListView) picker.findViewById(R.id.listView);
		// the picker lists its first page on opening; pulling it down reads the friends again
		waitFor("李四 in the picker", () -> {
			((SearchFriendsActivity) picker).onRefresh();
			return friends.getAdapter().getCount() - friends.getHeaderViewsCount() - friends.getFooterViewsCount() == 2;
		});
		// after the group card row
		int row = friends.getHeaderViewsCount() + 1;
		friends.performItemClick(friends.getAdapter().getView(row, null, friends), row, row);
		waitFor("the page's title", () -> "合作伙伴招募".equals(text(share, R.id.title)));
		type(share, R.id.input_comment, "值得一看");
		click(share, R.id.send);
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PointChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(Integer.valueOf(li.uid).intValue(), chat.getIntExtra("uid", 0));
	}

	@Test
	public void aboutScreenOffersANewerVersion() {
		Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cindex", 4)).setup().get();
		waitFor("the Me tab's card", () -> "张三".equals(text(main, R.id.mine_item_username)));
		click(main, R.id.thc_setting_new);
		click(next(), R.id.mine_setting_aboutdemai);
		Activity about = next();
		assertEquals(MineAboutDemaiActivity.class, about.getClass());
		JsonObject version = new JsonObject();
		version.addProperty("version", "5.3");
		version.addProperty("apkurl", session.server.baseUrl() + "/apk/jiyu5.3.apk");
		version.addProperty("description", "修复问题");
		state.versions.add(version);
		click(about, R.id.header_check_update);
		waitFor("the download offer", () -> {
			for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				if ("com.jiyu.message.notification_download".equals(sent.getAction())) {
					return "5.3".equals(((NewVersionItem) sent.getSerializableExtra(DownloadDialogActivity.BEAN_EXTRA_KEY))
							.getVersionName());
				}
			}
			return false;
		});
	}

	/** A second link shared while the share screen is still open is the one it shows. */
	@Test
	public void aSecondSharedLinkIsTheOneShown() {
		String url = page();
		state.files.put("/share/second.html", "<html><head><title>周末读书会</title></head><body><p>一起读书</p></body></html>"
				.getBytes(StandardCharsets.UTF_8));
		Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cindex", 4)).setup();
		org.robolectric.android.controller.ActivityController<ShareWebActivity> share = Robolectric.buildActivity(ShareWebActivity.class, send("推荐一篇 " + url)).setup();
		waitFor("the first page's title", () -> "合作伙伴招募".equals(text(share.get(), R.id.title)));
		share.pause().newIntent(send("再推荐 " + session.server.baseUrl() + "/share/second.html")).resume();
		waitFor("the second page's title", () -> "周末读书会".equals(text(share.get(), R.id.title)));
	}

	/** A second share to a contact, text without a link, is dropped rather than the first one taken again. */
	@Test
	public void aSecondShareToAContactIsTheOneTaken() {
		String url = page();
		Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cindex", 4)).setup();
		org.robolectric.android.controller.ActivityController<ShareMsgActivity> share = Robolectric.buildActivity(ShareMsgActivity.class, send("推荐一篇 " + url)).setup();
		next();
		share.pause().newIntent(send("没有链接的文字")).resume();
		assertTrue(share.get().isFinishing());
	}
}
