/*
 * Exercises FinalDBDemai the way its callers use it. It stores circle members in bulk and searches
 * them by SQL, both with and without reversing the stored escaping. It finds, updates and deletes
 * a message-list row by owner and uid. It creates a chat table on first insert and reads it back
 * in time order.
 */
package com.here.business.db.afinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.here.business.bean.CircleDetail;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBMessageList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** FinalDBDemai as its callers use it: circle members, the message list and chat tables. */
@RunWith(RobolectricTestRunner.class)
public class FinalDBDemaiTest {

	/**
	 * Every test opens its own FinalDBDemai on demaiOne.db of this application.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The apostrophe in the nickname and the parentheses in the company test escaping on the way
	 * in and out.
	 */
	private static CircleDetail member(String uid, String nickname, int role) {
		CircleDetail d = new CircleDetail();
		d.setUid(uid);
		d.setNickname(nickname);
		d.setCompany("Acme (China)");
		d.setRole(role);
		d.setRemind(0);
		return d;
	}

	/** DemaiCircleMemberListActivity: members are stored with insertBeanList3 and searched by SQL. */
	@Test
	public void storesCircleMembersAndSearchesThem() {
		FinalDBDemai db = new FinalDBDemai(context, "demaiOne.db");
		final List<String> events = new ArrayList<String>();
		// uid "1" appears twice with different roles, and both rows are kept: the LIKE query below
		// finds 2 rows, and "Wang" is not among them.
		db.insertBeanList3(Arrays.asList(member("1", "O'Neil", 1), member("2", "Wang", 2), member("1", "O'Neil", 0)),
				"T_CIRCLE_M1", new FinalDBDemai.DataCallBack() {
					public void dataInsertStart() { events.add("start"); }
					public void dataInsertComplete() { events.add("complete"); }
					public void dataInsertError() { events.add("error"); }
				});
		// The callback reports start and then complete, and no error.
		assertEquals(Arrays.asList("start", "complete"), events);

		// The apostrophe is stored doubled, and findAllBySql turns "O''Neil" back into "O'Neil".
		// Ordering by role puts the role 0 copy first.
		List<CircleDetail> found = db.findAllBySql(CircleDetail.class,
				"select * from T_CIRCLE_M1 where nickname like '%Neil%' order by role asc", "T_CIRCLE_M1");
		assertEquals(2, found.size());
		assertEquals("O'Neil", found.get(0).nickname);
		assertEquals("Acme (China)", found.get(0).company);
		assertEquals(Integer.valueOf(0), found.get(0).role);
		// Without the reverse step the stored escaping shows.
		assertEquals("O''Neil", db.findAllBySqlNoTransfer(CircleDetail.class,
				"select * from T_CIRCLE_M1 where uid='1'", "T_CIRCLE_M1").get(0).nickname);
	}

	/** MessageListService: the row of a conversation is found by owner and uid, then updated in place. */
	@Test
	public void updatesTheMessageListRowOfAConversation() {
		FinalDBDemai db = new FinalDBDemai(context, "demaiOne.db");
		DBMessageList m = new DBMessageList();
		m.setOwnerId("8");
		m.setUid("42");
		m.setText("hi");
		m.setNumber(1);
		// insertObject returns a positive value for a stored row.
		assertTrue(db.insertObject(m, "T_MESSAGELIST") > 0);

		String[] cols = new String[] { "ownerId", "uid" };
		List<DBMessageList> rows = db.findItemByWhereValues(cols, new String[] { "8", "42" },
				DBMessageList.class, "T_MESSAGELIST", null, null);
		assertEquals(1, rows.size());
		DBMessageList row = rows.get(0);
		row.setText("again");
		row.setNumber(row.getNumber() + 1);
		// The where arguments follow the placeholder order, uid then ownerId, which is the reverse
		// of cols. The call returns the number of rows changed.
		assertEquals(1, db.updateValuesByJavaBean("T_MESSAGELIST", "uid=? and ownerId=?",
				new String[] { "42", "8" }, row));
		// Reading back shows the text replaced and the count raised from 1 to 2.
		row = db.findItemByWhereValues(cols, new String[] { "8", "42" }, DBMessageList.class,
				"T_MESSAGELIST", null, null).get(0);
		assertEquals("again", row.getText());
		assertEquals(2, row.getNumber());
		// deleteItem returns the number of rows deleted, 1 here.
		assertEquals(1, db.deleteItem("T_MESSAGELIST", "ownerId=? and uid=?", new String[] { "8", "42" }));
	}

	/** A chat table is made from DBChat on the first message and read back in time order. */
	@Test
	public void keepsAChatTablePerConversation() {
		FinalDBDemai db = new FinalDBDemai(context, "demaiOne.db");
		// The table CHAT_8_42 does not exist until the first chat is inserted.
		assertTrue(!db.tableIsExist("CHAT_8_42"));
		for (long t = 1; t <= 3; t++) {
			DBChat chat = new DBChat();
			chat.setMsgId("m" + t);
			chat.setUid("42");
			chat.setType("text");
			// "%" and "_" are SQL LIKE wildcards; they must come back unchanged.
			chat.setData("50% off_" + t);
			chat.setTime(t);
			chat.setSendFlag(1);
			// The first call creates the table from DBChat's fields; the next two add rows to it.
			db.insertObjectWithTransfer(chat, "CHAT_8_42");
		}
		assertTrue(db.tableIsExist("CHAT_8_42"));
		// Ordering by time descending makes t = 3 the first row.
		List<DBChat> chats = db.findAllBySql(DBChat.class, "select * from CHAT_8_42 order by time desc", "CHAT_8_42");
		assertEquals(3, chats.size());
		assertEquals("50% off_3", chats.get(0).getData());
		// audPlay was never set, yet it reads back as 0, not null.
		assertEquals(Integer.valueOf(0), chats.get(0).getAudPlay());
		assertTrue(db.checkColumnExists("CHAT_8_42", "sendFlag"));
	}
}
