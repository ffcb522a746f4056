package com.here.business.ui.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.bean.AddVoteBean;
import com.here.business.bean.HaveveinIndex;
import com.here.business.common.UIHelper;
import com.here.business.ui.discover.FindGeoActivity;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.main.StartDriver;
import com.here.business.ui.mine.CatchPhotoCardActivity;
import com.here.business.ui.mine.ShowProgressCardActivity;
import com.here.business.ui.supercard.EditSuperCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * A vote two people cast, whose counts the vote screen shows; a circle found under 找人脉's 圈子
 * (Discover), its page, members and rules, and its upgrade, which asks for a photo of one's
 * business card; 附近的人 (Discover), whose header opens the card editor or one's peers.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareJobsTest {
	private BackendSession session;
	private BackendState state;
	private AppContext app;
	private BackendState.Account zhang, li, wang;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		state = session.server.state;
		app = (AppContext) RuntimeEnvironment.getApplication();
		zhang = session.account("13800000001", "张三");
		li = session.account("13800000002", "李四");
		wang = session.account("13800000003", "王五");
	}

	@After
	public void tearDown() {
		session.stop();
	}

	/** The next screen the app starts (others it starts on the way are passed over), created and resumed. */
	private <T extends Activity> T next(Class<T> screen) {
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			if (screen.getName().equals(intent.getComponent().getClassName())) {
				return Robolectric.buildActivity(screen, intent).setup().get();
			}
		}
		throw new AssertionError(screen.getName() + " was not started");
	}

	/** The vote screen of the vote's post, opened as the post's screen opens it. */
	private VoteDetailActivity openVote(BackendState.Account author) throws Exception {
		HaveveinIndex.BlockData post = new HaveveinIndex.BlockData();
		post.mFeedDetail = new HaveveinIndex.KVFeedDetail();
		post.mFeedDetail.uid = author.uid;
		post.mFeedDetail.id = state.votes.get(0).get("topic_id").getAsLong();
		UIHelper.showVoteDetails(Robolectric.buildActivity(MainActivity.class).setup().get(), post, null);
		VoteDetailActivity vote = next(VoteDetailActivity.class);
		ViewGroup options = (ViewGroup) vote.findViewById(R.id.ll_vote);
		BackendSession.waitFor(() -> options.getChildCount() == 2
				&& ((TextView) vote.findViewById(R.id.tv_username)).getText().length() > 0);
		return vote;
	}

	private void vote(BackendState.Account voter, int option) throws Exception {
		session.login(voter);
		VoteDetailActivity vote = openVote(zhang);
		ViewGroup options = (ViewGroup) vote.findViewById(R.id.ll_vote);
		((CheckBox) options.getChildAt(option).findViewById(R.id.cb_item_circle)).setChecked(true);
		int cast = state.ballots.isEmpty() ? 1 : state.ballots.values().iterator().next().size() + 1;
		vote.findViewById(R.id.btn_commit_vote).performClick();
		BackendSession.waitFor(() -> state.ballots.values().iterator().hasNext()
				&& state.ballots.values().iterator().next().size() == cast);
		// one vote each: the screen turns the button off
		BackendSession.waitFor(() -> !vote.findViewById(R.id.btn_commit_vote).isEnabled());
		assertEquals(vote.getString(R.string.text_vote_voted), ((TextView) vote.findViewById(R.id.btn_commit_vote)).getText().toString());
	}

	/** zhang publishes a vote through its preview screen. */
	private void publishVote(String subject, String... options) throws Exception {
		AddVoteBean published = new AddVoteBean();
		published.apptoken = app.getLoginInfo().getToken();
		published.uid = Long.parseLong(zhang.uid);
		published.subject = subject;
		published.options = Arrays.asList(options);
		DemaiVotePreviewActivity preview = Robolectric.buildActivity(DemaiVotePreviewActivity.class,
				new Intent(app, DemaiVotePreviewActivity.class).putExtra("addVoteBean", published)).setup().get();
		preview.findViewById(R.id.vote_preview_publish).performClick();
		BackendSession.waitFor(() -> preview.isFinishing());
	}

	private static String count(VoteDetailActivity vote, int option) {
		ViewGroup options = (ViewGroup) vote.findViewById(R.id.ll_vote);
		return ((TextView) options.getChildAt(option).findViewById(R.id.tv_each_item_vote_num)).getText().toString();
	}

	@Test
	public void aVoteCastByTwoShowsItsCounts() throws Exception {
		session.login(zhang);
		publishVote("周末去哪儿", "爬山", "看展");

		vote(li, 0);
		vote(wang, 1);
		session.login(zhang);
		VoteDetailActivity seen = openVote(zhang);
		BackendSession.waitFor(() -> count(seen, 0).equals("1"));
		assertEquals("1", count(seen, 1));
		assertTrue(((TextView) seen.findViewById(R.id.tv_single_or_multi)).getText().toString().contains("2"));
		assertEquals(View.VISIBLE, seen.findViewById(R.id.btn_commit_vote).getVisibility());
		assertTrue(seen.findViewById(R.id.tv_username).isShown());
		// 发消息 opens the chat with the vote's author
		seen.findViewById(R.id.h_u_dynamic_detail_fxx).performClick();
		assertEquals(Integer.parseInt(zhang.uid), shadowOf(app).getNextStartedActivity().getIntExtra("uid", 0));
	}

	/** A second vote opened on the running vote screen is the one it shows. */
	@Test
	public void aSecondVoteOpenedOnTheRunningScreenIsShown() throws Exception {
		session.login(zhang);
		Intent[] opened = new Intent[2];
		for (int i = 0; i < 2; i++) {
			if (i == 0) publishVote("周末去哪儿", "爬山", "看展");
			else publishVote("午饭吃什么", "面条", "米饭");
			HaveveinIndex.BlockData post = new HaveveinIndex.BlockData();
			post.mFeedDetail = new HaveveinIndex.KVFeedDetail();
			post.mFeedDetail.uid = zhang.uid;
			post.mFeedDetail.id = state.votes.get(i).get("topic_id").getAsLong();
			opened[i] = new Intent(app, VoteDetailActivity.class).putExtra("entityudynamic", post);
		}
		org.robolectric.android.controller.ActivityController<VoteDetailActivity> vote = Robolectric.buildActivity(VoteDetailActivity.class, opened[0]).setup();
		ViewGroup options = (ViewGroup) vote.get().findViewById(R.id.ll_vote);
		java.util.function.Supplier<String> first = () -> options.getChildCount() == 0 ? ""
				: ((TextView) options.getChildAt(0).findViewById(R.id.tv_item)).getText().toString();
		BackendSession.waitFor(() -> first.get().equals("爬山"));
		vote.pause().newIntent(opened[1]).resume();
		BackendSession.waitFor(() -> first.get().equals("面条"));
	}

	/** After 更多 has loaded the second page of comments, going back to the vote screen shows the first page again. */
	@Test
	public void aVoteReopenedAfterLoadingMoreCommentsShowsTheFirstPage() throws Exception {
		session.login(zhang);
		publishVote("周末去哪儿", "爬山", "看展");
		int tid = state.votes.get(0).get("topic_id").getAsInt();
		for (int i = 0; i < 25; i++) {
			com.google.gson.JsonObject c = new com.google.gson.JsonObject();
			c.addProperty("id", String.valueOf(state.commentIds.incrementAndGet())); c.addProperty("tid", tid); c.addProperty("uid", li.uid);
			c.addProperty("content", "评论" + i); c.addProperty("time", (Number) (System.currentTimeMillis() / 1000)); c.addProperty("is_repost", false);
			state.comments.computeIfAbsent(tid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(c);
		}
		HaveveinIndex.BlockData post = new HaveveinIndex.BlockData();
		post.mFeedDetail = new HaveveinIndex.KVFeedDetail();
		post.mFeedDetail.uid = zhang.uid;
		post.mFeedDetail.id = (long) tid;
		org.robolectric.android.controller.ActivityController<VoteDetailActivity> vote = Robolectric.buildActivity(VoteDetailActivity.class,
				new Intent(app, VoteDetailActivity.class).putExtra("entityudynamic", post)).setup();
		com.here.business.widget.VoteXListView list = (com.here.business.widget.VoteXListView) vote.get().findViewById(R.id.h_u_dynamic_detail_xlv);
		java.util.function.IntSupplier rows = () -> list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		BackendSession.waitFor(() -> rows.getAsInt() == 20);
		list.mFooterView.performClick();
		BackendSession.waitFor(() -> rows.getAsInt() == 25);
		// to another screen and back
		vote.pause().stop().restart().start().resume();
		BackendSession.awaitAppRequests();
		BackendSession.waitFor(() -> rows.getAsInt() != 25);
		assertEquals(20, rows.getAsInt());
	}

	/** Opens 张三's circle with the member from 找人脉's 圈子 (Discover); the search screen stays behind it. */
	private SearchActivity openCircle(BackendState.Account member) throws Exception {
		session.circle(zhang, member);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_find).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.getSupportFragmentManager().findFragmentByTag("find").getView().findViewById(R.id.find_peoplesearch).performClick();
		SearchActivity search = next(SearchActivity.class);
		search.findViewById(R.id.search_circle_radio).performClick();
		BackendSession.waitFor(() -> search.findViewById(R.id.circle_plug_grid) != null
				&& ((GridView) search.findViewById(R.id.circle_plug_grid)).getCount() == 1);
		GridView circles = (GridView) search.findViewById(R.id.circle_plug_grid);
		circles.performItemClick(circles.getAdapter().getView(0, null, circles), 0, 0);
		return search;
	}

	/** 找人脉's 圈子: 张三's circle shows its page, its members and its limit's rules; 创建 its own rules. */
	@Test
	public void aCircleOfThePeopleSearchShowsItsPageMembersAndRules() throws Exception {
		SearchActivity search = openCircle(li);
		// an upgraded circle, whose page offers its limit's rules
		session.server.state.circles.values().forEach(c -> c.addProperty("source", 3));
		DemaiCircleDetailActivity circle = next(DemaiCircleDetailActivity.class);
		BackendSession.waitFor(() -> ((TextView) circle.findViewById(R.id.main_head_title_text)).getText().toString().equals("张三、李四"));
		for (int view : new int[] { R.id.main_head_title_text, R.id.circleDescription_top_iv_logo, R.id.circleDescription_top_tv_circleName }) {
			assertTrue(circle.findViewById(view).isShown());
		}

		circle.findViewById(R.id.circleDescription_tv_maxnum).performClick();
		DemaiCircleMemberListActivity members = next(DemaiCircleMemberListActivity.class);
		ListView memberList = (ListView) members.findViewById(R.id.managerlist);
		BackendSession.waitFor(() -> memberList.getAdapter() != null);
		assertTrue(memberList.isShown() && members.findViewById(R.id.main_head_title_text).isShown());

		circle.findViewById(R.id.circle_max_text).performClick();
		CircleMaxUpdateActivity limit = next(CircleMaxUpdateActivity.class);
		ListView rules = (ListView) limit.findViewById(R.id.circle_max_listview);
		BackendSession.waitFor(() -> rules.getAdapter() != null);
		assertTrue(rules.isShown() && limit.findViewById(R.id.update_success_title).isShown());

		search.findViewById(R.id.circle_plug_create).performClick();
		CreateCircleMiddleActivity create = next(CreateCircleMiddleActivity.class);
		ListView createRules = (ListView) create.findViewById(R.id.rules_list);
		BackendSession.waitFor(() -> createRules.getAdapter() != null);
		assertTrue(createRules.isShown());
	}

	/** 找人脉 → 圈子 → the circle → 升级圈子: the unmet conditions lead to the card's photo, then its upload. */
	@Test
	public void aGroupsPageAsksForTheCardPhotoItsUpgradeNeeds() throws Exception {
		openCircle(wang);
		DemaiCircleDetailActivity page = next(DemaiCircleDetailActivity.class);
		TextView name = (TextView) page.findViewById(R.id.circleDescription_top_tv_circleName);
		BackendSession.waitFor(() -> name.isShown() && name.getText().toString().endsWith("张三、王五"));

		page.findViewById(R.id.cir_update).performClick();
		BackendSession.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.circle_mid_card) != null);
		View card = ShadowDialog.getLatestDialog().findViewById(R.id.circle_mid_card);
		assertTrue(card.isShown());
		card.performClick();
		CatchPhotoCardActivity photo = next(CatchPhotoCardActivity.class);
		assertEquals("名片", ((TextView) photo.findViewById(R.id.main_header_custom_title_tv)).getText().toString());
		photo.findViewById(R.id.catch_photo_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_pic_gallery).performClick();
		shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("uris", new ArrayList<String>(Collections.singletonList("/sdcard/card.jpg"))));
		// the upload itself: MineJobsTest.aBusinessCardPhotoIsUploaded
		Intent progress = shadowOf(app).getNextStartedActivity();
		assertEquals(ShowProgressCardActivity.class.getName(), progress.getComponent().getClassName());
		assertEquals("/sdcard/card.jpg", progress.getStringExtra("uri"));
	}

	/** The header row of 附近的人, once its list has come. */
	private static View nearbyHeader(FindGeoActivity nearby) throws Exception {
		ListView list = (ListView) nearby.findViewById(R.id.listView);
		BackendSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	/** 发现 → 附近的人: with no peer of one's profession 编辑名片 opens the card editor; with one, 我的同行 lists him. */
	@Test
	public void theNearbyPeoplesHeaderOpensTheCardEditorOrThePeers() throws Exception {
		session.login(li);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_find).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View discover = main.getSupportFragmentManager().findFragmentByTag("find").getView();
		discover.findViewById(R.id.find_pink_pulse).performClick();
		nearbyHeader(next(FindGeoActivity.class)).findViewById(R.id.geocircle_tip).performClick();
		next(EditSuperCardActivity.class);

		for (BackendState.Account a : new BackendState.Account[] { zhang, li }) state.cards.get(a.uid).addProperty("profession", "产品经理");
		discover.findViewById(R.id.find_pink_pulse).performClick();
		nearbyHeader(next(FindGeoActivity.class)).findViewById(R.id.geocircle).performClick();
		FindGeoActivity peers = next(FindGeoActivity.class);
		BackendSession.waitFor(() -> StartDriver.shown(peers).matches(".*我的同行 .* 张三 .*"));
	}
}
