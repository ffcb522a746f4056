/*
 * Robolectric tests that drive the real point chat and messages screens against the in-process
 * server state of a BackendSession, with zhang logged in as the local user. Chats are opened by
 * uid through the main screen and fed through the input and send button, and the results are read
 * back from the messages tab's messageList, the chat's views or state.published. Sending, loading
 * and syncing finish later than the click, so each check first polls with BackendSession.waitFor.
 * setUp must create the accounts before it logs in, and tearDown stops the session after every
 * test.
 */
package com.here.business.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMessageList;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rules the chat and messages jobs rest on: pinning a conversation, a draft left in a chat, a
 * text too long to send, the follow tip of a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesRulesTest {
	private BackendSession session;
	/**
	 * The server's state, shared with the app under test, where sends show up in published and
	 * follows in following.
	 */
	private BackendState state;
	private AppContext app;
	private BackendState.Account zhang, li, wang;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		state = session.server.state;
		app = (AppContext) RuntimeEnvironment.getApplication();
		// Each account is keyed by its mobile and display name. Only zhang is logged in, so every
		// chat and list below is zhang's view.
		zhang = session.account("13800000001", "张三");
		li = session.account("13800000002", "李四");
		wang = session.account("13800000003", "王五");
		session.login(zhang);
	}

	@After
	public void tearDown() throws Exception {
		session.stop();
	}

	/** The point chat with other, opened from the main screen by uid, and the controller of it. */
	private ActivityController<PointChatActivity> openChat(BackendState.Account other, String name) {
		// start3 needs a context, so a main activity is built for it; the Intent it starts is then
		// taken from the shadow application, so the chat gets exactly the extras the app would
		// pass.
		PointChatActivity.start3(Robolectric.buildActivity(MainActivity.class).setup().get(), other.uid, name);
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(PointChatActivity.class, intent).setup();
	}

	private void send(PointChatActivity chat, String text) {
		((TextView) chat.findViewById(R.id.message_edit)).setText(text);
		chat.findViewById(R.id.button_action).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MessagesFragment messagesTab() {
		// A fresh main activity is built on each call; clicking its message tab is what adds the
		// fragment tagged "msg".
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_msg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (MessagesFragment) main.getSupportFragmentManager().findFragmentByTag("msg");
	}

	private static DBMessageList row(MessagesFragment messages, BackendState.Account other) {
		// A linear scan by uid. Null means the conversation has not loaded yet, which the waitFor
		// conditions rely on.
		for (DBMessageList row : messages.messageList) {
			if (other.uid.equals(row.getUid())) return row;
		}
		return null;
	}

	/** The visible view of the list that shows the text, or null. */
	private static View viewWith(View view, String text) {
		// Depth-first, in child order, matching only the whole text, so it returns the first match
		// or null when none is found.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = viewWith(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void aConversationPinnedFromItsSwipeMenuComesFirstAndStaysFirst() throws Exception {
		send(openChat(li, "李四").get(), "在吗");
		// Each send is awaited before the next, so wang's message is surely the newer and must
		// sort above li's.
		BackendSession.waitFor(() -> state.published.size() == 1);
		send(openChat(wang, "王五").get(), "明天开会");
		BackendSession.waitFor(() -> state.published.size() == 2);

		MessagesFragment messages = messagesTab();
		BackendSession.waitFor(() -> row(messages, li) != null && row(messages, wang) != null);
		// newest first: 王五's, then 李四's
		assertTrue(messages.messageList.indexOf(row(messages, wang)) < messages.messageList.indexOf(row(messages, li)));

		// 李四's row offers "set top" in its swipe menu
		ViewGroup list = messages.messageListView;
		View liRow = null;
		// Finds the list child holding li's last message; the loop keeps the last child that
		// matches.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (viewWith(list.getChildAt(i), "在吗") != null) liRow = list.getChildAt(i);
		}
		// The swipe menu's button is found by its label, not by an id.
		viewWith(liRow, app.getString(R.string.chat_settop)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(row(messages, li), messages.messageList.get(0));
		// A pinned row carries top "1".
		assertEquals("1", row(messages, li).getTop());

		// a reload, as on coming back to the tab, keeps it first
		messages.loadMessages();
		assertEquals(li.uid, messages.messageList.get(0).getUid());
		assertEquals("1", messages.messageList.get(0).getTop());
	}

	@Test
	public void aDraftLeftInAChatIsShownInTheListAndBackInTheChat() throws Exception {
		ActivityController<PointChatActivity> chat = openChat(li, "李四");
		send(chat.get(), "你好");
		BackendSession.waitFor(() -> state.published.size() == 1);
		((TextView) chat.get().findViewById(R.id.message_edit)).setText("还没写完");
		// Pausing and stopping the chat with unsent text in the input is what leaves the draft
		// behind.
		chat.pause().stop();

		MessagesFragment messages = messagesTab();
		BackendSession.waitFor(() -> row(messages, li) != null);
		// The list shows the draft prefix string followed by the draft text.
		assertEquals(app.getString(R.string.search_item_sub_prefix_draft) + "还没写完", row(messages, li).getText());

		PointChatActivity again = openChat(li, "李四").get();
		assertEquals("还没写完", ((TextView) again.findViewById(R.id.message_edit)).getText().toString());
	}

	@Test
	public void aTextTooLongIsNotSentAndStaysInTheInput() throws Exception {
		PointChatActivity chat = openChat(li, "李四").get();
		// 5801 characters, a length the chat refuses to send.
		char[] text = new char[5801];
		Arrays.fill(text, '长');
		send(chat, new String(text));
		// the app's toast shows the text in its own layout
		assertTrue(viewWith(ShadowToast.getLatestToast().getView(), app.getString(R.string.edit_limit99)) != null);
		// The sleep and the idle give a delayed send time to reach the server before the check
		// that nothing was published.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(state.published.isEmpty());
		// The whole refused text, all 5801 characters, is left in the input.
		assertEquals(5801, ((TextView) chat.findViewById(R.id.message_edit)).getText().length());
	}

	@Test
	public void theFollowTipOfAChatShowsForSomeoneWhoFollowsYouAndFollowsBack() throws Exception {
		// 李四 follows 张三; the contacts sync brings that into 张三's friends
		state.following.computeIfAbsent(li.uid, k -> ConcurrentHashMap.newKeySet()).add(zhang.uid);
		app.syncTasks(100);
		// A friends row with ownerId zhang, uid li and attention "1" shows that the sync has
		// stored li's follow.
		FinalDb friends = new FinalDb(app, "demaiThree.db");
		BackendSession.waitFor(() -> !friends.findByWhereValues(new String[] { "ownerId", "uid", "attention" },
				new String[] { zhang.uid, li.uid, "1" }, DBFriendship.class, "T_FRIENDSRELATIONS", null, null).isEmpty());
		PointChatActivity chat = openChat(li, "李四").get();
		assertEquals(View.VISIBLE, chat.topTipLayout.getVisibility());
		chat.findViewById(R.id.cat_top_attention).performClick();
		// Clicking the tip's follow button must make the server record zhang following li before
		// the tip goes away.
		BackendSession.waitFor(() -> state.following.containsKey(zhang.uid)
				&& state.following.get(zhang.uid).contains(li.uid));
		assertEquals(View.GONE, chat.topTipLayout.getVisibility());
		// followed both ways, the tip is not shown again
		assertEquals(View.GONE, openChat(li, "李四").get().topTipLayout.getVisibility());
	}
}
