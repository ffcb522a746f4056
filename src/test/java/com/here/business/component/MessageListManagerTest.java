/*
 * Drives MessageListManager against the T_MESSAGELIST table of demaiOne.db, with "77" stored as
 * the logged-in uid. The tests cover three paths: received chats raising the unread count, a sent
 * chat clearing it, and deletion by uid. Each test reads the rows back directly through FinalDb.
 */
package com.here.business.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.here.business.bean.db.DBMessageList;
import com.here.business.db.afinal.FinalDb;
import com.here.business.utils.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules of the conversation list (T_MESSAGELIST) that received and sent chats follow. */
@RunWith(RobolectricTestRunner.class)
public class MessageListManagerTest {

	/**
	 * The same FinalDb is used both by the manager and by the tests' own queries.
	 */
	private FinalDb db;
	private MessageListManager manager;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		// deleteByUid reads the logged-in uid from this preference. It matches the ownerId that
		// entry sets.
		new SharedPrefsHelper(context).putString("user.uid", "77");
		db = new FinalDb(context, "demaiOne.db");
		// TestAppContext nulls the manager's static instance before each test, so this getInstance
		// binds to this test's db.
		manager = MessageListManager.getInstance(db);
	}

	private static DBMessageList entry(String uid, String text, long time) {
		DBMessageList entry = new DBMessageList();
		entry.setOwnerId("77");
		entry.setUid(uid);
		entry.setTitle("李四");
		entry.setName("李四");
		entry.setText(text);
		entry.setType("point");
		entry.setTime(time);
		return entry;
	}

	/**
	 * Returns the rows of one conversation for owner "77" only.
	 */
	private List<DBMessageList> rows(String uid) {
		return db.findByWhereValues(new String[] { "ownerId", "uid" }, new String[] { "77", uid },
				DBMessageList.class, "T_MESSAGELIST", null, null);
	}

	@Test
	public void receivedChatsAddToTheUnreadCountAndKeepTheFirstUnreadTimeAndThePin() {
		// The first received chat creates the row with 2 unread and records its time, 100, as the
		// first unread time.
		manager.increaseUnread(entry("7742", "你好", 100L), 2);
		DBMessageList row = rows("7742").get(0);
		assertEquals(2, row.getNumber());
		assertEquals(Long.valueOf(100L), row.getFirstUnreadTime());

		row.setTop("1");
		manager.saveOrUpdateList(row);
		// The same uid updates the single existing row. Text becomes the new one, the count
		// becomes 2 + 1 = 3, the first unread time stays 100 rather than 200, and the pin "1"
		// survives.
		manager.increaseUnread(entry("7742", "在吗", 200L), 1);
		List<DBMessageList> after = rows("7742");
		assertEquals(1, after.size());
		assertEquals("在吗", after.get(0).getText());
		assertEquals(3, after.get(0).getNumber());
		assertEquals(Long.valueOf(100L), after.get(0).getFirstUnreadTime());
		assertEquals("1", after.get(0).getTop());
	}

	@Test
	public void sendingClearsTheUnreadCountAndKeepsTitleAndPin() {
		manager.increaseUnread(entry("7743", "你好", 100L), 4);
		DBMessageList pinned = rows("7743").get(0);
		pinned.setTop("1");
		manager.saveOrUpdateList(pinned);

		DBMessageList sent = entry("7743", "收到", 300L);
		// The sent entry has an empty title, yet the stored title stays "李四". The count goes from
		// 4 to 0, and the pin survives as before.
		sent.setTitle("");
		manager.refreshListInfo(sent);
		DBMessageList row = rows("7743").get(0);
		assertEquals(0, row.getNumber());
		assertEquals("收到", row.getText());
		assertEquals("李四", row.getTitle());
		assertEquals("1", row.getTop());
	}

	@Test
	public void deleteByUidRemovesOnlyTheLoggedInOwnersConversation() {
		// Two rows share uid 7744, one for owner 77 and one for owner 78.
		manager.increaseUnread(entry("7744", "a", 100L), 1);
		DBMessageList other = entry("7744", "b", 100L);
		other.setOwnerId("78");
		manager.increaseUnread(other, 1);

		// The count of 1 shows that only the logged-in owner's row was deleted; owner 78's row is
		// still there.
		assertEquals(1, manager.deleteByUid("7744"));
		assertTrue(rows("7744").isEmpty());
		assertEquals(1, db.findByWhereValues(new String[] { "ownerId", "uid" }, new String[] { "78", "7744" },
				DBMessageList.class, "T_MESSAGELIST", null, null).size());
	}
}
