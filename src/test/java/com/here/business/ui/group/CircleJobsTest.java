/*
 * Covers a group chat through the app's screens: making it, asking to join and inviting, its
 * share, introduction, managers, members, and finding it, or a friend, from the messages tab's
 * search. Setup makes four accounts on a fresh backend session and makes zhang friends with zhao
 * and wang, so contact pickers list two people. next() drains Robolectric's started-activity
 * records until the wanted screen appears and builds it, so screens started on the way are
 * dropped. Tests check the server's state (circles, circleMembers, circleApplies, published,
 * shares) or the "demaiThree.db" tables that syncTasks fills; members() reads the first circle
 * only, so each test makes just one.
 */
package com.here.business.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.EngineStartSplashActivity;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.main.StartDriver;
import com.here.business.ui.messages.ChatMoreRecommendActivity;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.messages.PointChatActivity;
import com.here.business.ui.search.MsgAndFriendSearchActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.widget.GroupManagerView;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A circle's jobs: 张三 makes a group chat with a friend, 李四 asks to join it from its link and
 * 王五 is invited from the group's page; its introduction is written; a manager is set and removed
 * on its page; its members are listed; it is found by the messages tab's search, which opens its
 * chat, as it opens a friend's chat, whose card picker dates each friendship.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {
	private BackendSession session;
	private BackendState state;
	private AppContext app;
	private BackendState.Account zhang, li, wang, zhao;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		state = session.server.state;
		app = (AppContext) RuntimeEnvironment.getApplication();
		zhang = session.account("13800000001", "张三");
		li = session.account("13800000002", "李四");
		wang = session.account("13800000003", "王五");
		zhao = session.account("13800000004", "赵六");
		friends(zhang, zhao);
		friends(zhang, wang);
	}

	@After
	public void tearDown() {
		session.stop();
	}

	private void friends(BackendState.Account a, BackendState.Account b) {
		// Both directions are added, each into a concurrent set created on first use.
		state.following.computeIfAbsent(a.uid, k -> ConcurrentHashMap.newKeySet()).add(b.uid);
		state.following.computeIfAbsent(b.uid, k -> ConcurrentHashMap.newKeySet()).add(a.uid);
	}

	/** The next screen the app starts (others it starts on the way are passed over), created and resumed. */
	private <T extends Activity> T next(Class<T> screen) throws Exception {
		Intent[] found = new Intent[1];
		BackendSession.waitFor(() -> {
			// Consumes started intents until one matches; the ones skipped are discarded, so a
			// later call never sees an older start.
			for (Intent intent; found[0] == null && (intent = shadowOf(app).getNextStartedActivity()) != null;) {
				if (screen.getName().equals(intent.getComponent().getClassName())) found[0] = intent;
			}
			return found[0] != null;
		});
		// setup() creates and resumes the found screen with the intent that started it.
		return Robolectric.buildActivity(screen, found[0]).setup().get();
	}

	/** Picks the contact of that name on the picker's grid. */
	private void pick(SelectContactActivity picker, String name) {
		GridView grid = (GridView) picker.findViewById(R.id.select_contact_grid);
		// Builds each cell and compares its name text; the click passes the cell's index as both
		// position and id, and a name not on the grid fails the test.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (name.equals(((TextView) cell.findViewById(R.id.name)).getText().toString())) {
				grid.performItemClick(cell, i, i);
				return;
			}
		}
		throw new AssertionError("no contact " + name);
	}

	private Map<String, com.google.gson.JsonObject> members() {
		// The member map of the first circle the server holds, keyed by uid, with each member's
		// JSON including its role.
		return state.circleMembers.values().iterator().next();
	}

	@Test
	public void aCircleIsMadeAskedForAndAnotherIsInvited() throws Exception {
		loginWithFriends();

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_msg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The messages fragment's add button opens a popup whose group item starts the contact
		// picker.
		main.getSupportFragmentManager().findFragmentByTag("msg").getView().findViewById(R.id.add_btn_toolbar).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.group).performClick();
		SelectContactActivity create = next(SelectContactActivity.class);
		assertTrue(create.findViewById(R.id.directive_title).isShown() && create.findViewById(R.id.modify_edit).isShown());
		// Two contacts, zhang's two friends.
		BackendSession.waitFor(() -> ((GridView) create.findViewById(R.id.select_contact_grid)).getAdapter().getCount() == 2);
		pick(create, "赵六");
		// The picker's title-bar button confirms the pick and opens the new group's chat.
		create.findViewById(R.id.directive_logo).performClick();
		CircleChatActivity chat = next(CircleChatActivity.class);
		assertEquals(1, state.circles.size());
		String cid = state.circles.keySet().iterator().next().toString();
		// The group starts with zhang and the one contact picked.
		assertEquals(2, members().size());

		// 李四 opens the group's link and asks to join it
		session.login(li);
		// The splash screen is started with a VIEW intent whose URI carries the circle id, which
		// leads to the group's page.
		Robolectric.buildActivity(EngineStartSplashActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("here://circle/" + cid))).setup();
		GroupDetailActivity seen = next(GroupDetailActivity.class);
		BackendSession.waitFor(() -> seen.joinButton.getVisibility() == View.VISIBLE);
		seen.joinButton.performClick();
		BackendSession.waitFor(() -> seen.applyButton.getVisibility() == View.VISIBLE);
		assertEquals("已成功申请，请等待审核", ShadowToast.getTextOfLatestToast());
		// The request is recorded under the circle id, while li stays out of the members.
		assertTrue(state.circleApplies.get(Integer.valueOf(cid)).contains(li.uid));
		assertFalse(members().containsKey(li.uid));

		// 张三 invites 王五 from the group's page
		session.login(zhang);
		chat.findViewById(R.id.button_chat_user_detail).performClick();
		GroupDetailActivity detail = next(GroupDetailActivity.class);
		BackendSession.waitFor(() -> detail.groupInfo != null);
		detail.findViewById(R.id.invite_layout).performClick();
		SelectContactActivity invite = next(SelectContactActivity.class);
		BackendSession.waitFor(() -> ((GridView) invite.findViewById(R.id.select_contact_grid)).getAdapter().getCount() == 2);
		pick(invite, "王五");
		invite.findViewById(R.id.directive_logo).performClick();
		BackendSession.waitFor(() -> invite.isFinishing());
		// Inviting wang brings the group to three members on the server.
		assertEquals(3, members().size());
		// Hands the picker's result back to the page, which then starts a fresh group page, picked
		// up by next().
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(invite).getResultIntent());
		GroupDetailActivity reopened = next(GroupDetailActivity.class);
		BackendSession.waitFor(() -> reopened.groupInfo != null);
		// The reopened page's title counts the three members.
		assertEquals("成员信息(3)", ((TextView) reopened.findViewById(R.id.display_title)).getText().toString());
	}

	/** The group's page, opened as the app opens one, once it shows the group. */
	private GroupDetailActivity groupPage(String cid) throws Exception {
		// Opens the page the way the app does, from the group id parsed back to an int.
		ActivityLauncher.startGroupDetail(app, Integer.parseInt(cid));
		GroupDetailActivity detail = next(GroupDetailActivity.class);
		BackendSession.waitFor(() -> detail.groupInfo != null);
		return detail;
	}

	/** The group 张三 makes with 王五, asked for as the contact picker asks for one. */
	private String groupWithWang() {
		// The circle is made through the session directly, so the test starts with zhang and wang
		// in one group.
		session.circle(zhang, wang);
		return state.circles.keySet().iterator().next().toString();
	}

	@Test
	public void theGroupIsSharedToWeChatAndWeibo() throws Exception {
		String cid = groupWithWang();
		WXAPIFactory.setWeChat(620823552, "wx-zhang");
		WeiboShareSDK.setWeiboApp(10351);
		WeiboAuth.setUser("5501");

		GroupDetailActivity detail = groupPage(cid);
		detail.findViewById(R.id.share_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_rec_wx_friend).performClick();
		// The first request the WeChat SDK received, sent to a chat session with a web page whose
		// URL ends in the circle id.
		SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.received.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
		assertEquals("http://social.example/html/web/circleinfo.html?str=" + cid,
				((WXWebpageObject) sent.message.mediaObject).webpageUrl);

		// Weibo: a sign-in first, then the server shares with its token
		detail.findViewById(R.id.share_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_rec_sinaweibo).performClick();
		// One share recorded on the server, made by zhang.
		BackendSession.waitFor(() -> state.shares.size() == 1);
		assertEquals(zhang.uid, state.shares.get(0).get("uid").getAsString());
	}

	@Test
	public void theGroupsIntroductionIsWritten() throws Exception {
		String cid = groupWithWang();
		GroupDetailActivity detail = groupPage(cid);
		// The description row opens the edit screen, and the title-bar button saves what was
		// typed.
		detail.findViewById(R.id.layout_mesgdetails_chatbaseinfo_desc).performClick();
		GroupModifyActivity modify = next(GroupModifyActivity.class);
		assertTrue(modify.findViewById(R.id.directive_title).isShown());
		assertTrue(modify.findViewById(R.id.modify_edit).isShown());
		((TextView) modify.findViewById(R.id.modify_edit)).setText("每周六聚餐");
		modify.findViewById(R.id.directive_logo).performClick();
		// The server's circle now holds the new text as its desc.
		BackendSession.waitFor(() -> "每周六聚餐".equals(state.circles.get(Integer.valueOf(cid)).get("desc").getAsString()));
	}

	@Test
	public void theOwnerSetsAndRemovesAManager() throws Exception {
		String cid = groupWithWang();
		GroupDetailActivity detail = groupPage(cid);
		GroupManagerView managers = (GroupManagerView) detail.findViewById(R.id.admins);
		assertTrue(managers.isShown());
		// 张三, then the add and delete cells
		managers.performItemClick(null, 1, 1);
		// The add cell opens a contact picker listing the two friends.
		SelectContactActivity picker = next(SelectContactActivity.class);
		BackendSession.waitFor(() -> ((GridView) picker.findViewById(R.id.select_contact_grid)).getAdapter().getCount() == 2);
		pick(picker, "王五");
		picker.findViewById(R.id.directive_logo).performClick();
		BackendSession.waitFor(() -> picker.isFinishing());
		// wang's role becomes 1 once set as a manager.
		assertEquals(1, members().get(wang.uid).get("role").getAsInt());
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(picker).getResultIntent());
		GroupDetailActivity reopened = next(GroupDetailActivity.class);
		GroupManagerView shown = (GroupManagerView) reopened.findViewById(R.id.admins);
		// Four cells once the page reopens: zhang, wang, add and delete.
		BackendSession.waitFor(() -> shown.getAdapter().getCount() == 4);
		// the delete cell, then 王五
		shown.performItemClick(null, 3, 3);
		shown.performItemClick(null, 1, 1);
		BackendSession.waitFor(() -> shown.getAdapter().getCount() == 3);
		// After removal wang's role is 2, and the manager grid is back to three cells.
		assertEquals(2, members().get(wang.uid).get("role").getAsInt());
	}

	@Test
	public void theGroupsMembersAreListed() throws Exception {
		String cid = groupWithWang();
		GroupDetailActivity detail = groupPage(cid);
		detail.findViewById(R.id.edit_layout).performClick();
		DemaiCircleMemberListActivity list = next(DemaiCircleMemberListActivity.class);
		GridView grid = (GridView) list.findViewById(R.id.gridview);
		// Two members: zhang and wang.
		BackendSession.waitFor(() -> grid.getAdapter().getCount() == 2);
		assertTrue(grid.isShown());
		assertTrue(list.findViewById(R.id.tv_title).isShown());
	}

	@Test
	public void myGroupIsFoundByTheMessagesSearch() throws Exception {
		String cid = groupWithWang();
		// the groups the app keeps, as it syncs them after a login
		app.syncTasks(0);
		FinalDb db = new FinalDb(app, "demaiThree.db");
		BackendSession.waitFor(() -> db.findAllByQuery(DBMyCircle.class, "select * from T_MYCIRCLE", "T_MYCIRCLE").size() == 1);
		MsgAndFriendSearchActivity search = messagesSearch("张三");
		ListView found = (ListView) search.findViewById(R.id.listView);
		assertEquals(1, found.getAdapter().getCount());
		// The group's name joins its members' names, which is why searching zhang's name finds it.
		assertEquals("张三、王五", ((DBMyCircle) found.getAdapter().getItem(0)).getName());
		found.getAdapter().getView(0, null, found).findViewById(R.id.chat_item).performClick();
		CircleChatActivity chat = next(CircleChatActivity.class);
		chat.findViewById(R.id.button_chat_user_detail).performClick();
		// The chat's detail button opens the page of the same group id.
		assertEquals(Integer.parseInt(cid), next(GroupDetailActivity.class).groupId);
		// the chat's message, found by its text, opens the same chat
		((TextView) chat.findViewById(R.id.message_edit)).setText("周六聚餐");
		chat.findViewById(R.id.button_action).performClick();
		BackendSession.waitFor(() -> state.published.size() == 1);
		((TextView) search.findViewById(R.id.title_edit_search)).setText("聚餐");
		found.getAdapter().getView(0, null, found).findViewById(R.id.chat_item).performClick();
		next(CircleChatActivity.class).findViewById(R.id.button_chat_user_detail).performClick();
		assertEquals(Integer.parseInt(cid), next(GroupDetailActivity.class).groupId);
	}

	@Test
	public void aFriendFoundByTheMessagesSearchGetsTheMessage() throws Exception {
		loginWithFriends();
		MsgAndFriendSearchActivity search = messagesSearch("钱七");
		// An unknown name shows the empty view's no-results text, read through StartDriver.shown.
		assertEquals("没有找到相关结果", StartDriver.shown(search.findViewById(R.id.empty_view)));
		((TextView) search.findViewById(R.id.title_edit_search)).setText("赵六");
		ListView found = (ListView) search.findViewById(R.id.listView);
		found.getAdapter().getView(0, null, found).findViewById(R.id.chat_item).performClick();
		PointChatActivity chat = next(PointChatActivity.class);
		((TextView) chat.findViewById(R.id.message_edit)).setText("你好赵六");
		chat.findViewById(R.id.button_action).performClick();
		BackendSession.waitFor(() -> state.published.size() == 1);
		// The message goes to zhao, the friend the search found.
		assertEquals(zhao.uid, state.published.get(0).get("ruid").getAsString());
	}

	@Test
	public void aChatsCardPickerShowsWhenEachFriendshipWasMade() throws Exception {
		loginWithFriends();
		ListView found = (ListView) messagesSearch("赵六").findViewById(R.id.listView);
		found.getAdapter().getView(0, null, found).findViewById(R.id.chat_item).performClick();
		PointChatActivity chat = next(PointChatActivity.class);
		// the plus button, while nothing is typed, opens the panel with the card button
		chat.findViewById(R.id.button_action).performClick();
		chat.findViewById(R.id.card_button).performClick();
		ListView cards = (ListView) next(ChatMoreRecommendActivity.class).findViewById(R.id.listview);
		// More than two items is the condition waited on before the first row below the headers is
		// read.
		BackendSession.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 2);
		// Starting at getHeaderViewsCount() skips the header views and takes the first friend row.
		View row = cards.getAdapter().getView(cards.getHeaderViewsCount(), null, cards);
		// The first ten characters of its time are today's date in yyyy-MM-dd, since the
		// friendships were made in setup.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				((TextView) row.findViewById(R.id.tv_time)).getText().toString().substring(0, 10));
	}

	/** 张三 logs in and the app keeps his two friends, as it syncs them after a login. */
	private void loginWithFriends() throws InterruptedException {
		session.login(zhang);
		// Syncing fills T_FRIENDSRELATIONS, and the helper returns once both of zhang's friends
		// are stored.
		app.syncTasks(0);
		FinalDb db = new FinalDb(app, "demaiThree.db");
		BackendSession.waitFor(() -> db.findAllByQuery(DBFriendship.class, "select * from T_FRIENDSRELATIONS",
				"T_FRIENDSRELATIONS").size() == 2);
	}

	/** The messages tab's search, opened from the main screen, with the text typed. */
	private MsgAndFriendSearchActivity messagesSearch(String text) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_msg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The search box on the messages fragment opens the search screen, and the text is typed
		// into it there.
		main.getSupportFragmentManager().findFragmentByTag("msg").getView().findViewById(R.id.msg_and_friend_search).performClick();
		MsgAndFriendSearchActivity search = next(MsgAndFriendSearchActivity.class);
		((TextView) search.findViewById(R.id.title_edit_search)).setText(text);
		return search;
	}
}
