/*
 * Prepares the app's local SQLite databases on a background thread. The first four FinalDb
 * constructions pass a database file name together with entity instances and matching table names,
 * paired by array position, so DBMessageList goes with T_MESSAGELIST and so on. A second pass
 * reopens three of the files by name only and calls createTableIfMissing for listed tables. That
 * way those tables exist even when a database file was already present without them. Any exception
 * stops the remaining steps and is only printed.
 */
package com.here.business.ui.main;

import com.here.business.bean.db.DBBirthdayTip;
import com.here.business.bean.db.DBChatVoiceUnloadMark;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBInvitePeople;
import com.here.business.bean.db.DBInviteRecord;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.bean.db.DBMsgFailMark;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.bean.db.DBNewFriends;
import com.here.business.bean.db.DBPointChatTips;
import com.here.business.bean.db.DBSinaShareFriendsInfo;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.db.afinal.FinalDb;

class DatabaseInitRunnable implements Runnable {
	final EngineStartSplashActivity activity;

	DatabaseInitRunnable(EngineStartSplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			// The entity array and the table-name array must have the same length and order; a new
			// table needs an entry in both at the same index.
			new FinalDb(activity.context, "demaiOne.db", new Object[] {
					new DBMessageList(),
					new DBMsgFailMark(),
					new DBChatVoiceUnloadMark() }, new String[] {
					"T_MESSAGELIST",
					"T_MESSAGEFAILMARK",
					"T_CHATVOICEUNLOADMARK" }, "");
			new FinalDb(activity.context, "demaiTwo.db",
					new Object[] { new DBSystemMessage() },
					new String[] { "T_SYSTEMMESSAGES" }, "");
			// Nine entities paired with nine names in the same order; reordering one array without
			// the other would map an entity to the wrong table.
			new FinalDb(activity.context, "demaiThree.db",
					new Object[] { new DBFriendship(), new DBBirthdayTip(),
							new DBInviteRecord(), new DBMyCircle(),
							new DBMobileListinfo(),
							new DBSinaShareFriendsInfo(),
							new DBPointChatTips(), new DBInvitePeople(),
							new DBNewFriends() }, new String[] {
							"T_FRIENDSRELATIONS", "BIRTHDAY_REMIND",
							"T_INVITERECORD", "T_MYCIRCLE",
							"T_CONTACTSFRIENDS", "T_SINAWEIBOFRIENDS",
							"T_POINTCHATTIPS", "T_INVITEPEOPLES",
							"T_NEWFRIENDS" }, "");
			new FinalDb(activity.context, "demaiFour.db",
					new Object[] { new DBLocalSearchKeywords() },
					new String[] { "T_LOCALSEARCHKEYWORDS" }, "");

			FinalDb db1 = new FinalDb(activity.context, "demaiOne.db");
			// AppContext's observers open demaiOne.db first, so its helper never made this table
			db1.createTableIfMissing(DBMessageList.class, "T_MESSAGELIST");
			db1.createTableIfMissing(DBMsgFailMark.class,
					"T_MESSAGEFAILMARK");
			db1.createTableIfMissing(
					DBChatVoiceUnloadMark.class,
					"T_CHATVOICEUNLOADMARK");

			// Only seven of the nine demaiThree tables are checked here; T_FRIENDSRELATIONS and
			// T_NEWFRIENDS come only from the constructor call above.
			FinalDb db3 = new FinalDb(activity.context, "demaiThree.db");
			db3.createTableIfMissing(DBInviteRecord.class,
					"T_INVITERECORD");
			db3.createTableIfMissing(DBBirthdayTip.class,
					"BIRTHDAY_REMIND");
			db3.createTableIfMissing(DBMyCircle.class, "T_MYCIRCLE");
			db3.createTableIfMissing(DBMobileListinfo.class,
					"T_CONTACTSFRIENDS");
			db3.createTableIfMissing(DBSinaShareFriendsInfo.class,
					"T_SINAWEIBOFRIENDS");
			db3.createTableIfMissing(DBPointChatTips.class,
					"T_POINTCHATTIPS");
			db3.createTableIfMissing(DBInvitePeople.class,
					"T_INVITEPEOPLES");

			// demaiTwo.db gets no second pass; its single table comes only from its constructor
			// call.
			FinalDb db4 = new FinalDb(activity.context, "demaiFour.db");
			db4.createTableIfMissing(DBLocalSearchKeywords.class,
					"T_LOCALSEARCHKEYWORDS");
		} catch (Exception e) {
			// A failure in any step skips every later step in this method.
			e.printStackTrace();
		}
	}
}
