/*
 * Drives the search screens under Robolectric against a BackendSession seeded in setUp. Four
 * accounts carry tags in their cards' "mytag", separated by '|'. li also has a company, sits in
 * one circle and follows the logged-in account both ways. history() opens MainActivity, waits for
 * the search tab's data and taps its box; search() types into the history screen and fires the
 * keyboard's search action. next(Class) takes the wanted screen off the shadow application's queue
 * of started activities. Checks read public fields such as tempList, or the text StartDriver.shown
 * gathers, polling with BackendSession.waitFor, and some tests change server state between steps.
 */
package com.here.business.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.google.gson.JsonObject;
import com.here.business.bean.SearchResultBean;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.main.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The search jobs from the search tab: a tag typed in the search box lists the people whose cards
 * carry it, again on a refresh after more of them, and a tag found with them is followed; an empty
 * search sends nothing and says so; the tab leads to no square (a tab of an older main screen); a
 * tag's page lists the people who carry it, a friend among them; the result leads to the tag's
 * groups and similar tags; each search shows its own answer only; the history screen offers what
 * everyone searches; the people search of the discover tab finds by a tag it offers.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	private BackendSession session;
	private AppContext app;
	/**
	 * Tags after setUp: li "投资|创业", wang "投资", zhao "设计". A search for 投资 therefore finds li and
	 * wang, and 创业 shows as the related tag.
	 */
	private BackendState.Account li, wang, zhao;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		app = (AppContext) RuntimeEnvironment.getApplication();
		BackendState.Account me = session.account("13800000001", "张三");
		li = session.account("13800000002", "李四");
		tag(li, "投资|创业");
		// 李四 works for a company and is in a group
		session.server.state.cards.get(li.uid).addProperty("company", "示例资本");
		JsonObject club = new JsonObject();
		club.addProperty("cid", "1");
		club.addProperty("name", "投资人俱乐部");
		// The circle map is keyed by the int 1, while the card's "cid" is the string "1".
		session.server.state.circles.put(1, club);
		// li is the circle's only member, with an empty JSON object, so the result's group list
		// holds one group.
		session.server.state.circleMembers.computeIfAbsent(1, k -> new ConcurrentHashMap<>()).put(li.uid, new JsonObject());
		// 李四 and 张三 are friends
		session.server.state.following.computeIfAbsent(me.uid, k -> ConcurrentHashMap.newKeySet()).add(li.uid);
		session.server.state.following.computeIfAbsent(li.uid, k -> ConcurrentHashMap.newKeySet()).add(me.uid);
		tag(wang = session.account("13800000003", "王五"), "投资");
		tag(zhao = session.account("13800000004", "赵六"), "设计");
		// Login comes last, after every account, card, circle and follow is seeded.
		session.login(me);
	}

	@After
	public void tearDown() {
		session.stop();
	}

	private void tag(BackendState.Account account, String tags) {
		// addProperty replaces an earlier "mytag", so calling tag again drops the old tags rather
		// than adding to them.
		session.server.state.cards.get(account.uid).addProperty("mytag", tags);
	}

	/** The next screen the app starts (others it starts on the way are passed over), created and resumed. */
	private <T extends Activity> T next(Class<T> screen) {
		// Starts of other classes are consumed and lost, so a later next() cannot find them. An
		// empty queue ends in AssertionError. setup() creates, starts and resumes the screen with
		// the intent it was started with.
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			if (screen.getName().equals(intent.getComponent().getClassName())) {
				return Robolectric.buildActivity(screen, intent).setup().get();
			}
		}
		throw new AssertionError(screen.getName() + " was not started");
	}

	/** The search tab's box: the history screen it opens, once the tab holds its hot keywords. */
	private SearchHistoryActivity history() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SearchMainFragment tab = (SearchMainFragment) main.getSupportFragmentManager().findFragmentByTag("search");
		BackendSession.waitFor(() -> tab.searchData != null);
		// ll_search is the part of the tab that opens the history screen.
		tab.getView().findViewById(R.id.ll_search).performClick();
		return next(SearchHistoryActivity.class);
	}

	/** The search tab's box, a word typed there and searched for: the result screen it opens. */
	private SearchResultDetailListActivity search(String word) throws Exception {
		EditText box = (EditText) history().findViewById(R.id.search_text);
		box.setText(word);
		// Goes through the box's editor-action listener, the same path as the keyboard's search
		// key, and the result screen is then taken off the started queue.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return next(SearchResultDetailListActivity.class);
	}

	/** What the view shows; "" before it exists. */
	private static String shown(Activity screen, int id) {
		View view = screen.findViewById(id);
		// The null case lets tests poll views that are added later, such as the result header; ""
		// never equals the expected text.
		return view == null ? "" : StartDriver.shown(view);
	}

	@Test
	public void aTagSearchListsThePeopleWhoCarryIt() throws Exception {
		SearchResultDetailListActivity result = search("投资");
		// The list fills after the answer arrives; li comes before wang in it.
		BackendSession.waitFor(() -> result.tempList.size() == 2);
		StringBuilder names = new StringBuilder();
		for (SearchResultBean.SearchResultUsers user : result.tempList) names.append(user.name).append('|');
		// Every name is followed by '|', so two names end in a trailing separator.
		assertEquals("李四|王五|", names.toString());
		assertEquals(2, result.resultAdapter.getCount());
	}

	@Test
	public void aRefreshAfterMorePeopleListsTheTagsPeopleAgain() throws Exception {
		SearchResultDetailListActivity result = search("投资");
		BackendSession.waitFor(() -> result.tempList.size() == 2);
		// two more carry it by the time the list is pulled up for more
		BackendState.Account sun = session.account("13800000005", "孙七");
		tag(zhao, "投资");
		tag(sun, "投资");
		// zhao and sun now carry 投资 as well, so loading more must bring the list to 4: li, wang,
		// zhao and sun.
		result.onLoadMore();
		BackendSession.waitFor(() -> result.tempList.size() == 4);
		// one drops it again before the list is pulled down to refresh
		tag(sun, "设计");
		// With sun retagged, a refresh must give 3, not 4 + 3, so a refresh replaces the list
		// rather than appending to it.
		result.onRefresh();
		BackendSession.waitFor(() -> result.tempList.size() == 3);
		// The header lists only 创业, the other tag on the cards found; 投资 itself is not repeated.
		assertEquals("创业", shown(result, R.id.header_tag_layout));
	}

	@Test
	public void aTagFoundWithTheSearchIsFollowed() throws Exception {
		SearchResultDetailListActivity result = search("投资");
		// the header is added once the answer arrives
		BackendSession.waitFor(() -> shown(result, R.id.header_tag_layout).equals("创业"));
		ViewGroup related = (ViewGroup) result.findViewById(R.id.header_tag_layout);
		// The header's first child is the 创业 tag, which opens that tag's page.
		related.getChildAt(0).performClick();
		SearchTagDetailActivity tag = next(SearchTagDetailActivity.class);
		TextView follow = (TextView) tag.findViewById(R.id.tag_attention);
		// The follow button is clicked only after the tag page has set its view tag.
		BackendSession.waitFor(() -> follow.getTag() != null);
		follow.performClick();
		BackendSession.waitFor(() -> follow.getText().toString().equals("已关注"));
		// Followed tags are kept by the logged-in user's uid.
		assertTrue(session.server.state.followedTags.get(app.getLoginInfo().getUid()).contains("创业"));
	}

	@Test
	public void anEmptySearchIsRefused() throws Exception {
		SearchResultDetailListActivity result = search("");
		// Nothing is sent, so there is no answer to wait for; a fixed sleep and then idling the
		// main looper lets the toast show before it is read.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
		assertTrue(result.tempList.isEmpty());
	}

	@Test
	public void theSearchTabOffersNoSquare() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The looper is idled so the tab's views exist before their text is read.
		assertFalse(StartDriver.shown(main.getSupportFragmentManager().findFragmentByTag("search").getView()).contains("广场"));
	}

	@Test
	public void aTagsPageListsThePeopleWhoCarryIt() throws Exception {
		// Both at 乙公司, so the company grid has one entry whose list holds li and wang.
		for (BackendState.Account worker : new BackendState.Account[] { li, wang }) session.server.state.cards.get(worker.uid).addProperty("company", "乙公司");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SearchMainFragment tab = (SearchMainFragment) main.getSupportFragmentManager().findFragmentByTag("search");
		BackendSession.waitFor(() -> tab.listView.getAdapter() != null && !tab.tags.isEmpty());
		// the hot tags, 投资 among them
		tab.listView.getAdapter().getView(tab.listView.getHeaderViewsCount(), null, tab.listView).findViewWithTag("投资").performClick();
		SearchTagDetailActivity tag = next(SearchTagDetailActivity.class);
		ListView page = (ListView) tag.findViewById(R.id.pin_listview_item_list);
		// its title, the way to the people and the carriers by company
		BackendSession.waitFor(() -> page.getAdapter().getCount() == 3);
		assertTrue(StartDriver.shown(tag), StartDriver.shown(tag).contains("返回") && StartDriver.shown(tag).contains("标签：投资"));
		assertEquals(View.VISIBLE, page.getVisibility());
		// Row 0 leads to the tag's people and row 1 to their companies, each built fresh by
		// getView for checking or clicking.
		assertTrue(StartDriver.shown(page.getAdapter().getView(0, null, page)).contains("同标签的人"));
		assertTrue(StartDriver.shown(page.getAdapter().getView(1, null, page)).contains("公司"));
		page.getAdapter().getView(0, null, page).findViewById(R.id.attention_title_arrow).performClick();
		SearchResultDetailListActivity people = next(SearchResultDetailListActivity.class);
		BackendSession.waitFor(() -> people.tempList.size() == 2);
		assertEquals("李四", people.tempList.get(0).name);
		assertEquals("王五", people.tempList.get(1).name);
		// a company under 公司: the people who work there, on 详细信息
		GridView companies = (GridView) page.getAdapter().getView(1, null, page).findViewById(R.id.supercard_group_detail_gridview);
		// The grid's first cell is 乙公司; tapping its text opens the list of its workers.
		companies.getAdapter().getView(0, null, companies).findViewById(R.id.supercard_childitem_text).performClick();
		SearchResultDetailListActivity workers = next(SearchResultDetailListActivity.class);
		BackendSession.waitFor(() -> workers.tempList.size() == 2);
		assertTrue(StartDriver.shown(workers), StartDriver.shown(workers).contains("详细信息") && StartDriver.shown(workers).contains("乙公司"));
		assertEquals("李四", workers.tempList.get(0).name);
		assertEquals("王五", workers.tempList.get(1).name);
	}

	@Test
	public void theResultLeadsToTheTagsGroupsAndMoreTags() throws Exception {
		SearchResultDetailListActivity result = search("投资");
		BackendSession.waitFor(() -> shown(result, R.id.header_tag_layout).equals("创业"));
		// The header is the parent of the tag row; shown joins its texts with " | ", giving "相关群组
		// | 更多标签".
		View header = (View) result.findViewById(R.id.header_tag_layout).getParent();
		assertTrue(StartDriver.shown(header), StartDriver.shown(header).contains("相关群组 | 更多标签"));
		result.findViewById(R.id.group_entry).performClick();
		SearchGroupList groups = next(SearchGroupList.class);
		// One group, since the club with li as member is the only circle.
		BackendSession.waitFor(() -> groups.adapter.getCount() == 1);
		result.findViewById(R.id.more_tags).performClick();
		SearchHotTagActivity similar = next(SearchHotTagActivity.class);
		BackendSession.waitFor(() -> shown(similar, R.id.main_tag_layout).equals("创业"));
		for (View title : new View[] { result.findViewById(R.id.tv_head_title), groups.findViewById(R.id.header_title),
				similar.findViewById(R.id.tv_head_title) }) {
			assertTrue(title.isShown());
		}
	}

	@Test
	public void eachSearchShowsOnlyItsOwnAnswer() throws Exception {
		SearchResultDetailListActivity first = search("投资");
		BackendSession.waitFor(() -> shown(first, R.id.header_tag_layout).equals("创业"));
		first.findViewById(R.id.more_tags).performClick();
		SearchHotTagActivity similar = next(SearchHotTagActivity.class);
		BackendSession.waitFor(() -> shown(similar, R.id.main_tag_layout).equals("创业"));
		// the second time, with what the first left behind, the tags show once
		tag(wang, "投资|管理");
		SearchResultDetailListActivity again = search("投资");
		BackendSession.waitFor(() -> shown(again, R.id.header_tag_layout).contains("管理"));
		assertEquals("创业 | 管理", shown(again, R.id.header_tag_layout));
		again.findViewById(R.id.more_tags).performClick();
		SearchHotTagActivity later = next(SearchHotTagActivity.class);
		BackendSession.waitFor(() -> shown(later, R.id.main_tag_layout).contains("管理"));
		assertEquals("创业 | 管理", shown(later, R.id.main_tag_layout));
		// another word searched in the result's own box shows its own answer only
		again.searchInput.setText("设计");
		again.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A search from the result's own box reuses the same screen, whose list must hold only 赵六.
		BackendSession.waitFor(() -> again.tempList.size() == 1 && again.tempList.get(0).name.equals("赵六"));
		// 设计 brings no related tags and no group count, so both views must be empty or absent.
		assertEquals("", shown(again, R.id.header_tag_layout) + shown(again, R.id.group_count));
		// offline, a search shows its own last answer, not the last answer of another word
		session.server.stop();
		assertEquals("李四", search("投资").tempList.get(0).name);
	}

	@Test
	public void theHistoryScreenOffersWhatEveryoneSearches() throws Exception {
		SearchHistoryActivity history = history();
		// "大家都在搜" is followed by the first hot word, 投资.
		assertTrue(StartDriver.shown(history), StartDriver.shown(history).contains("返回") && StartDriver.shown(history).contains("大家都在搜 | 投资"));
		history.findViewById(R.id.tags).findViewWithTag("设计").performClick();
		SearchResultDetailListActivity result = next(SearchResultDetailListActivity.class);
		// Tapping the hot word 设计 searches it, and only zhao carries that tag.
		BackendSession.waitFor(() -> result.tempList.size() == 1 && result.tempList.get(0).name.equals("赵六"));
	}

	@Test
	public void theHistoryShowsAllOnTapAndDropsADeletedWord() throws Exception {
		// Three searches, the last being 设计; the history then shows 2 rows until its show-all text
		// is tapped, and then 3.
		for (String word : new String[] { "投资", "创业", "设计" }) search(word);
		SearchHistoryActivity history = history();
		ListView rows = (ListView) history.findViewById(R.id.search_history_listview);
		assertEquals(2, rows.getAdapter().getCount());
		TextView all = (TextView) history.findViewById(R.id.search_choose_clear);
		// The looper is idled so layout runs and the show-all text has a width before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(all.getText().length() > 0 && all.getWidth() > 0);
		all.performClick();
		assertEquals(3, rows.getAdapter().getCount());
		ImageView delete = (ImageView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.common_historysearch_item_delete_imageview);
		// A delete icon with zero intrinsic width would leave nothing to tap.
		assertTrue(delete.getDrawable().getIntrinsicWidth() > 0);
		delete.performClick();
		// Deleting row 0 leaves 创业 then 投资, so 设计, the latest search, was at the top: the history
		// is newest first.
		assertEquals("创业 | 投资", StartDriver.shown(rows.getAdapter().getView(0, null, rows)) + " | " + StartDriver.shown(rows.getAdapter().getView(1, null, rows)));
	}

	@Test
	public void thePeopleSearchFindsByATagItOffers() throws Exception {
		// 张三, 王五 and 赵六 were seen near each other
		session.server.state.positions.put(app.getLoginInfo().getUid(), new double[] { 39.9, 116.4 });
		session.server.state.positions.put(wang.uid, new double[] { 39.91, 116.41 });
		session.server.state.positions.put(zhao.uid, new double[] { 39.91, 116.41 });
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_find).performClick();
		// The pending switch to the discover tab must run before the "find" fragment can be looked
		// up.
		main.getSupportFragmentManager().executePendingTransactions();
		main.getSupportFragmentManager().findFragmentByTag("find").getView().findViewById(R.id.find_peoplesearch).performClick();
		com.here.business.ui.square.SearchActivity square = next(com.here.business.ui.square.SearchActivity.class);
		// The grid may not exist until the offered tags arrive, so the test waits for both the
		// view and a non-empty adapter.
		BackendSession.waitFor(() -> square.findViewById(R.id.search_list_item) != null
				&& ((GridView) square.findViewById(R.id.search_list_item)).getAdapter().getCount() > 0);
		GridView offered = (GridView) square.findViewById(R.id.search_list_item);
		int at = 0;
		while (!"设计".equals(offered.getAdapter().getItem(at))) at++;
		offered.performItemClick(null, at, at);
		SearchFriendsActivity found = next(SearchFriendsActivity.class);
		BackendSession.waitFor(() -> StartDriver.shown(found).contains("赵六"));
		// zhao carries 设计 and is found; wang is nearby but tagged 投资 and must not show.
		assertFalse(StartDriver.shown(found).contains("王五"));
	}
}
