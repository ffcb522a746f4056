package com.here.business.ui.huodong;

import static com.here.business.BackendSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.bean.DynamicInfo;
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.discover.EventActivity;
import com.here.business.ui.haveveins.DynamicActivity;
import com.here.business.ui.main.StartDriver;
import com.here.business.ui.mine.OpportunityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * An event's jobs: the organiser publishes it, another user signs up from its page and the
 * organiser approves the sign-up from the event's management list; the organiser reports and
 * replies to a comment from the page's comment list and deletes the event from the page's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {
	private BackendSession session;
	private BackendState.Account zhang, li;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		zhang = session.account("13800000031", "张三");
		li = session.account("13800000032", "李四");
	}

	@After
	public void tearDown() {
		session.stop();
	}

	@Test
	public void anEventIsSignedUpToAndTheSignUpApproved() throws Exception {
		session.login(zhang);
		publishEvent("周末读书会");
		waitFor(() -> session.server.state.topics.size() == 1);
		String tid = session.server.state.topics.get(0).get("topic_id").getAsString();

		// 李四 finds it among the hot events and signs up with the form the event asks for
		session.login(li);
		DynamicArticlescrapDetailActivity page = openFromHotEvents();
		waitFor(() -> page.dynamicInfo.getJoin_state() == -1 && page.dynamicInfo.title != null);
		page.findViewById(R.id.activedetail_comment_layout_join).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.check_name)).setText("李四");
		((EditText) form.findViewById(R.id.check_phone)).setText("13800000032");
		((EditText) form.findViewById(R.id.check_company)).setText("星河科技");
		((EditText) form.findViewById(R.id.check_detail)).setText("产品经理");
		form.findViewById(R.id.check_btn).performClick();
		waitFor(() -> page.dynamicInfo.getJoin_state() == 0);
		assertEquals("等待审核", page.dynamicInfo.getJoin_state_tips());

		// 张三 opens the event's management from its page and approves the sign-up
		session.login(zhang);
		DynamicArticlescrapDetailActivity own = openFromHotEvents();
		waitFor(() -> own.dynamicInfo.title != null && own.findViewById(R.id.activedetail_comment_join) != null);
		own.findViewById(R.id.activedetail_comment_layout_join).performClick();
		HuodongManagerActivity manager = Robolectric.buildActivity(HuodongManagerActivity.class,
				shadowOf(own).getNextStartedActivity()).setup().get();
		waitFor(() -> manager.activityList.size() == 1);
		ListView rows = manager.listView;
		assertTrue(StartDriver.shown(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)).startsWith("李四"));
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.follow_button).performClick();
		ShadowActivity.IntentForResult review = shadowOf(manager).getNextStartedActivityForResult();
		BaomingShenheActivity shenhe = Robolectric.buildActivity(BaomingShenheActivity.class, review.intent).setup().get();
		assertEquals("李四", ((android.widget.TextView) shenhe.findViewById(R.id.name)).getText().toString());
		shenhe.findViewById(R.id.tongguo).performClick();
		waitFor(shenhe::isFinishing);
		shadowOf(manager).receiveResult(review.intent, shadowOf(shenhe).getResultCode(), shadowOf(shenhe).getResultIntent());
		assertEquals(1, manager.activityList.get(0).getJoin_state());

		// 李四's page now says the sign-up went through
		session.login(li);
		DynamicArticlescrapDetailActivity after = openFromHotEvents();
		waitFor(() -> after.dynamicInfo.getJoin_state() == 2);
		assertEquals("已报名", after.dynamicInfo.getJoin_state_tips());
		assertEquals(tid, String.valueOf(after.topicId));
	}

	@Test
	public void theOrganiserRepliesToACommentAndDeletesTheEventFromItsMenus() throws Exception {
		session.login(zhang);
		publishEvent("周末读书会");
		session.server.state.commentIds.set(100); // a comment's id apart from the event's
		session.login(li);
		DynamicArticlescrapDetailActivity page = openFromHotEvents();
		page.findViewById(R.id.article_comment).performClick();
		AddDianpingActivity comment = Robolectric.buildActivity(AddDianpingActivity.class,
				shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
		((EditText) comment.findViewById(R.id.add_dianping_txt_content)).setText("几点开始？");
		comment.findViewById(R.id.submit).performClick();
		waitFor(() -> session.server.state.comments.values().stream().mapToInt(java.util.List::size).sum() == 1);
		assertEquals("评论了你的活动", session.server.state.notices.get(zhang.uid).get(0).get("desc").getAsString());

		// 张三 reports the comment and replies to it from the comment list, then deletes the event
		// from the page's menu
		session.login(zhang);
		DynamicArticlescrapDetailActivity own = openFromHotEvents();
		waitFor(() -> own.currentList.size() == 1);
		shadowOf(own).clearNextStartedActivities();
		answerTheComment(own, "举报", "广告骚扰");
		waitFor(() -> session.server.state.reports.size() == 1);
		assertEquals(own.currentList.get(0).getId(), session.server.state.reports.get(0).get("id").getAsString());
		answerTheComment(own, "回复", "下午两点");
		waitFor(() -> session.server.state.comments.values().stream().flatMap(java.util.List::stream)
				.anyMatch(c -> c.has("reply_uid") && li.uid.equals(c.get("reply_uid").getAsString())));
		own.findViewById(R.id.title_optionlayout).performClick();
		choose("删除");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
		waitFor(() -> session.server.state.topics.isEmpty());
	}

	@Test
	public void anEventTheServerRefusesIsSentAgainAfterAPause() throws Exception {
		session.login(zhang);
		Intent upload = submitEvent("周末读书会");
		String base = System.getProperty("app.api.base");
		session.server.stop();
		long sent = System.currentTimeMillis();
		Robolectric.buildService(PhotoUploadService.class, upload).create().startCommand(0, 1);
		Intent[] again = new Intent[1];
		waitFor(() -> again[0] != null || (again[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
		assertTrue(System.currentTimeMillis() - sent >= 1000);
		assertEquals(PhotoUploadService.class.getName(), again[0].getComponent().getClassName());
		assertEquals(15, again[0].getIntExtra("type", 0));

		// the server answers again: the restart publishes the event
		session.server.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
		Robolectric.buildService(PhotoUploadService.class, again[0]).create().startCommand(0, 1);
		waitFor(() -> session.server.state.topics.size() == 1);
	}

	/** Taps the page's first comment, picks the option and sends the text from the screen it opens. */
	private static void answerTheComment(DynamicArticlescrapDetailActivity page, String option, String text) {
		page.onItemClick(null, null, 0, 0);
		choose(option);
		AddDianpingActivity answer = Robolectric.buildActivity(AddDianpingActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		((EditText) answer.findViewById(R.id.add_dianping_txt_content)).setText(text);
		answer.findViewById(R.id.submit).performClick();
	}

	/** Taps the row of the latest option sheet that shows the label. */
	private static void choose(String label) {
		Dialog sheet = ShadowDialog.getLatestDialog();
		for (int id : new int[] { R.id.dialog_comment_options_1, R.id.dialog_comment_options_2,
				R.id.dialog_comment_options_3, R.id.dialog_comment_options_4 }) {
			TextView row = (TextView) sheet.findViewById(id);
			if (row != null && row.getVisibility() == android.view.View.VISIBLE && label.contentEquals(row.getText())) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no row " + label);
	}

	/**
	 * The event's create screen (its poster and times as its pickers set them), its preview and
	 * the preview's publish button with the upload service it starts.
	 */
	private void publishEvent(String title) throws Exception {
		Intent upload = submitEvent(title);
		Robolectric.buildService(PhotoUploadService.class, upload).create().startCommand(0, 1);
		waitFor(() -> !session.server.state.topics.isEmpty());
		JsonObject posted = session.server.state.topics.get(0);
		assertEquals(String.valueOf(DynamicInfo.TYPE_HUODONG), posted.get("type").getAsString());
	}

	/** The screens of publishEvent up to the publish button: the upload service's start it makes. */
	private Intent submitEvent(String title) throws Exception {
		long now = System.currentTimeMillis();
		OpportunityActivity creator = Robolectric.buildActivity(OpportunityActivity.class).setup().get();
		java.lang.reflect.Field info = OpportunityActivity.class.getDeclaredField("dynamicInfo");
		info.setAccessible(true);
		DynamicInfo event = (DynamicInfo) info.get(creator);
		event.pic = "http://img.example/cover.jpg";
		event.begintime = now + 24 * 3600 * 1000L;
		event.endtime = now + 26 * 3600 * 1000L;
		event.applycheck = 1;
		((EditText) creator.findViewById(R.id.title_edit)).setText(title);
		((TextView) creator.findViewById(R.id.address)).setText("图书馆");
		((EditText) creator.findViewById(R.id.person_number)).setText("20");
		creator.findViewById(R.id.next_btn).performClick();
		ShadowActivity.IntentForResult preview = shadowOf(creator).getNextStartedActivityForResult();
		DynamicArticlescrapDetailActivity detail = Robolectric.buildActivity(DynamicArticlescrapDetailActivity.class,
				preview.intent).setup().get();
		detail.findViewById(R.id.publishactivity_publish).performClick();
		return shadowOf(detail).getNextStartedService();
	}

	/** Discover's hot events (the feed of events) and the event's page from its row. */
	private DynamicArticlescrapDetailActivity openFromHotEvents() throws InterruptedException {
		EventActivity host = Robolectric.buildActivity(EventActivity.class,
				new Intent().putExtra("fromtype", 1)).setup().get();
		DynamicActivity feed = (DynamicActivity) host.getSupportFragmentManager().findFragmentById(R.id.feed_fragment);
		ListView list = (ListView) feed.getView().findViewById(R.id.dynamic_list);
		waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		feed.onItemClick(list, null, list.getHeaderViewsCount(), 0);
		return Robolectric.buildActivity(DynamicArticlescrapDetailActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
	}
}
