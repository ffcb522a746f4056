/*
 * Runs two shared dialogs against a BackendSession's server, each opened from the screen that uses
 * it. On an event page, a like goes through with one tap, and taking it back needs the confirm
 * dialog's OK. On the forgotten-password screen, a reset for an unregistered number shows the
 * server's message in a toast. waitFor polls until the server's state or the UI reaches the
 * expected value.
 */
package com.here.business.dialog;

import static com.here.business.BackendSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.ui.huodong.HuodongDetailActivity;
import com.here.business.ui.main.LoginForgotPasswdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shared dialogs' jobs against the backend stand-in, each from the screen that opens it: the
 * confirm dialog before a like is taken back, and the forgotten-password request for an unknown
 * account.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {
	/**
	 * setUp builds a new session for each test, and tearDown stops it.
	 */
	private BackendSession session;
	private BackendState state;
	private BackendState.Account zhang, li;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		state = session.server.state;
		// Two accounts are created on the server. zhang is logged in; li owns the event.
		zhang = session.account("13800000041", "张三");
		li = session.account("13800000042", "李四");
		session.login(zhang);
	}

	@After
	public void tearDown() {
		session.stop();
	}

	@Test
	public void aLikeIsTakenBackOnceTheConfirmDialogSaysSo() throws Exception {
		// time is in seconds, while begintime and endtime are in milliseconds, one and two days
		// from now.
		long now = System.currentTimeMillis();
		JsonObject event = new JsonObject();
		// incrementAndGet gives each event a new topic id.
		int tid = state.topicIds.incrementAndGet();
		event.addProperty("topic_id", tid);
		event.addProperty("uid", li.uid);
		event.addProperty("type", "20002");
		event.addProperty("title", "周末读书会");
		event.addProperty("time", now / 1000);
		event.addProperty("begintime", now + 86400000L);
		event.addProperty("endtime", now + 2 * 86400000L);
		// Adding the event to state.topics is what lets the page load it.
		state.topics.add(event);

		// the event's page as the connections home opens it (UIHelper.showNewHuodongDetail)
		HuodongDetailActivity page = Robolectric.buildActivity(HuodongDetailActivity.class,
				new Intent().putExtra("tid", "" + tid).putExtra("targetId", li.uid)).setup().get();
		TextView likes = (TextView) page.findViewById(R.id.tv_zan1);
		// The like count showing "0" means the page has loaded the event.
		waitFor(() -> "0".equals(likes.getText().toString()));
		// The first tap likes the event at once, with no dialog.
		likes.performClick();
		waitFor(() -> state.approvals.get(tid).contains(zhang.uid));

		// The second tap on a liked event opens the confirm dialog instead of sending a request.
		likes.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(page.getString(R.string.havevein_comments_dislike),
				((TextView) confirm.findViewById(R.id.alert_content)).getText().toString());
		// Only OK on the dialog sends the request that takes the like back; the count then returns
		// to "0".
		confirm.findViewById(R.id.alert_ok).performClick();
		waitFor(() -> !state.approvals.get(tid).contains(zhang.uid));
		assertEquals("0", likes.getText().toString());
	}

	@Test
	public void aResetForAnUnknownAccountShowsTheServersMessage() throws Exception {
		// The account in this test is not registered on the server.
		Activity forgot = Robolectric.buildActivity(LoginForgotPasswdActivity.class).setup().get();
		((EditText) forgot.findViewById(R.id.lfp_account)).setText("13900000000");
		forgot.findViewById(R.id.lfp_btn_send).performClick();
		// The toast shows the server's message, and the screen stays open.
		waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forgot.isFinishing());
	}
}
