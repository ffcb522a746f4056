package com.here.business.dialog;

import static com.here.business.BackendSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.here.business.AppContext;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.bean.db.DBSinaShareFriendsInfo;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.db.afinal.FinalDb;
import com.here.business.share.SinaWeiBoShareActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shared dialogs' jobs against the backend stand-in, each from the screen that opens it: the
 * confirm dialog before a like is taken back, following a Weibo friend from the invite list (and
 * the server's refusal shown), and the forgotten-password request for an unknown account.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {
	private BackendSession session;
	private BackendState state;
	private BackendState.Account zhang, li, wang;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		state = session.server.state;
		zhang = session.account("13800000041", "张三");
		li = session.account("13800000042", "李四");
		wang = session.account("13800000043", "王五");
		session.login(zhang);
	}

	@After
	public void tearDown() {
		session.stop();
	}

	@Test
	public void aLikeIsTakenBackOnceTheConfirmDialogSaysSo() throws Exception {
		long now = System.currentTimeMillis();
		JsonObject event = new JsonObject();
		int tid = state.topicIds.incrementAndGet();
		event.addProperty("topic_id", tid);
		event.addProperty("uid", li.uid);
		event.addProperty("type", "20002");
		event.addProperty("title", "周末读书会");
		event.addProperty("time", now / 1000);
		event.addProperty("begintime", now + 86400000L);
		event.addProperty("endtime", now + 2 * 86400000L);
		state.topics.add(event);

		// the event's page as the connections home opens it (UIHelper.showNewHuodongDetail)
		HuodongDetailActivity page = Robolectric.buildActivity(HuodongDetailActivity.class,
				new Intent().putExtra("tid", "" + tid).putExtra("targetId", li.uid)).setup().get();
		TextView likes = (TextView) page.findViewById(R.id.tv_zan1);
		waitFor(() -> "0".equals(likes.getText().toString()));
		likes.performClick();
		waitFor(() -> state.approvals.get(tid).contains(zhang.uid));

		likes.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(page.getString(R.string.havevein_comments_dislike),
				((TextView) confirm.findViewById(R.id.alert_content)).getText().toString());
		confirm.findViewById(R.id.alert_ok).performClick();
		waitFor(() -> !state.approvals.get(tid).contains(zhang.uid));
		assertEquals("0", likes.getText().toString());
	}

	/** A Weibo friend as the app's sync keeps one: an app user (uid) who follows me (1) or not (-2). */
	private static DBSinaShareFriendsInfo weiboFriend(String owner, BackendState.Account account, String name, int type, String time) {
		DBSinaShareFriendsInfo friend = new DBSinaShareFriendsInfo();
		friend.setOwnerId(owner);
		friend.setUid(account.uid);
		friend.setName(name);
		friend.setCompany("星河科技");
		friend.setPost("产品经理");
		friend.setType(type);
		friend.setTime(time);
		friend.setWeiboname(name);
		friend.setWeiboid("wb" + account.uid);
		friend.setOuid(owner + "A" + friend.getWeiboid());
		return friend;
	}

	/** The list position of the friend of that name (the friends come newest first). */
	private static int row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof DBSinaShareFriendsInfo && name.equals(((DBSinaShareFriendsInfo) item).getName())) return i;
		}
		throw new AssertionError(name + " is not listed");
	}

	@Test
	public void aWeiboFriendIsFollowedFromTheInviteList() throws Exception {
		// 王五 is followed already on the server, though the list still offers it
		state.following.computeIfAbsent(zhang.uid, k -> ConcurrentHashMap.newKeySet()).add(wang.uid);
		List<DBSinaShareFriendsInfo> friends = new ArrayList<DBSinaShareFriendsInfo>();
		friends.add(weiboFriend(zhang.uid, li, "李四", -2, "2"));
		friends.add(weiboFriend(zhang.uid, wang, "王五", 1, "1"));
		new FinalDBDemai(AppContext.getInstance(), "demaiThree.db").insertOrReplaceBeanList(friends, "T_SINAWEIBOFRIENDS");
		FinalDb db = new FinalDb(AppContext.getInstance(), "demaiThree.db");

		SinaWeiBoShareActivity screen = Robolectric.buildActivity(SinaWeiBoShareActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.invite_listview);
		int first = row(list, "李四");
		assertEquals(first + 1, row(list, "王五"));
		DBSinaShareFriendsInfo shownLi = (DBSinaShareFriendsInfo) list.getAdapter().getItem(first);

		list.getAdapter().getView(first, null, list).findViewById(R.id.product_followButton).performClick();
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(state.following.get(zhang.uid).contains(li.uid));
		assertEquals(0, (int) shownLi.getType());
		assertEquals(0, (int) db.findByWhereValues(new String[] { "ownerId", "uid" }, new String[] { zhang.uid, li.uid },
				DBSinaShareFriendsInfo.class, "T_SINAWEIBOFRIENDS", null, null).get(0).getType());

		// the server refuses 王五: its message is shown and the row keeps its offer
		DBSinaShareFriendsInfo shownWang = (DBSinaShareFriendsInfo) list.getAdapter().getItem(first + 1);
		list.getAdapter().getView(first + 1, null, list).findViewById(R.id.product_followButton).performClick();
		waitFor(() -> "已经关注过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, (int) shownWang.getType());
	}

	@Test
	public void aResetForAnUnknownAccountShowsTheServersMessage() throws Exception {
		Activity forgot = Robolectric.buildActivity(LoginForgotPasswdActivity.class).setup().get();
		((EditText) forgot.findViewById(R.id.lfp_account)).setText("13900000000");
		forgot.findViewById(R.id.lfp_btn_send).performClick();
		waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forgot.isFinishing());
	}
}
