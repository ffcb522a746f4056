package com.here.business.db.afinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.here.business.bean.NotifyBean;
import com.here.business.bean.db.DBBirthdayTip;
import com.here.business.bean.db.DBMessageList;
import com.here.business.db.afinal.exception.DbException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** FinalDb keeps the message list, birthdays and notices in the app's SQLite files. */
@RunWith(RobolectricTestRunner.class)
public class FinalDbTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static DBMessageList message(String uid, String text) {
		DBMessageList m = new DBMessageList();
		m.setOwnerId("7");
		m.setUid(uid);
		m.setTitle("Li");
		m.setText(text);
		m.setType("point");
		m.setTime(100L);
		return m;
	}

	/** MessagesFragment's path: insert a row, read it back by SQL, update it by rowId, delete it. */
	@Test
	public void savesFindsUpdatesAndDeletesMessageListRows() {
		FinalDb db = new FinalDb(context, "demaiOne.db");
		assertTrue(db.insert(message("42", "hello"), "T_MESSAGELIST") > 0);
		db.insert(message("43", "other"), "T_MESSAGELIST");

		String sql = "SELECT * FROM T_MESSAGELIST WHERE ownerId='7' and uid='42'";
		List<DBMessageList> rows = db.findAllByQuery(DBMessageList.class, sql, "T_MESSAGELIST");
		assertEquals(1, rows.size());
		DBMessageList row = rows.get(0);
		assertEquals("hello", row.getText());
		assertEquals(Long.valueOf(100L), row.getTime());

		row.setText("it's new");
		row.setNumber(3);
		String[] byRow = new String[] { row.getRowId() + "" };
		assertEquals(1, db.updateObject("T_MESSAGELIST", "rowId=?", byRow, row));
		ContentValues cv = new ContentValues();
		cv.put("top", "1");
		assertEquals(1, db.update("T_MESSAGELIST", cv, "rowId=?", byRow));
		row = db.findAllByQuery(DBMessageList.class, sql, "T_MESSAGELIST").get(0);
		assertEquals("it's new", row.getText());
		assertEquals(3, row.getNumber());
		assertEquals("1", row.getTop());

		assertEquals(1, db.delete("T_MESSAGELIST", "rowId=?", byRow));
		assertEquals(0, db.findAllByQuery(DBMessageList.class, sql, "T_MESSAGELIST").size());
		assertEquals(1, db.findAllByQuery(DBMessageList.class,
				"SELECT * FROM T_MESSAGELIST WHERE ownerId='7' and uid='43'", "T_MESSAGELIST").size());
	}

	/** insert strips single quotes; the finders select by column and value pairs. */
	@Test
	public void insertDropsQuotesAndFindByWhereValuesMatchesEveryPair() {
		FinalDb db = new FinalDb(context, "demaiOne.db");
		db.insert(message("50", "it's"), "T_MESSAGELIST");
		List<DBMessageList> rows = db.findByWhereValues(new String[] { "ownerId", "uid" },
				new String[] { "7", "50" }, DBMessageList.class, "T_MESSAGELIST", null, null);
		assertEquals(1, rows.size());
		assertEquals("its", rows.get(0).getText());
		assertEquals(0, db.findByWhereValues(new String[] { "ownerId", "uid" }, new String[] { "7" },
				DBMessageList.class, "T_MESSAGELIST", null, null).size());
	}

	/** The birthday push (MessageComponentHandler) saves with saveList: a tip for the same ouid replaces the old one. */
	@Test
	public void saveListReplacesRowsWithTheSameUniqueKey() {
		FinalDb db = new FinalDb(context, "demaiThree.db");
		db.saveList(Arrays.asList(tip("Li", 40)), "BIRTHDAY_REMIND");
		db.saveList(Arrays.asList(tip("Li Lei", 41)), "BIRTHDAY_REMIND");
		List<DBBirthdayTip> rows = db.findAllByQuery(DBBirthdayTip.class,
				"select * from BIRTHDAY_REMIND where ownerId=7 order by dayInYear", "BIRTHDAY_REMIND");
		assertEquals(1, rows.size());
		assertEquals("Li Lei", rows.get(0).getNickname());
		assertEquals(41, rows.get(0).getDayInYear());
	}

	private static DBBirthdayTip tip(String nickname, int dayInYear) {
		DBBirthdayTip tip = new DBBirthdayTip();
		tip.setOwnerId(7);
		tip.setUid("42");
		tip.setOuid("7A42");
		tip.setNickname(nickname);
		tip.setDayInYear(dayInYear);
		return tip;
	}

	/**
	 * An older demaiThree.db (version 5) that never made T_MYCIRCLE: the upgrade still gives
	 * BIRTHDAY_REMIND its ouid, so the birthday push's saveList keeps the tip.
	 */
	@Test
	public void upgradeAddsOuidWhenAnEarlierTableIsMissing() {
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("demaiThree.db"), null);
		old.execSQL("CREATE TABLE T_FRIENDSRELATIONS(\"rowId\" INTEGER PRIMARY KEY AUTOINCREMENT, ownerId VARCHAR(255), ouid VARCHAR(255) unique, uid VARCHAR(255), pyname VARCHAR(100))");
		old.execSQL("CREATE TABLE BIRTHDAY_REMIND(\"rowId\" INTEGER PRIMARY KEY AUTOINCREMENT, ownerId INTEGER, uniqueId VARCHAR(255), uid VARCHAR(255), nickname VARCHAR(255), month INTEGER, day INTEGER, dayInYear INTEGER, flag VARCHAR(255), post VARCHAR(255), company VARCHAR(255), status VARCHAR(255), relation VARCHAR(255), time VARCHAR(255))");
		old.setVersion(5);
		old.close();

		FinalDb db = new FinalDb(context, "demaiThree.db");
		db.saveList(Arrays.asList(tip("Li", 40)), "BIRTHDAY_REMIND");
		List<DBBirthdayTip> rows = db.findAllByQuery(DBBirthdayTip.class,
				"select * from BIRTHDAY_REMIND where ownerId=7", "BIRTHDAY_REMIND");
		assertEquals(1, rows.size());
		assertEquals("7A42", rows.get(0).getOuid());
	}

	/** A notice keeps its parsed content out of the table (Transient) and keys on its _id. */
	@Test
	public void transientFieldsStayOutOfTheTable() {
		FinalDb db = new FinalDb(context, "demaiThree.db");
		NotifyBean n = new NotifyBean();
		n.setContent2("{\"type\":\"text\",\"value\":\"hi\"}");
		db.insertList(Arrays.asList(n), "T_NOTIFY_7");
		assertTrue(db.columnExists("T_NOTIFY_7", "content2"));
		assertEquals(0, db.queryFirstColumn("select name from pragma_table_info('T_NOTIFY_7') where name='content'").size());
		List<NotifyBean> rows = db.findAllBySql(NotifyBean.class, "select * from T_NOTIFY_7", "T_NOTIFY_7");
		assertEquals("hi", rows.get(0).getContent().getValue());
	}

	@Test
	public void otherDatabaseNamesAreRefused() {
		try {
			new FinalDb(context, "demaiFive.db");
			fail();
		} catch (DbException expected) {
		}
	}
}
