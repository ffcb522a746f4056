package com.here.business.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.here.business.AppContext;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBMsgFailMark;
import com.here.business.db.afinal.FinalDb;
import com.here.business.service.JiYuService;
import com.here.business.ui.messages.PointChatActivity;
import com.here.business.utils.ServiceUtils;
import com.here.business.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

/** Chat between two accounts: the point chat screen sends, the push connection receives. */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {

	private BackendSession session;
	private BackendState state;
	private AppContext app;
	private FinalDb db;

	@Before
	public void startBackend() throws IOException {
		session = new BackendSession();
		state = session.server.state;
		app = (AppContext) RuntimeEnvironment.getApplication();
		db = new FinalDb(app, "demaiOne.db");
	}

	@After
	public void stopBackend() throws Exception {
		// the app keeps one connection per process, made with its context; each test has its own
		session.stop();
	}

	/** The point chat screen of the logged-in user with the other account: the text typed and sent. */
	private void sendText(BackendState.Account to, String text) {
		Intent intent = new Intent(app, PointChatActivity.class)
				.putExtra("uid", Integer.parseInt(to.uid)).putExtra("name", "李四");
		PointChatActivity screen = Robolectric.buildActivity(PointChatActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.message_edit)).setText(text);
		screen.findViewById(R.id.button_action).performClick();
	}

	/** The rows of owner's chat with peer. */
	private List<DBChat> chats(BackendState.Account owner, BackendState.Account peer) {
		String table = StringUtils.buildPointTableName(owner.uid, peer.uid);
		return db.findAllByQuery(DBChat.class, "SELECT * FROM " + table, table);
	}

	private List<DBMessageList> conversation(BackendState.Account owner, BackendState.Account peer) {
		return db.findByWhereValues(new String[] { "ownerId", "uid" }, new String[] { owner.uid, peer.uid },
				DBMessageList.class, "T_MESSAGELIST", null, null);
	}

	/** The row of owner's chat with peer that holds the text (the app's databases outlive a test). */
	private DBChat chat(BackendState.Account owner, BackendState.Account peer, String text) {
		for (DBChat chat : chats(owner, peer)) {
			if (text.equals(chat.getData())) return chat;
		}
		return null;
	}

	private List<DBMsgFailMark> failMarks(BackendState.Account owner) {
		return db.findByWhereValues(new String[] { "ownerId" }, new String[] { owner.uid },
				DBMsgFailMark.class, "T_MESSAGEFAILMARK", null, null);
	}

	@Test
	public void textSentByOneAccountReachesTheOtherOverLongPolling() throws Exception {
		BackendState.Account zhang = session.account("13800000001", "张三");
		BackendState.Account li = session.account("13800000002", "李四");
		session.login(zhang);
		sendText(li, "明天见");
		BackendSession.waitFor(() -> state.published.size() == 1);

		// 李四 logs in: the push service starts as the feed screen starts it
		session.login(li);
		ServiceUtils.startBindToService(app);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(JiYuService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(JiYuService.class, started).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

		BackendSession.waitFor(() -> chat(li, zhang, "明天见") != null);
		DBChat chat = chat(li, zhang, "明天见");
		assertEquals(Integer.valueOf(1), chat.getSendFlag());
		BackendSession.waitFor(() -> !conversation(li, zhang).isEmpty()
				&& "明天见".equals(conversation(li, zhang).get(0).getText()));
		DBMessageList entry = conversation(li, zhang).get(0);
		assertEquals("明天见", entry.getText());
		assertEquals("张三", entry.getName());
		assertEquals(1, entry.getNumber());
		assertEquals(1, state.handshakes.get(li.uid).intValue());
		assertTrue(state.receipts.get(li.uid).contains(chat.getMsgId()));
		Intent remind = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.jiyu.message.onRemind.point".equals(intent.getAction())) remind = intent;
		}
		assertNotNull(remind);
		assertEquals(zhang.uid,
				((MessagePointChat) remind.getSerializableExtra(MessageParser.MESSAGE)).getData().get(0).uid);
	}

	@Test
	public void longPollingWithAnExpiredLoginLogsOut() throws Exception {
		BackendState.Account li = session.account("13800000002", "李四");
		session.login(li);
		state.tokens.clear();
		ServiceConnection bound = ServiceUtils.startBindToService(app);
		Robolectric.buildService(JiYuService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

		BackendSession.waitFor(() -> "0".equals(StringUtils.getUid(app)));
		// the other requests of the push connection (the handshake ...) report theirs too
		BackendSession.waitFor(() -> state.tokenFailures.stream().anyMatch(f -> "-1999".equals(f.get("code").getAsString())
				&& f.get("action").getAsString().endsWith("/longPolling")));
		// what was bound can be unbound
		app.unbindService(bound);
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void textSentOfflineIsMarkedFailedAndResentWhenTheNetworkReturns() throws Exception {
		BackendState.Account zhang = session.account("13800000001", "张三");
		BackendState.Account li = session.account("13800000002", "李四");
		session.login(zhang);
		String base = System.getProperty("app.api.base");
		Robolectric.buildService(JiYuService.class).create();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		shadowOf(connectivity).setActiveNetworkInfo(null);
		System.setProperty("app.api.base", "http://127.0.0.1:" + closedPort);

		sendText(li, "在路上");
		BackendSession.waitFor(() -> failMarks(zhang).size() == 1);
		DBMsgFailMark mark = failMarks(zhang).get(0);
		assertEquals(StringUtils.buildPointTableName(zhang.uid, li.uid), mark.getTablename());
		assertEquals(li.uid, mark.getJsonPublishMsg());
		assertEquals(0, state.published.size());

		System.setProperty("app.api.base", base);
		shadowOf(connectivity).setActiveNetworkInfo(online != null ? online : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		BackendSession.waitFor(() -> state.published.size() == 1);
		BackendSession.waitFor(() -> failMarks(zhang).isEmpty());
		assertEquals("在路上", state.published.get(0).get("data").getAsString());
		BackendSession.waitFor(() -> chat(zhang, li, "在路上").getSendFlag() == 0);
	}
}
