package com.here.business.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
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
 * carry it, and a tag found with them is followed; an empty search sends nothing and says so; the
 * tab leads to no square (a tab of an older main screen); a tag's page lists the people who carry
 * it, a friend among them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	private BackendSession session;
	private AppContext app;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		app = (AppContext) RuntimeEnvironment.getApplication();
		BackendState.Account me = session.account("13800000001", "张三");
		BackendState.Account li = session.account("13800000002", "李四");
		tag(li, "投资|创业");
		// 李四 and 张三 are friends
		session.server.state.following.computeIfAbsent(me.uid, k -> ConcurrentHashMap.newKeySet()).add(li.uid);
		session.server.state.following.computeIfAbsent(li.uid, k -> ConcurrentHashMap.newKeySet()).add(me.uid);
		tag(session.account("13800000003", "王五"), "投资");
		tag(session.account("13800000004", "赵六"), "设计");
		session.login(me);
	}

	@After
	public void tearDown() {
		session.stop();
	}

	private void tag(BackendState.Account account, String tags) {
		session.server.state.cards.get(account.uid).addProperty("mytag", tags);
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

	/** The search tab's box, a word typed there and searched for: the result screen it opens. */
	private SearchResultDetailListActivity search(String word) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.getSupportFragmentManager().findFragmentByTag("search").getView().findViewById(R.id.ll_search).performClick();
		SearchHistoryActivity history = next(SearchHistoryActivity.class);
		EditText box = (EditText) history.findViewById(R.id.search_text);
		box.setText(word);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return next(SearchResultDetailListActivity.class);
	}

	@Test
	public void aTagSearchListsThePeopleWhoCarryIt() throws Exception {
		SearchResultDetailListActivity result = search("投资");
		BackendSession.waitFor(() -> result.tempList.size() == 2);
		StringBuilder names = new StringBuilder();
		for (SearchResultBean.SearchResultUsers user : result.tempList) names.append(user.name).append('|');
		assertEquals("李四|王五|", names.toString());
		assertEquals(2, result.resultAdapter.getCount());
	}

	@Test
	public void aTagFoundWithTheSearchIsFollowed() throws Exception {
		SearchResultDetailListActivity result = search("投资");
		ViewGroup related = (ViewGroup) result.findViewById(R.id.header_tag_layout);
		BackendSession.waitFor(() -> related.getChildCount() == 1);
		related.getChildAt(0).performClick();
		SearchTagDetailActivity tag = next(SearchTagDetailActivity.class);
		TextView follow = (TextView) tag.findViewById(R.id.tag_attention);
		BackendSession.waitFor(() -> follow.getTag() != null);
		follow.performClick();
		BackendSession.waitFor(() -> follow.getText().toString().equals("已关注"));
		assertTrue(session.server.state.followedTags.get(app.getLoginInfo().getUid()).contains("创业"));
	}

	@Test
	public void anEmptySearchIsRefused() throws Exception {
		SearchResultDetailListActivity result = search("");
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
		assertTrue(result.tempList.isEmpty());
	}

	@Test
	public void theSearchTabOffersNoSquare() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(StartDriver.shown(main.getSupportFragmentManager().findFragmentByTag("search").getView()).contains("广场"));
	}

	@Test
	public void aTagsPageListsThePeopleWhoCarryIt() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SearchMainFragment tab = (SearchMainFragment) main.getSupportFragmentManager().findFragmentByTag("search");
		BackendSession.waitFor(() -> tab.listView.getAdapter() != null && !tab.tags.isEmpty());
		// the hot tags, 投资 among them
		tab.listView.getAdapter().getView(tab.listView.getHeaderViewsCount(), null, tab.listView).findViewWithTag("投资").performClick();
		SearchTagDetailActivity tag = next(SearchTagDetailActivity.class);
		ListView page = (ListView) tag.findViewById(R.id.pin_listview_item_list);
		page.getAdapter().getView(0, null, page).findViewById(R.id.attention_title_arrow).performClick();
		SearchResultDetailListActivity people = next(SearchResultDetailListActivity.class);
		BackendSession.waitFor(() -> people.tempList.size() == 2);
		assertEquals("李四", people.tempList.get(0).name);
		assertEquals("王五", people.tempList.get(1).name);
	}
}
