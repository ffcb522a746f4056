package com.here.business.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.here.business.AppContext;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.adapter.MyCircleAdapter;
import com.here.business.adapter.SelectContactAdapter;
import com.here.business.backend.BackendState;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBNewFriends;
import com.here.business.service.JiYuService;
import com.here.business.ui.group.SelectContactActivity;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.main.StartDriver;
import com.here.business.ui.search.SearchClassificationActivity;
import com.here.business.ui.search.SearchClassificationListActivity;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.ServiceUtils;
import com.here.business.utils.SharedPrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The jobs of the chat, messages and contacts screens, each from the screen the app opens: a chat
 * between two accounts, a circle chat between three, an empty message, a failed message marked on
 * the messages tab until it is resent, a contact followed, starred
 * and unfollowed, a friend request accepted, join requests (one by the group's link) and an
 * invitation accepted in the message center, one's groups under 邀请好友, the phone book's accounts
 * and the badges its sync refreshes, a contact found by his tag, a voice message's volume meter.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {
	private BackendSession session;
	private BackendState state;
	private AppContext app;
	private BackendState.Account zhang, li;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		state = session.server.state;
		app = (AppContext) RuntimeEnvironment.getApplication();
		zhang = session.account("13800000001", "张三");
		li = session.account("13800000002", "李四");
	}

	@After
	public void tearDown() throws Exception {
		session.stop();
	}

	/** The next screen the app starts, created and resumed. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T next(Class<T> screen) {
		Intent[] intent = new Intent[1];
		StartDriver.waitFor(screen.getSimpleName(), () -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), intent[0].getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent[0]).setup().get();
	}

	/** The point chat with other, opened from the main screen the way the app opens one by uid. */
	private PointChatActivity openChat(BackendState.Account other, String name) {
		PointChatActivity.start3(Robolectric.buildActivity(MainActivity.class).setup().get(), other.uid, name);
		return next(PointChatActivity.class);
	}

	private void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The chat rows a chat screen lists, without its time hints. */
	private static String chatTexts(BaseChatActivity chat) {
		StringBuilder texts = new StringBuilder();
		for (Object item : chat.messageList) {
			if (item instanceof DBChat) texts.append(((DBChat) item).getData()).append('|');
		}
		return texts.toString();
	}

	/** The row of the messages tab for the chat with other (the app's databases outlive a test). */
	private static DBMessageList conversation(MessagesFragment messages, BackendState.Account other) {
		return conversation(messages, other.uid);
	}

	private static DBMessageList conversation(MessagesFragment messages, String uid) {
		for (DBMessageList row : messages.messageList) {
			if (uid.equals(row.getUid())) return row;
		}
		return null;
	}

	/** The position of the account among the contacts a group can be started with, or -1. */
	private static int contact(GridView grid, BackendState.Account account) {
		SelectContactAdapter contacts = (SelectContactAdapter) grid.getAdapter();
		for (int i = 0; contacts != null && i < contacts.getCount(); i++) {
			if (account.uid.equals(contacts.getContact(i).value)) return i;
		}
		return -1;
	}

	/** Whether the contacts list shows the account. */
	private static boolean lists(MyAttentionsFragement contacts, BackendState.Account account) {
		ListView list = (ListView) contacts.getView().findViewById(R.id.message_listview);
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof DBFriendship && account.uid.equals(((DBFriendship) row).getUid())) return true;
		}
		return false;
	}

	/**
	 * Syncs the contacts as the screen does on opening, pulls the list down until it shows the
	 * account as expected (the sync takes round trips), and says whether it then lists it.
	 */
	private static boolean listsAfterRefresh(MyAttentionsFragement contacts, BackendState.Account account,
			boolean expected) throws InterruptedException {
		contacts.initData();
		for (int i = 0; i < 100 && lists(contacts, account) != expected; i++) {
			contacts.onRefresh();
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
		return lists(contacts, account);
	}

	/**
	 * 张三 and 李四 follow each other; 张三's contacts, opened from the messages tab, list 李四. The
	 * screen's header, below the list's own pull header.
	 */
	private View contactsHeaderOfFriends() throws Exception {
		state.following.computeIfAbsent(zhang.uid, k -> ConcurrentHashMap.newKeySet()).add(li.uid);
		state.following.computeIfAbsent(li.uid, k -> ConcurrentHashMap.newKeySet()).add(zhang.uid);
		session.login(zhang);
		messagesTab().getView().findViewById(R.id.msg_top_bar).performClick();
		MyAttentionsFragement contacts = (MyAttentionsFragement) next(AttFunStarFragmentActivity.class)
				.getSupportFragmentManager().findFragmentById(R.id.my_attentions_fragment);
		assertTrue(listsAfterRefresh(contacts, li, true));
		ListView contactList = (ListView) contacts.getView().findViewById(R.id.message_listview);
		return contactList.getAdapter().getView(contactList.getHeaderViewsCount() - 1, null, contactList);
	}

	/** Taps the row of the list. */
	private static void open(ListView list, Object item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == item) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError("no row " + item);
	}

	/** The messages tab of MainActivity, picked on its bar. */
	private MessagesFragment messagesTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.main_msg);
		return (MessagesFragment) main.getSupportFragmentManager().findFragmentByTag("msg");
	}

	/** A text sent to the stand-in as the app sends one, from another phone of from. */
	private void publish(BackendState.Account from, BackendState.Account to, String text) throws IOException {
		JsonObject message = new JsonObject();
		message.addProperty("ruid", to.uid);
		message.addProperty("type", "point");
		message.addProperty("data_type", "text");
		message.addProperty("data", text);
		post(from, "/api/pub", message);
	}

	/** A request sent to the stand-in as the app sends it, from another phone of from: its reply. */
	private JsonObject post(BackendState.Account from, String path, JsonObject request) throws IOException {
		request.addProperty("uid", from.uid);
		request.addProperty("apptoken", state.issueToken(from.uid));
		HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("app.api.base") + path).openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(request.toString().getBytes(StandardCharsets.UTF_8));
		assertEquals(200, post.getResponseCode());
		return JsonParser.parseReader(new java.io.InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** A group chat that owner starts with the friends picked, as the messages tab's 发起群聊 sends it. */
	private String group(BackendState.Account owner, BackendState.Account... picked) throws IOException {
		JsonObject request = new JsonObject();
		com.google.gson.JsonArray uids = new com.google.gson.JsonArray();
		for (BackendState.Account friend : picked) uids.add(friend.uid);
		request.add("uids", uids);
		return post(owner, "/createcircle", request).get("cid").getAsString();
	}

	/** The position of from's request on the new friends list, or -1. */
	private static int request(ListView list, BackendState.Account from) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (String.valueOf(((DBNewFriends) list.getAdapter().getItem(i)).getUid()).equals(from.uid)) return i;
		}
		return -1;
	}

	private void startPushService() {
		ServiceUtils.startBindToService(app);
		// the last start of the push service with a login's config is this one (screens start
		// services too)
		Intent started = null;
		for (Intent next; (next = shadowOf(app).getNextStartedService()) != null;) {
			if (JiYuService.class.getName().equals(next.getComponent().getClassName())
					&& next.hasExtra("messageconfig")) started = next;
		}
		Robolectric.buildService(JiYuService.class, started).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
	}

	@Test
	public void aMessageOneAccountSendsShowsInTheOthersListAndChat() throws Exception {
		session.login(zhang);
		PointChatActivity chat = openChat(li, "李四");
		type(chat, R.id.message_edit, "周末去爬山");
		click(chat, R.id.button_action);
		BackendSession.waitFor(() -> state.published.size() == 1);
		assertTrue(chatTexts(chat).endsWith("周末去爬山|"));
		assertEquals("", ((TextView) chat.findViewById(R.id.message_edit)).getText().toString());

		session.login(li);
		startPushService();
		MessagesFragment messages = messagesTab();
		BackendSession.waitFor(() -> conversation(messages, zhang) != null
				&& "周末去爬山".equals(conversation(messages, zhang).getText()));
		DBMessageList row = conversation(messages, zhang);
		assertTrue(row.getNumber() > 0);

		ListView list = messages.messageListView;
		open(list, row);
		PointChatActivity received = next(PointChatActivity.class);
		assertEquals(zhang.uid, received.getChatKey());
		assertTrue(chatTexts(received).endsWith("周末去爬山|"));
		assertEquals(0, row.getNumber());

		// a second message, from 张三's other phone while 李四 is out of the chat, joins the first
		// when the chat opens again
		received.finish();
		publish(zhang, li, "几点出发");
		BackendSession.waitFor(() -> "几点出发".equals(conversation(messages, zhang).getText()));
		open(list, conversation(messages, zhang));
		assertTrue(chatTexts(next(PointChatActivity.class)).endsWith("周末去爬山|几点出发|"));
	}

	/** The text of the messages tab's row for the chat with other, after "(!) " if it has the failed sign. */
	private static String rowText(MessagesFragment messages, BackendState.Account other) {
		int i = messages.messageList.indexOf(conversation(messages, other));
		TextView text = (TextView) messages.messageAdapter.getView(i, null, messages.messageListView).findViewById(R.id.tv_content);
		return (text.getCompoundDrawables()[0] != null ? "(!) " : "") + text.getText();
	}

	@Test
	public void aFailedMessageIsMarkedOnTheMessagesTabUntilItIsResent() throws Exception {
		session.login(zhang);
		// with the server down the send fails; it is back up for the resend
		int port = new URL(session.server.baseUrl()).getPort();
		session.server.stop();
		PointChatActivity chat = openChat(li, "李四");
		type(chat, R.id.message_edit, "到站再说");
		click(chat, R.id.button_action);
		MessagesFragment messages = messagesTab();
		BackendSession.waitFor(() -> rowText(messages, li).startsWith("(!)"));
		assertEquals("(!) 到站再说", rowText(messages, li));
		session.server.start(port);
		int last = chat.chatList.getAdapter().getCount() - 1;
		chat.chatList.getAdapter().getView(last, null, chat.chatList).findViewById(R.id.iv_sending).performClick();
		BackendSession.waitFor(() -> !state.published.isEmpty() && "到站再说".equals(rowText(messages, li)));
	}

	@Test
	public void anEmptyMessageIsNotSent() throws Exception {
		session.login(zhang);
		PointChatActivity chat = openChat(li, "李四");
		String before = chatTexts(chat);
		type(chat, R.id.message_edit, "   ");
		click(chat, R.id.button_action);
		// blanks leave the button opening the panel of pictures, places and cards instead
		assertEquals(View.VISIBLE, chat.findViewById(R.id.plus_panel).getVisibility());
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(state.published.isEmpty());
		assertEquals(before, chatTexts(chat));
	}

	@Test
	public void recordingAVoiceMessageShowsItsVolume() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		session.login(zhang);
		PointChatActivity chat = openChat(li, "李四");
		// the button beside the input switches it to the hold-to-talk button
		click(chat, R.id.smilely_btn);
		View voice = chat.findViewById(R.id.button_voice);
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ImageView meter = (ImageView) chat.findViewById(R.id.volume_view);
		BackendSession.waitFor(() -> meter.getDrawable() != null);
		assertTrue(meter.isShown());
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void aFriendRequestIsAcceptedFromTheNewFriendsScreen() throws Exception {
		// 李四 follows 张三: that is 张三's friend request
		state.following.computeIfAbsent(li.uid, k -> ConcurrentHashMap.newKeySet()).add(zhang.uid);
		session.login(zhang);
		MessagesFragment messages = messagesTab();
		messages.getView().findViewById(R.id.newfriend_notice).performClick();
		NewFriendsActivity friends = next(NewFriendsActivity.class);
		ListView list = (ListView) friends.findViewById(R.id.new_friend_list);
		BackendSession.waitFor(() -> request(list, li) >= 0);
		View row = list.getAdapter().getView(request(list, li), null, list);
		assertEquals("李四", ((TextView) row.findViewById(R.id.friend_item_name)).getText().toString());
		row.findViewById(R.id.friend_item_follow_button).performClick();
		BackendSession.waitFor(() -> state.following.containsKey(zhang.uid)
				&& state.following.get(zhang.uid).contains(li.uid));
		row = list.getAdapter().getView(request(list, li), null, list);
		assertEquals(View.GONE, row.findViewById(R.id.friend_item_follow_button).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.friend_item_status).getVisibility());
	}

	@Test
	public void aCircleChatBetweenThree() throws Exception {
		BackendState.Account wang = session.account("13800000003", "王五");
		// 张三 follows 李四 and 王五: his contacts, from which he starts a group chat
		Set<String> follows = state.following.computeIfAbsent(zhang.uid, k -> ConcurrentHashMap.newKeySet());
		follows.add(li.uid);
		follows.add(wang.uid);
		session.login(zhang);
		MessagesFragment messages = messagesTab();
		messages.getView().findViewById(R.id.msg_top_bar).performClick();
		MyAttentionsFragement contacts = (MyAttentionsFragement) next(AttFunStarFragmentActivity.class)
				.getSupportFragmentManager().findFragmentById(R.id.my_attentions_fragment);
		assertTrue(listsAfterRefresh(contacts, li, true));
		assertTrue(listsAfterRefresh(contacts, wang, true));
		messages.getView().findViewById(R.id.add_btn_toolbar).performClick();
		messages.popupMenu.getContentView().findViewById(R.id.group).performClick();
		SelectContactActivity pick = next(SelectContactActivity.class);
		GridView grid = (GridView) pick.findViewById(R.id.select_contact_grid);
		BackendSession.waitFor(() -> contact(grid, li) >= 0 && contact(grid, wang) >= 0);
		for (BackendState.Account member : new BackendState.Account[] { li, wang }) {
			int i = contact(grid, member);
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		}
		click(pick, R.id.directive_logo);
		BackendSession.waitFor(() -> !state.circles.isEmpty());
		String cid = state.circles.values().iterator().next().get("cid").getAsString();
		CircleChatActivity circle = next(CircleChatActivity.class);
		assertEquals(cid, circle.getChatKey());
		type(circle, R.id.message_edit, "周六聚餐");
		click(circle, R.id.button_action);
		BackendSession.waitFor(() -> state.published.size() == 1);
		BackendSession.closeApp();

		session.login(li);
		startPushService();
		MessagesFragment liMessages = messagesTab();
		BackendSession.waitFor(() -> conversation(liMessages, cid) != null
				&& "周六聚餐".equals(conversation(liMessages, cid).getText()));
		open(liMessages.messageListView, conversation(liMessages, cid));
		CircleChatActivity liCircle = next(CircleChatActivity.class);
		assertTrue(chatTexts(liCircle).endsWith("周六聚餐|"));
		type(liCircle, R.id.message_edit, "我来订位");
		click(liCircle, R.id.button_action);
		BackendSession.waitFor(() -> state.published.size() == 2);
		BackendSession.closeApp();

		session.login(wang);
		startPushService();
		MessagesFragment wangMessages = messagesTab();
		// the push thread first finishes the long poll 李四 left waiting (up to 10 s)
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end && (conversation(wangMessages, cid) == null
				|| !"我来订位".equals(conversation(wangMessages, cid).getText()))) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("我来订位", conversation(wangMessages, cid).getText());
		open(wangMessages.messageListView, conversation(wangMessages, cid));
		assertTrue(chatTexts(next(CircleChatActivity.class)).endsWith("周六聚餐|我来订位|"));
	}

	@Test
	public void aContactIsFollowedStarredAndUnfollowed() throws Exception {
		session.login(zhang);
		MessagesFragment messages = messagesTab();
		messages.getView().findViewById(R.id.msg_top_bar).performClick();
		AttFunStarFragmentActivity contactsScreen = next(AttFunStarFragmentActivity.class);
		MyAttentionsFragement contacts = (MyAttentionsFragement) contactsScreen.getSupportFragmentManager()
				.findFragmentById(R.id.my_attentions_fragment);
		assertFalse(lists(contacts, li));

		// 李四's card, from the chat's details
		PointChatActivity chat = openChat(li, "李四");
		click(chat, R.id.right_btn);
		PointChatDetailActivity details = next(PointChatDetailActivity.class);
		click(details, R.id.avatar);
		SuperCardActivity card = next(SuperCardActivity.class);
		BackendSession.waitFor(() -> card.findViewById(R.id.ll_card_attention_ca_attention_layout).hasOnClickListeners());
		click(card, R.id.ll_card_attention_ca_attention_layout);
		BackendSession.waitFor(() -> state.following.get(zhang.uid).contains(li.uid));
		assertTrue(listsAfterRefresh(contacts, li, true));
		contacts.getView().findViewById(R.id.unidirectional_topic_rl).performClick();
		assertTrue(lists(contacts, li));

		click(card, R.id.super_btn_back_more);
		ShadowDialog.getLatestDialog().findViewById(R.id.star_tv).performClick();
		BackendSession.waitFor(() -> state.stars.containsKey(zhang.uid) && state.stars.get(zhang.uid).contains(li.uid));
		contacts.getView().findViewById(R.id.truth_topic_rl).performClick();
		assertTrue(listsAfterRefresh(contacts, li, true));

		click(card, R.id.ll_card_attention_ca_attention_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.dele_ok).performClick();
		BackendSession.waitFor(() -> !state.following.get(zhang.uid).contains(li.uid));
		assertFalse(listsAfterRefresh(contacts, li, false));
		contacts.getView().findViewById(R.id.truth_topic_rl).performClick();
		assertFalse(lists(contacts, li));
	}

	@Test
	public void aJoinRequestAndAnInvitationAreAcceptedInTheMessageCenter() throws Exception {
		BackendState.Account wang = session.account("13800000003", "王五");
		// 李四 asks to join 张三's group, which takes members after review; 王五 invites 张三, who
		// lets no group put him in unasked
		String mine = group(zhang, wang), his = group(wang, li);
		state.circles.get(Integer.valueOf(mine)).addProperty("type", "1");
		JsonObject join = new JsonObject();
		join.addProperty("cid", mine);
		post(li, "/api/joincircle", join);
		// 赵六 asks by the group's link
		BackendState.Account zhao = session.account("13800000004", "赵六");
		join.addProperty("gid", mine);
		post(zhao, "/joingroup", join);
		state.generalOptions.put(zhang.uid, new JsonObject());
		state.generalOptions.get(zhang.uid).addProperty("invite_join_group", 1);
		JsonObject invite = new JsonObject();
		invite.addProperty("gid", his);
		invite.add("uids", JsonParser.parseString("[" + zhang.uid + "]"));
		post(wang, "/circleinvite", invite);

		session.login(zhang);
		startPushService();
		MessagesFragment messages = messagesTab();
		BackendSession.waitFor(() -> state.receipts.containsKey(zhang.uid) && state.receipts.get(zhang.uid).size() == 3);
		// the header's 通知 opens the message center too
		messages.getView().findViewById(R.id.system_notice).performClick();
		next(MessageCenterActivity.class).finish();
		messages.getView().findViewById(R.id.system_msg_btn).performClick();
		MessageCenterActivity center = next(MessageCenterActivity.class);
		ListView list = (ListView) center.findViewById(R.id.swipe_listView_infor);
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) list.getAdapter().getView(i, null, list).findViewById(R.id.item_button).performClick();
		BackendSession.waitFor(() -> state.circleMembers.get(Integer.valueOf(mine)).containsKey(li.uid)
				&& state.circleMembers.get(Integer.valueOf(mine)).containsKey(zhao.uid)
				&& state.circleMembers.get(Integer.valueOf(his)).containsKey(zhang.uid));
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.item_button).getVisibility());
		assertEquals("已同意", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_status)).getText().toString());
	}

	@Test
	public void inviteFriendsListsTheGroupsOneIsIn() throws Exception {
		BackendState.Account wang = session.account("13800000003", "王五");
		group(zhang, li);
		group(wang, zhang);
		session.login(zhang);
		messagesTab().getView().findViewById(R.id.msg_top_bar).performClick();
		MyAttentionsFragement contacts = (MyAttentionsFragement) next(AttFunStarFragmentActivity.class)
				.getSupportFragmentManager().findFragmentById(R.id.my_attentions_fragment);
		contacts.getView().findViewById(R.id.title_contact_layout).performClick();
		RecMoreCircleActivity invite = next(RecMoreCircleActivity.class);
		ListView list = (ListView) invite.findViewById(R.id.lvMsgList);
		BackendSession.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
		MyCircleAdapter circles = (MyCircleAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(new TreeSet<String>(Arrays.asList("张三、李四", "王五、张三")),
				new TreeSet<String>(Arrays.asList(circles.getCircle(0).getName(), circles.getCircle(1).getName())));
	}

	@Test
	public void phoneContactsShowTheirAccountsAndHowTheyAreFollowed() throws Exception {
		BackendState.Account wang = session.account("13800000003", "王五");
		// 张三 follows 李四; both are in his phone book under other names
		state.following.computeIfAbsent(zhang.uid, k -> ConcurrentHashMap.newKeySet()).add(li.uid);
		List<JsonObject> book = new ArrayList<JsonObject>();
		for (String[] entry : new String[][] { { "老李", li.mobile }, { "小王", wang.mobile } }) {
			JsonObject row = new JsonObject();
			row.addProperty("name", entry[0]);
			row.addProperty("mobile", entry[1]);
			book.add(row);
		}
		state.phoneBooks.put(zhang.uid, book);
		session.login(zhang);
		// a visit counted since the main screen drew its badges: the phone book sync's broadcast shows it
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PreferenceHelper.putValue(app, "MineLook" + zhang.uid, 1);
		// the syncs the app runs after a login
		app.syncTasks(0);
		BackendSession.waitFor(() -> main.findViewById(R.id.tv_mine_unread).getVisibility() == View.VISIBLE);
		messagesTab().getView().findViewById(R.id.new_friend).performClick();
		click(next(NewFriendsActivity.class), R.id.new_friend_empty);
		MobileContactsActivity phone = next(MobileContactsActivity.class);
		MobileContactsFragement contacts = (MobileContactsFragement) phone.getSupportFragmentManager().findFragmentById(R.id.secretary_content);
		ListView list = (ListView) contacts.getView().findViewById(R.id.attention_friends_fragment_lv);
		BackendSession.waitFor(() -> {
			contacts.onRefresh();
			return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2;
		});
		int first = list.getHeaderViewsCount();
		assertEquals("小王 | 关注", StartDriver.shown(list.getAdapter().getView(first, null, list)));
		assertEquals("老李 | 已关注", StartDriver.shown(list.getAdapter().getView(first + 1, null, list)));
	}

	@Test
	public void anSmsInviteNamesASenderWhoseNameHasADollar() throws Exception {
		state.cards.get(zhang.uid).addProperty("name", "张$三");
		JsonObject row = new JsonObject();
		row.addProperty("name", "老赵");
		row.addProperty("mobile", "13900000009");
		state.phoneBooks.put(zhang.uid, new ArrayList<JsonObject>(Arrays.asList(row)));
		session.login(zhang);
		// the text of an SMS invitation, as the app keeps it from the backend
		new SharedPrefsHelper(app).putString("platform_share_sms", "_TNAME邀请你");
		messagesTab().getView().findViewById(R.id.new_friend).performClick();
		click(next(NewFriendsActivity.class), R.id.new_friend_empty);
		MobileContactsFragement contacts = (MobileContactsFragement) next(MobileContactsActivity.class)
				.getSupportFragmentManager().findFragmentById(R.id.secretary_content);
		ListView list = (ListView) contacts.getView().findViewById(R.id.attention_friends_fragment_lv);
		BackendSession.waitFor(() -> {
			contacts.onRefresh();
			return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
		});
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.invite_button).performClick();
		assertEquals("张$三邀请你", shadowOf(app).getNextStartedActivity().getStringExtra("sms_body"));
	}

	@Test
	public void theContactsSearchShowsWhenAFriendshipWasMade() throws Exception {
		contactsHeaderOfFriends().findViewById(R.id.title_search_layout).performClick();
		AttFunStarSearchActivity search = next(AttFunStarSearchActivity.class);
		type(search, R.id.search_content_input, "李四");
		ListView found = (ListView) search.findViewById(R.id.fuzzy_query_list);
		BackendSession.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 2);
		View row = found.getAdapter().getView(found.getHeaderViewsCount(), null, found);
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
				((TextView) row.findViewById(R.id.tv_time)).getText().toString().substring(0, 10));
	}

	@Test
	public void aContactIsFoundByHisTag() throws Exception {
		state.cards.get(li.uid).addProperty("mytag", "投资");
		contactsHeaderOfFriends().findViewById(R.id.title_serach_classification_layout).performClick();
		SearchClassificationActivity classes = next(SearchClassificationActivity.class);
		ListView tables = (ListView) classes.findViewById(R.id.listView);
		BackendSession.waitFor(() -> tables.getAdapter().getCount() == 2);
		assertTrue(tables.isShown());
		// the table of tags, its one tag
		((GridView) tables.getAdapter().getView(1, null, tables).findViewById(R.id.table_interest)).performItemClick(null, 0, 0);
		SearchClassificationListActivity found = next(SearchClassificationListActivity.class);
		ListView list = (ListView) found.findViewById(R.id.listView);
		BackendSession.waitFor(() -> list.getAdapter().getCount() == 1);
		assertTrue(list.isShown());
		assertEquals(li.uid, ((DBFriendship) list.getAdapter().getItem(0)).getUid());
	}

	/** 举报 on a chat's details reports the person of the chat. */
	@Test
	public void aChatsReportNamesTheOtherPerson() throws Exception {
		session.login(zhang);
		click(openChat(li, "李四"), R.id.right_btn);
		click(next(PointChatDetailActivity.class), R.id.report);
		com.here.business.ui.huodong.AddDianpingActivity report = next(com.here.business.ui.huodong.AddDianpingActivity.class);
		type(report, R.id.add_dianping_txt_content, "广告骚扰不断");
		click(report, R.id.submit);
		BackendSession.waitFor(() -> state.reports.size() == 1);
		assertEquals(li.uid, state.reports.get(0).get("id").getAsString());
	}

	/** The messages tab's add menu: 群落 opens the making of a circle. */
	@Test
	public void theAddMenusCircleEntryOpensCircleMaking() throws Exception {
		session.login(zhang);
		MessagesFragment messages = messagesTab();
		messages.getView().findViewById(R.id.add_btn_toolbar).performClick();
		messages.popupMenu.getContentView().findViewById(R.id.circle).performClick();
		next(com.here.business.ui.square.CreateCircleMiddleActivity.class);
	}

	@Test
	public void aContactDeletedOnAnotherPhoneLeavesTheContactsList() throws Exception {
		state.following.computeIfAbsent(zhang.uid, k -> ConcurrentHashMap.newKeySet()).add(li.uid);
		session.login(zhang);
		messagesTab().getView().findViewById(R.id.msg_top_bar).performClick();
		MyAttentionsFragement contacts = (MyAttentionsFragement) next(AttFunStarFragmentActivity.class)
				.getSupportFragmentManager().findFragmentById(R.id.my_attentions_fragment);
		assertTrue(listsAfterRefresh(contacts, li, true));
		// 张三 blacklists 李四 on another phone: the sync gets 李四's row flagged deleted
		JsonObject blacklist = new JsonObject();
		blacklist.addProperty("target", li.uid);
		blacklist.addProperty("type", "0");
		post(zhang, "/blacklist", blacklist);
		assertFalse(listsAfterRefresh(contacts, li, false));
	}
}
