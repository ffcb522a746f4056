/*
 * Drives the app's feed through its real screens under Robolectric, with two accounts made fresh
 * for each test and the session stopped after each test. Each test logs in as one account and
 * opens the feed tab through openFeed. It then acts on views it finds through the list adapter,
 * dialogs, popups and recorded intents, and checks the session server's state or a freshly opened
 * feed. publish walks the whole posting path: the share menu, PublishActivity, a text result, the
 * preview screen, and the PhotoUploadService that the preview starts, which the test runs by hand.
 * startedService is shared with FeedScreensTest to pick one service's intent out of the
 * started-service queue.
 */
package com.here.business.ui.haveveins;

import static com.here.business.BackendSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.bean.Comments;
import com.here.business.bean.DynamicInfo;
import com.here.business.bean.HaveveinIndex;
import com.here.business.message.MessageConnection;
import com.here.business.service.JiYuService;
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.discover.PublishActivity;
import com.here.business.ui.huodong.AddDianpingActivity;
import com.here.business.ui.huodong.DynamicArticlescrapDetailActivity;
import com.here.business.ui.huodong.UserFeed;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.main.StartDriver;
import com.here.business.utils.ServiceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The feed's jobs: one user posts twice and another sees both in the feed, likes and comments on
 * one, and the first then sees the like and the comment; an empty comment is not sent; a like shows
 * on the author's feed tab as a new notice that opens the post; another user's posts open from his
 * card and from a post's menu; the feed still opens with a repost whose original was deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
	/**
	 * setUp builds one backend session per test, and tearDown stops it after each test.
	 */
	private BackendSession session;
	/**
	 * The two accounts the tests switch between with session.login; several of the server's state
	 * maps are keyed by their uid strings.
	 */
	private BackendState.Account zhang, li;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		zhang = session.account("13800000021", "张三");
		li = session.account("13800000022", "李四");
	}

	@After
	public void tearDown() {
		session.stop();
	}

	@Test
	public void postsReachAnotherUserWhoseLikeAndCommentReachTheAuthor() throws Exception {
		session.login(zhang);
		DynamicActivity own = openFeed();
		publish(own, "周末去爬山");
		publish(own, "新项目启动了");
		// Both posts must be on the server before the test switches to li, or li's feed could load
		// with only one of them.
		waitFor(() -> session.server.state.topics.size() == 2);

		session.login(li);
		DynamicActivity feed = openFeed();
		waitFor(() -> feed.dynamicList.size() == 2);
		// The newer post comes first, so the second publish is expected at index 0 and the first
		// at index 1.
		assertEquals("新项目启动了", text(feed.dynamicList.get(0)));
		assertEquals("周末去爬山", text(feed.dynamicList.get(1)));

		// like the first post, then comment on it through the comment sheet
		ListView list = feed.listView;
		// The first post's row sits just after the header views, so its adapter position is
		// getHeaderViewsCount(); the row view is built anew from the adapter for each click
		// instead of being kept.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.hot_layout).performClick();
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tag_layout).performClick();
		// The comment sheet is the latest dialog, the one shown by the tap on tag_layout.
		Dialog sheet = ShadowDialog.getLatestDialog();
		((EditText) sheet.findViewById(R.id.comment_input)).setText("加油！");
		sheet.findViewById(R.id.send).performClick();
		// The comment must show in li's own list before the test looks at it from zhang's side.
		waitFor(() -> feed.dynamicList.get(0).comments.size() == 1);
		// the post's hotness and counts
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.comments_header).performClick();
		// Only the unit suffix of the hotness text is checked, not its number.
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hot_num)).getText().toString().endsWith("℃"));

		session.login(zhang);
		DynamicActivity again = openFeed();
		// Both posts and the like must have arrived; the liked post is the newer one at index 0,
		// and the older one must still have zero likes.
		waitFor(() -> again.dynamicList.size() == 2 && again.dynamicList.get(0).approval_num == 1);
		DynamicInfo liked = again.dynamicList.get(0);
		assertEquals(1, liked.comments.size());
		Comments comment = liked.comments.get(0);
		assertEquals("加油！", comment.content);
		assertEquals("李四", comment.name);
		assertEquals(0, again.dynamicList.get(1).approval_num);
	}

	@Test
	public void anEmptyCommentIsNotSent() throws Exception {
		session.login(zhang);
		publish(openFeed(), "周末去爬山");
		waitFor(() -> session.server.state.topics.size() == 1);

		session.login(li);
		DynamicActivity feed = openFeed();
		waitFor(() -> feed.dynamicList.size() == 1);
		// onItemClick is called directly with the first post's position past the headers;
		// Robolectric only records the started activity, so the detail screen is built from that
		// intent.
		feed.onItemClick(feed.listView, null, feed.listView.getHeaderViewsCount(), 0);
		DynamicArticlescrapDetailActivity detail = Robolectric.buildActivity(DynamicArticlescrapDetailActivity.class,
				shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.article_comment).performClick();
		// The comment screen is started for a result, and its intent builds the
		// AddDianpingActivity that the test then drives.
		ShadowActivity.IntentForResult comment = shadowOf(detail).getNextStartedActivityForResult();
		AddDianpingActivity screen = Robolectric.buildActivity(AddDianpingActivity.class, comment.intent).setup().get();
		screen.findViewById(R.id.submit).performClick();
		assertEquals("写点什么吧！", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// Every post's comment list on the server must be empty; a comments map with no entries at
		// all also passes this loop.
		for (java.util.List<JsonObject> onPost : session.server.state.comments.values()) assertTrue(onPost.isEmpty());
	}

	@Test
	public void oneDeletesHisOwnCommentFromItsMenu() throws Exception {
		DynamicActivity feed = postInLisFeed();
		ListView list = feed.listView;
		// li writes the comment through the sheet, so it is li's own comment and its menu offers
		// the delete option.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tag_layout).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		((EditText) sheet.findViewById(R.id.comment_input)).setText("加油！");
		sheet.findViewById(R.id.send).performClick();
		waitFor(() -> feed.dynamicList.get(0).comments.size() == 1);
		((ListView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.comment_list))
				.performItemClick(null, 0, 0);
		// Tapping the first entry of the row's inline comment list opens an options dialog, and
		// its first option must read as delete.
		TextView delete = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_options_1);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		// Success means that every post's comment list on the server is empty again.
		waitFor(() -> session.server.state.comments.values().stream().allMatch(java.util.List::isEmpty));
	}

	/** 张三's post 周末去爬山 in 李四's feed. */
	private DynamicActivity postInLisFeed() throws Exception {
		// Unlike the first test, this does not wait for the post to reach the server before
		// switching accounts; it waits only until li's feed lists one post.
		session.login(zhang);
		publish(openFeed(), "周末去爬山");
		session.login(li);
		DynamicActivity feed = openFeed();
		waitFor(() -> feed.dynamicList.size() == 1);
		return feed;
	}

	@Test
	public void aLikeShowsOnTheAuthorsFeedTabAsANewNotice() throws Exception {
		DynamicActivity feed = postInLisFeed();
		feed.listView.getAdapter().getView(feed.listView.getHeaderViewsCount(), null, feed.listView)
				.findViewById(R.id.hot_layout).performClick();
		// The like must have made a notice for zhang on the server before his side is started.
		waitFor(() -> session.server.state.notices.containsKey(zhang.uid));

		// 张三's push service starts as after his login, and his feed tab counts the notice
		session.login(zhang);
		Application app = RuntimeEnvironment.getApplication();
		// The push service is bound and JiYuService is started by hand. The main looper's clock
		// then moves on seven seconds, so that work posted with a delay up to then runs before the
		// feed opens.
		ServiceUtils.startBindToService(app);
		Robolectric.buildService(JiYuService.class, startedService(app, JiYuService.class)).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		DynamicActivity own = openFeed();
		TextView tip = (TextView) own.getView().findViewById(R.id.new_dynamic_text);
		// The tip must show the one-new-post text and its layout must be visible; both conditions
		// are polled together.
		waitFor(() -> "1条新动态".contentEquals(tip.getText()) && own.newDynamicTipLayout.getVisibility() == View.VISIBLE);
		MessageConnection.getInstance().disconnect();
		// the notice opens the post it is about
		shadowOf(own.getActivity()).clearNextStartedActivities();
		own.newDynamicTipLayout.performClick();
		Activity notices = StartDriver.next();
		ListView rows = (ListView) notices.findViewById(R.id.listview);
		// Waits until the notice list holds at least one row beyond its footer views.
		waitFor(() -> rows.getAdapter().getCount() > rows.getFooterViewsCount());
		rows.performItemClick(null, 0, 0);
		// The notice's first row must open the post detail screen, which is recognised by its
		// title text.
		assertEquals("动态正文", ((TextView) StartDriver.next().findViewById(R.id.title_name)).getText().toString());
	}

	@Test
	public void anotherUsersPostsOpenFromHisCardAndFromAPostsMenu() throws Exception {
		DynamicActivity feed = postInLisFeed();
		// Clears earlier recorded starts so that StartDriver.next() returns the card opened by the
		// avatar tap.
		shadowOf(feed.getActivity()).clearNextStartedActivities();
		feed.listView.getAdapter().getView(feed.listView.getHeaderViewsCount(), null, feed.listView)
				.findViewById(R.id.avatar_image).performClick();
		Activity card = StartDriver.next();
		// Both the card's dynamic layout and the post's text must be present before the layout is
		// tapped.
		waitFor(() -> card.findViewById(R.id.ll_card_dynamic_layout) != null
				&& "周末去爬山".contentEquals(((TextView) card.findViewById(R.id.tv_card_dynamic_content_info)).getText()));
		card.findViewById(R.id.ll_card_dynamic_layout).performClick();
		Intent posts = shadowOf(card).getNextStartedActivity();
		assertEquals(UserFeed.class.getName(), posts.getComponent().getClassName());
		// The posts screen takes the author's uid as a string extra; the chat below takes it as an
		// int.
		assertEquals(zhang.uid, posts.getStringExtra("uid"));

		// "TA的全部动态" of the menu of a post's detail screen
		HaveveinsUsersDynamicDetailsActivity detail = openFirstPostsDetail(feed);
		detail.findViewById(R.id.main_head_title_ll_right).performClick();
		// The title bar's right button shows a popup, and its operating-all entry starts the
		// author's posts screen.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_operating_all).performClick();
		Intent all = shadowOf(detail).getNextStartedActivity();
		assertEquals(UserFeed.class.getName(), all.getComponent().getClassName());
		assertEquals(zhang.uid, all.getStringExtra("uid"));
		// 发消息 opens the chat with the author
		detail.findViewById(R.id.h_u_dynamic_detail_fxx).performClick();
		// The chat intent carries the uid as an int, so zhang's uid string is parsed for the
		// comparison; 0 is the default when the extra is absent.
		assertEquals(Integer.parseInt(zhang.uid), shadowOf(detail).getNextStartedActivity().getIntExtra("uid", 0));
	}

	@Test
	public void aRepostWhoseOriginalWasDeletedDoesNotBreakTheFeed() throws Exception {
		DynamicActivity feed = postInLisFeed();
		// 李四 forwards the post from its detail screen, then the post is gone from the backend
		HaveveinsUsersDynamicDetailsActivity detail = openFirstPostsDetail(feed);
		detail.findViewById(R.id.h_u_dynamic_detail_c_w_f).performClick();
		Dialog forward = ShadowDialog.getLatestDialog();
		((EditText) forward.findViewById(R.id.forward_content_input)).setText("说得好");
		forward.findViewById(R.id.forward_button).performClick();
		waitFor(() -> session.server.state.topics.size() == 2);
		// Index 0 is zhang's original post, the first topic added, so removing it leaves only li's
		// repost on the server.
		session.server.state.topics.remove(0);

		DynamicActivity again = openFeed();
		// The reopened feed must list only the repost, and its row must build without throwing.
		waitFor(() -> again.dynamicList.size() == 1);
		ListView list = again.listView;
		assertNotNull(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
	}

	/** Opens the detail screen of the feed's first post, as a tap on its row does. */
	private HaveveinsUsersDynamicDetailsActivity openFirstPostsDetail(DynamicActivity feed) throws InterruptedException {
		// Builds the BlockData that the detail screen reads from the entityudynamic extra, with
		// only the post id and the author uid set.
		HaveveinIndex.BlockData post = new HaveveinIndex.BlockData();
		post.mFeedDetail = new HaveveinIndex.KVFeedDetail();
		post.mFeedDetail.id = (long) feed.dynamicList.get(0).id;
		post.mFeedDetail.uid = zhang.uid;
		HaveveinsUsersDynamicDetailsActivity detail = Robolectric.buildActivity(HaveveinsUsersDynamicDetailsActivity.class,
				new Intent().putExtra("entityudynamic", post)).setup().get();
		// The username text filling in marks the detail as loaded.
		waitFor(() -> ((TextView) detail.findViewById(R.id.h_u_d_d_tvUsername)).getText().length() > 0);
		return detail;
	}

	/** The feed tab of MainActivity, picked on its bar (no fromtype: everyone's posts). */
	private DynamicActivity openFeed() throws InterruptedException {
		// Each call builds a fresh MainActivity. Clicking the main_detail bar item and idling the
		// looper puts the fragment in place under the tag "detail". The feed is returned only once
		// its listView exists.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_detail).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DynamicActivity feed = (DynamicActivity) main.getSupportFragmentManager().findFragmentByTag("detail");
		waitFor(() -> feed.listView != null);
		return feed;
	}

	/**
	 * The feed's publish entry, the publish screen with one text block, its preview and the upload
	 * service that sends the post.
	 */
	private void publish(DynamicActivity feed, String text) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		feed.getView().findViewById(R.id.dynamic_share).performClick();
		// The share popup's publish entry starts PublishActivity through the application, so both
		// the popup and the intent come from the application's shadow.
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.popup_publish_icon_s).performClick();
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), start.getComponent().getClassName());
		PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, start).setup().get();

		publish.findViewById(R.id.groupAbbrev).performClick();
		// The text editor screen is never built; its result is fed straight back with the text
		// under "content".
		ShadowActivity.IntentForResult words = shadowOf(publish).getNextStartedActivityForResult();
		shadowOf(publish).receiveResult(words.intent, Activity.RESULT_OK, new Intent().putExtra("content", text));
		publish.findViewById(R.id.right_btn).performClick();

		// right_btn starts the preview screen for a result, and its intent builds the screen whose
		// publish button is pressed.
		ShadowActivity.IntentForResult preview = shadowOf(publish).getNextStartedActivityForResult();
		DynamicArticlescrapDetailActivity detail = Robolectric.buildActivity(DynamicArticlescrapDetailActivity.class,
				preview.intent).setup().get();
		detail.findViewById(R.id.publishactivity_publish).performClick();
		// The preview's publish starts PhotoUploadService, which Robolectric does not run on its
		// own, so the service is created and started by hand with that intent.
		Intent upload = startedService(detail, PhotoUploadService.class);
		// before is the topic count, so the new post lands at index before; with one post already
		// on the server, the second publish is checked at index 1.
		int before = session.server.state.topics.size();
		Robolectric.buildService(PhotoUploadService.class, upload).create().startCommand(0, 1);
		waitFor(() -> session.server.state.topics.size() == before + 1);
		JsonObject posted = session.server.state.topics.get(before);
		assertEquals(String.valueOf(DynamicInfo.TYPE_DYNAMIC), posted.get("type").getAsString());
	}

	/** The intent the screen (or the app) started the service with (the app starts others too). */
	static Intent startedService(ContextWrapper screen, Class<?> service) {
		// Drains the started-service queue of the screen or app, skipping intents with no
		// component or another class; each getNextStartedService call takes one intent off the
		// queue, so skipped intents are gone for later calls.
		for (Intent started; (started = shadowOf(screen).getNextStartedService()) != null;) {
			if (started.getComponent() != null && service.getName().equals(started.getComponent().getClassName())) {
				return started;
			}
		}
		// Reaching the end of the queue without a match fails the test.
		throw new AssertionError(service.getSimpleName() + " was not started");
	}

	private static String text(DynamicInfo post) {
		// The post's text is the value of its first content block; String.valueOf turns a null
		// value into "null".
		return String.valueOf(post.content.get(0).value);
	}
}
