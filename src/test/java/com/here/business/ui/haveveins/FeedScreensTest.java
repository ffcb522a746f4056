package com.here.business.ui.haveveins;

import static com.here.business.BackendSession.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.bean.HaveveinIndex;
import com.here.business.ui.huodong.*;
import com.here.business.ui.discover.*;
import com.here.business.ui.main.StartDriver;
import com.here.business.ui.tryst.TrystCalendarActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The feed, event and discover screens beyond the three jobs: each opens against the stand-in
 * and does its main thing once (post detail like/favourite/repost, report, reply and
 * delete, event comment, sign-up with an SMS code, the random cards and their long-press list,
 * the feed kinds, publishing with a draft, a place and a visibility, the other screens opening).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {
	BackendSession session; BackendState.Account zhang, li;
	@Before public void setUp() throws Exception { session = new BackendSession(); zhang = session.account("13800000041", "张三"); li = session.account("13800000042", "李四"); }
	@After public void tearDown() { session.stop(); }

	/** A screen's field the test reads from outside its package. */
	static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	JsonObject topic(String uid, int type, String title) {
		JsonObject t = new JsonObject();
		int id = session.server.state.topicIds.incrementAndGet();
		t.addProperty("topic_id", id); t.addProperty("uid", uid); t.addProperty("type", type); t.addProperty("title", title);
		t.addProperty("time", System.currentTimeMillis() / 1000);
		JsonArray c = new JsonArray(); JsonObject p = new JsonObject(); p.addProperty("type", "text"); p.addProperty("value", title + "正文"); c.add(p); t.add("content", c);
		if (type == 20002) { long now = System.currentTimeMillis()/1000; t.addProperty("begintime", now + 3600); t.addProperty("endtime", now + 7200); t.addProperty("needapply", 1); t.addProperty("applycheck", 1); t.addProperty("applyform", "姓名,手机"); }
		session.server.state.topics.add(t);
		return t;
	}

	@Test public void postDetail() throws Exception {
		JsonObject t = topic(zhang.uid, 20001, "动态一");
		session.login(li);
		HaveveinIndex.BlockData b = new HaveveinIndex.BlockData(); b.mFeedDetail = new HaveveinIndex.KVFeedDetail(); b.mFeedDetail.id = t.get("topic_id").getAsLong(); b.mFeedDetail.uid = zhang.uid;
		HaveveinsUsersDynamicDetailsActivity d = Robolectric.buildActivity(HaveveinsUsersDynamicDetailsActivity.class, new Intent().putExtra("entityudynamic", b)).setup().get();
		waitFor(() -> ((TextView) d.findViewById(R.id.h_u_d_d_tvUsername)).getText().length() > 0);
		d.findViewById(R.id.h_u_dynamic_detail_tv_zan).performClick();
		waitFor(() -> !session.server.state.approvals.getOrDefault(1, java.util.Collections.emptySet()).isEmpty());
		d.findViewById(R.id.h_u_dynamic_detail_tv_other_action).performClick();
		waitFor(() -> session.server.state.collections.containsKey(li.uid));
		d.findViewById(R.id.h_u_dynamic_detail_c_w_f).performClick();
		android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) dlg.findViewById(R.id.forward_content_input)).setText("说得好");
		dlg.findViewById(R.id.forward_button).performClick();
		waitFor(() -> session.server.state.topics.size() == 2);
	}

	@Test public void eventDetail() throws Exception {
		JsonObject t = topic(zhang.uid, 20002, "读书会");
		session.login(li);
		HuodongDetailActivity d = Robolectric.buildActivity(HuodongDetailActivity.class, new Intent().putExtra("tid", t.get("topic_id").getAsString()).putExtra("targetId", zhang.uid)).setup().get();
		waitFor(() -> ((TextView) d.findViewById(R.id.huodong_title)).getText().length() > 0);
		d.findViewById(R.id.ll_comment).performClick();
		android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) dlg.findViewById(R.id.et_content)).setText("期待");
		dlg.findViewById(R.id.btn_send).performClick();
		waitFor(() -> !session.server.state.comments.getOrDefault(1, new java.util.ArrayList<>()).isEmpty());
	}

	@Test public void discoverAndPeople() throws Exception {
		session.login(li);
		FindGeoActivity near = Robolectric.buildActivity(FindGeoActivity.class, new Intent().putExtra("type", 1).putExtra("title", "新鲜人脉")).setup().get();
		Thread.sleep(500); shadowOf(android.os.Looper.getMainLooper()).idle();
		TrystCalendarActivity cal = Robolectric.buildActivity(TrystCalendarActivity.class).setup().get();
		DynamicListActivity notices = Robolectric.buildActivity(DynamicListActivity.class).setup().get();
		Thread.sleep(500); shadowOf(android.os.Looper.getMainLooper()).idle();
		DianpinActivity reviews = Robolectric.buildActivity(DianpinActivity.class, new Intent().putExtra("uid", zhang.uid)).setup().get();
	}

	@Test public void randomCards() throws Exception {
		topic(zhang.uid, 20002, "读书会"); topic(zhang.uid, 20001, "动态一");
		session.login(li);
		EventActivity host = Robolectric.buildActivity(EventActivity.class).setup().get();
		com.here.business.ui.randomfeed.OpportunityRandomDialog dialog = new com.here.business.ui.randomfeed.OpportunityRandomDialog();
		// nothing in the app opens it: the blur settings of its long-click list, which onAttach reads
		dialog.setArguments(com.here.business.ui.randomfeed.OpportunityLongClickDialogFragment.newInstance().getArguments());
		dialog.show(host.getSupportFragmentManager(), "random");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		waitFor(() -> session.server.state.presses.getOrDefault(li.uid, 0) > 0);
		Thread.sleep(500); shadowOf(android.os.Looper.getMainLooper()).idle();
		// the tenth tap shows the limit in place of another card
		new com.here.business.utils.SharedPrefsHelper(com.here.business.AppContext.getInstance()).putInt("2.02FLAG_NAVIGATION_JIYU_PRESS_TEN_COUNT", 9);
		dialog.getDialog().findViewById(R.id.random_space_layout).performClick();
		assertTrue(dialog.getDialog().findViewById(R.id.random_limit_layout).isShown());
		dialog.getDialog().findViewById(R.id.random_space_layout).performLongClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		com.here.business.ui.randomfeed.OpportunityLongClickDialogFragment list = (com.here.business.ui.randomfeed.OpportunityLongClickDialogFragment) host.getSupportFragmentManager().findFragmentByTag("OpportunityLongClickDialogFragment");
		assertNotNull(list);
		waitFor(() -> ((java.util.List<?>) field(list, "opportunityList")).size() == 3);
	}

	@Test public void feedKinds() throws Exception {
		topic(zhang.uid, 20002, "读书会"); topic(zhang.uid, 20001, "动态一"); topic(li.uid, 20001, "李四的动态");
		session.login(li);
		int[][] expect = { { 0, 3 }, { 1, 1 }, { 2, 2 }, { 4, 1 }, { 5, 2 } };
		for (int[] e : expect) {
			Intent i = new Intent().putExtra("fromtype", e[0]).putExtra("uid", zhang.uid).putExtra("nikname", "张三");
			UserFeed host = Robolectric.buildActivity(UserFeed.class, i).setup().get();
			DynamicActivity feed = (DynamicActivity) host.getSupportFragmentManager().findFragmentById(R.id.feed_fragment);
			waitFor(() -> feed.dynamicList.size() == e[1]);
		}
	}

	@Test public void eventSignUpWithCode() throws Exception {
		JsonObject t = topic(zhang.uid, 20002, "读书会");
		t.addProperty("applyform", "姓名,手机,公司,职位");
		session.login(li);
		HuodongDetailActivity d = Robolectric.buildActivity(HuodongDetailActivity.class, new Intent().putExtra("tid", t.get("topic_id").getAsString()).putExtra("targetId", zhang.uid)).setup().get();
		waitFor(() -> ((TextView) d.findViewById(R.id.huodong_title)).getText().length() > 0);
		d.findViewById(R.id.huodong_apply).performClick();
		android.app.Dialog form = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) form.findViewById(R.id.et_name)).setText("李四");
		((android.widget.EditText) form.findViewById(R.id.et_mobile)).setText("13800000042");
		form.findViewById(R.id.btn_send_mobile_verify).performClick();
		waitFor(() -> session.server.state.smsCodes.containsKey("13800000042"));
		((android.widget.EditText) form.findViewById(R.id.et_mobile_verifycode)).setText(session.server.state.smsCodes.get("13800000042"));
		((android.widget.EditText) form.findViewById(R.id.et_company)).setText("星河科技");
		((android.widget.EditText) form.findViewById(R.id.et_position)).setText("产品经理");
		form.findViewById(R.id.btn_poste).performClick();
		waitFor(() -> !session.server.state.applies.getOrDefault(t.get("topic_id").getAsInt(), new java.util.ArrayList<>()).isEmpty());
		waitFor(() -> !form.isShowing());
		// the like
		d.findViewById(R.id.tv_zan).performClick();
		waitFor(() -> !session.server.state.approvals.getOrDefault(t.get("topic_id").getAsInt(), java.util.Collections.emptySet()).isEmpty());
		// joins the event's circle and lands in its chat
		d.findViewById(R.id.rl_join_commit).performClick();
		int cid = Integer.parseInt(t.get("circle_id").getAsString());
		waitFor(() -> session.server.state.circleMembers.get(cid).containsKey(li.uid));
		waitFor(() -> { shadowOf(android.os.Looper.getMainLooper()).idle(); Intent chat = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return chat != null && chat.getIntExtra("cid", 0) == cid; });
	}

	@Test public void postReportReplyDelete() throws Exception {
		JsonObject t = topic(zhang.uid, 20001, "动态一");
		int tid = t.get("topic_id").getAsInt();
		session.login(li);
		HaveveinIndex.BlockData b = new HaveveinIndex.BlockData(); b.mFeedDetail = new HaveveinIndex.KVFeedDetail(); b.mFeedDetail.id = (long) tid; b.mFeedDetail.uid = zhang.uid;
		HaveveinsUsersDynamicDetailsActivity d = Robolectric.buildActivity(HaveveinsUsersDynamicDetailsActivity.class, new Intent().putExtra("entityudynamic", b)).setup().get();
		waitFor(() -> ((TextView) d.findViewById(R.id.h_u_d_d_tvUsername)).getText().length() > 0);
		// 李四 reports the post
		d.findViewById(R.id.main_head_title_ll_right).performClick();
		d.report();
		HaveveinDynamicDetailsReportActivity report = Robolectric.buildActivity(HaveveinDynamicDetailsReportActivity.class, shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
		((android.widget.EditText) report.findViewById(R.id.detail_report_edit)).setText("广告");
		report.findViewById(R.id.detail_ok).performClick();
		waitFor(() -> session.server.state.reports.size() == 1);
		waitFor(report::isFinishing);
		// and comments; 张三 replies to the comment, then deletes his post
		JsonObject c = new JsonObject();
		c.addProperty("id", String.valueOf(session.server.state.commentIds.incrementAndGet())); c.addProperty("tid", tid); c.addProperty("uid", li.uid);
		c.addProperty("content", "什么时候？"); c.addProperty("time", (Number) (System.currentTimeMillis() / 1000)); c.addProperty("is_repost", false);
		session.server.state.comments.computeIfAbsent(tid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(c);
		session.login(zhang);
		HaveveinsUsersDynamicDetailsActivity own = Robolectric.buildActivity(HaveveinsUsersDynamicDetailsActivity.class, new Intent().putExtra("entityudynamic", b)).setup().get();
		waitFor(() -> ((TextView) own.findViewById(R.id.h_u_d_d_tvUsername)).getText().length() > 0);
		com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails.Reviews rv = new com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails.Reviews();
		rv.cid = c.get("id").getAsString(); rv.c_uid = li.uid; rv.text = "什么时候？";
		own.replyComment(rv);
		HaveveinDynamicCommentReplyActivity reply = Robolectric.buildActivity(HaveveinDynamicCommentReplyActivity.class, shadowOf(own).getNextStartedActivityForResult().intent).setup().get();
		((android.widget.EditText) reply.findViewById(R.id.et_content)).setText("周六");
		reply.findViewById(R.id.submit).performClick();
		waitFor(() -> session.server.state.comments.get(tid).size() == 2);
		waitFor(reply::isFinishing);
		own.dynamicDeltailsDelete();
		waitFor(() -> session.server.state.topics.isEmpty());
	}

	@Test public void publishDraftPlaceVisibility() throws Exception {
		session.login(zhang);
		PublishActivity first = Robolectric.buildActivity(PublishActivity.class).setup().get();
		((TextView) first.findViewById(R.id.title_txt)).setText("周末见闻");
		first.findViewById(R.id.left_btn).performClick();
		android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.btn_accept).performClick();
		assertTrue(first.isFinishing());
		// the draft comes back
		PublishActivity p = Robolectric.buildActivity(PublishActivity.class).setup().get();
		assertEquals("周末见闻", ((TextView) p.findViewById(R.id.title_txt)).getText().toString());
		p.findViewById(R.id.location).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult place = shadowOf(p).getNextStartedActivityForResult();
		shadowOf(p).receiveResult(place.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("name", "图书馆").putExtra("lat", new double[] { 31.2, 121.4 }));
		p.findViewById(R.id.privacyMask).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult who = shadowOf(p).getNextStartedActivityForResult();
		shadowOf(p).receiveResult(who.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("privilege", 1));
		p.findViewById(R.id.groupAbbrev).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult words = shadowOf(p).getNextStartedActivityForResult();
		shadowOf(p).receiveResult(words.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("content", "去了图书馆"));
		p.findViewById(R.id.right_btn).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult preview = shadowOf(p).getNextStartedActivityForResult();
		com.here.business.ui.huodong.DynamicArticlescrapDetailActivity detail = Robolectric.buildActivity(com.here.business.ui.huodong.DynamicArticlescrapDetailActivity.class, preview.intent).setup().get();
		detail.findViewById(R.id.publishactivity_publish).performClick();
		Intent upload = FeedJobsTest.startedService(detail, com.here.business.service.PhotoUploadService.class);
		Robolectric.buildService(com.here.business.service.PhotoUploadService.class, upload).create().startCommand(0, 1);
		waitFor(() -> session.server.state.topics.size() == 1);
		JsonObject posted = session.server.state.topics.get(0);
		assertEquals("周末见闻", posted.get("title").getAsString());
		assertEquals("图书馆", posted.get("address").getAsString());
		// the draft is gone after publishing
		PublishActivity again = Robolectric.buildActivity(PublishActivity.class).setup().get();
		assertEquals("", ((TextView) again.findViewById(R.id.title_txt)).getText().toString());
		// 李四 is not among who may see it (private 1: only the author's friends)
		session.login(li);
		UserFeed host = Robolectric.buildActivity(UserFeed.class, new Intent()).setup().get();
		DynamicActivity feed = (DynamicActivity) host.getSupportFragmentManager().findFragmentById(R.id.feed_fragment);
		Thread.sleep(1000); shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, feed.dynamicList.size());
	}

	@Test public void reviews() throws Exception {
		session.login(li);
		DianpinActivity his = Robolectric.buildActivity(DianpinActivity.class, new Intent().putExtra("target", Integer.parseInt(zhang.uid))).setup().get();
		his.dianpingBtn(null);
		Intent write = shadowOf(his).getNextStartedActivity();
		assertEquals(AddDianpingActivity.class.getName(), write.getComponent().getClassName());
		AddDianpingActivity add = Robolectric.buildActivity(AddDianpingActivity.class, write).setup().get();
		((android.widget.EditText) add.findViewById(R.id.add_dianping_txt_content)).setText("靠谱的合作伙伴，做事认真负责");
		add.findViewById(R.id.submit).performClick();
		waitFor(() -> session.server.state.appraisals.getOrDefault(zhang.uid, new java.util.ArrayList<>()).size() == 1);
		waitFor(add::isFinishing);
		// 张三 sees it on his own page and deletes it
		session.login(zhang);
		DianpinActivity own = Robolectric.buildActivity(DianpinActivity.class, new Intent().putExtra("target", Integer.parseInt(zhang.uid))).setup().get();
		waitFor(() -> ((java.util.List<?>) field(own, "dianpingList")).size() == 1);
		own.onClick(0);
		android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.confirm).performClick();
		waitFor(() -> session.server.state.appraisals.get(zhang.uid).isEmpty());
	}

	@Test public void discover() throws Exception {
		session.login(li);
		EventActivity host = Robolectric.buildActivity(EventActivity.class).setup().get();
		DiscoverActivity discover = new DiscoverActivity();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		ListView rows = (ListView) discover.getView().findViewById(R.id.discover_infolist);
		waitFor(() -> rows.getAdapter().getCount() == 3);
		// each row opens the screen it names
		for (int i = 0; i < 3; i++) {
			String name = ((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.discover_name)).getText().toString();
			discover.onItemClick(rows, null, i, i);
			assertTrue(name, StartDriver.shown(StartDriver.launch(shadowOf(host).getNextStartedActivity())).contains(name));
		}
		// the new people row opens the people list
		discover.onItemClick(rows, null, 2, 2);
		Intent people = shadowOf(host).getNextStartedActivity();
		assertEquals(FindGeoActivity.class.getName(), people.getComponent().getClassName());
		Robolectric.buildActivity(FindGeoActivity.class, people).setup();
		discover.getView().findViewById(R.id.find_pink_pulse).performClick();
		Intent near = shadowOf(host).getNextStartedActivity();
		FindGeoActivity nearby = Robolectric.buildActivity(FindGeoActivity.class, near).setup().get();
		discover.getView().findViewById(R.id.find_flightgroup).performClick();
		Intent events = shadowOf(host).getNextStartedActivity();
		assertEquals(EventActivity.class.getName(), events.getComponent().getClassName());
		Robolectric.buildActivity(EventActivity.class, events).setup();
		Thread.sleep(500); shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test public void peopleNearby() throws Exception {
		session.server.state.positions.put(zhang.uid, new double[] { 31.24, 121.47 });
		session.login(li);
		// the device is 1km from 张三
		com.amap.api.location.LocationManagerProxy.setLocation(31.23, 121.47, "上海", "黄浦", "外滩");
		try {
			showNearby();
		} finally {
			com.amap.api.location.LocationManagerProxy.clearLocation();
		}
	}

	private void showNearby() throws Exception {
		LongClickHaveveinInterestPersonActivity near = Robolectric.buildActivity(LongClickHaveveinInterestPersonActivity.class).setup().get();
		// the fix arrives after the first request: the list's refresh sends it
		Thread.sleep(300); shadowOf(android.os.Looper.getMainLooper()).idle();
		near.onRefresh();
		ListView rows = (ListView) near.findViewById(R.id.listview);
		waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
		android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertNotNull(row);
		assertArrayEquals(new double[] { 31.23, 121.47 }, session.server.state.positions.get(li.uid), 1e-9);
	}
}
