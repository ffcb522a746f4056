/*
 * Changes the stored relationship of the signed-in user to one other user across several local
 * tables. Each helper opens demaiThree.db through FinalDb, finds rows whose ownerId is the current
 * user id and whose user column matches uid, edits only the first match and writes back.
 * updateFriendStatus runs four of the helpers in a fixed order, and type must hold an integer
 * string.
 */
package com.here.business.utils;

import com.here.business.AppContext;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBInvitePeople;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.bean.db.DBNewFriends;
import com.here.business.bean.db.DBSinaShareFriendsInfo;
import com.here.business.db.afinal.FinalDb;

import java.util.List;

/**
 * a helper class for update friend status in database.
 *
 */
public class FriendDbUpdater {

	/**
	 * Order matters for bad input: a non-numeric type first fails in updateSinaShareType with
	 * NumberFormatException, after updateFriendAttention has already saved its changes.
	 */
	public static void updateFriendStatus(String uid, final String type) {
		updateFriendAttention(uid, type);
		updateSinaShareType(uid, type);
		updateInviteAttention(uid, type);
		updateNewFriendRelation(uid, Integer.parseInt(type));
	}

	/**
	 * update the "attention" value in table "T_FRIENDSRELATIONS"
	 * and the "type" value in table "T_CONTACTSFRIENDS"
	 */
	public static void updateFriendAttention(String uid, final String type) {
		// Only the first matching row is modified, but the whole fetched list is passed to
		// saveList, so every matched row is written back.
		FinalDb finalDb = new FinalDb(AppContext.getInstance(), "demaiThree.db");
		List<DBFriendship> dbFriendRelaList = finalDb.findByWhereValues(new String[]{"ownerId", "uId"}, 
					new String[]{String.valueOf(AppContext.getInstance().getUserId()), uid}, DBFriendship.class, "T_FRIENDSRELATIONS", null, null);
		if (dbFriendRelaList != null && dbFriendRelaList.size() > 0) {
			DBFriendship  dbFriendship = dbFriendRelaList.get(0);
			dbFriendship.setAttention(type);
			finalDb.saveList(dbFriendRelaList, "T_FRIENDSRELATIONS");
		}
		
		List<DBMobileListinfo> dbAddressList = finalDb.findByWhereValues(new String[]{"ownerId", "uId"}, 
				new String[]{String.valueOf(AppContext.getInstance().getUserId()), uid}, DBMobileListinfo.class, "T_CONTACTSFRIENDS", null, null);
		if (dbAddressList != null && dbAddressList.size() > 0) {
			DBMobileListinfo  dbFriend = dbAddressList.get(0);
			dbFriend.setType(type);
			finalDb.saveList(dbAddressList, "T_CONTACTSFRIENDS");
		}
	}

	/**
	 * Same as the first half of updateFriendAttention, touching only T_FRIENDSRELATIONS.
	 */
	public static void updateFriendshipAttention(String uid, final String type) {
		FinalDb finalDb = new FinalDb(AppContext.getInstance(), "demaiThree.db");
		List<DBFriendship> dbFriendRelaList = finalDb.findByWhereValues(new String[]{"ownerId", "uId"}, 
					new String[]{String.valueOf(AppContext.getInstance().getUserId()), uid}, DBFriendship.class, "T_FRIENDSRELATIONS", null, null);
		if (dbFriendRelaList.size() > 0) {
			DBFriendship  dbFriendship = dbFriendRelaList.get(0);
			dbFriendship.setAttention(type);
			finalDb.saveList(dbFriendRelaList, "T_FRIENDSRELATIONS");
		}
	}
	
	public static void updateSinaShareType(String uid, final String type) {
		FinalDb finalDb = new FinalDb(AppContext.getInstance(), "demaiThree.db");
		List<DBSinaShareFriendsInfo> dbAddressList =finalDb.findByWhereValues(new String[]{"ownerId", "uId"}, 
				new String[]{String.valueOf(AppContext.getInstance().getUserId()), uid}, DBSinaShareFriendsInfo.class, "T_SINAWEIBOFRIENDS", null, null);
		if (dbAddressList.size() > 0) {
			DBSinaShareFriendsInfo dbFriend =  dbAddressList.get(0);
			// This table stores type as an integer, so the string is parsed here.
			dbFriend.setType(Integer.valueOf(type));
			finalDb.saveList(dbAddressList, "T_SINAWEIBOFRIENDS");
		}
	}
	
	/**
	 * Writes the attention string into T_INVITEPEOPLES the same way as the friendship table.
	 */
	public static void updateInviteAttention(String uid, final String type) {
		FinalDb finalDb = new FinalDb(AppContext.getInstance(), "demaiThree.db");
		List<DBInvitePeople> dbAddressList = finalDb.findByWhereValues(new String[]{"ownerId", "uId"}, 
				new String[]{String.valueOf(AppContext.getInstance().getUserId()), uid}, DBInvitePeople.class, "T_INVITEPEOPLES", null, null);
		if (dbAddressList.size() > 0) {
			DBInvitePeople dbAddress = dbAddressList.get(0);
			dbAddress.setAttention(type);
			finalDb.saveList(dbAddressList, "T_INVITEPEOPLES");
		}
	}
	
	public static void updateNewFriendRelation(String uid, final int relation) {
		
		FinalDb finalDb = new FinalDb(AppContext.getInstance(), "demaiThree.db");
		String user = String.valueOf(AppContext.getInstance().getUserId());
		List<DBNewFriends> db_friends = finalDb.findByWhereValues(new String[]{"ownerId", "uid"}, 
				new String[]{user, uid}, DBNewFriends.class, "T_NEWFRIENDS", null, null);
		// The relation is set on the loaded object and then written by a direct UPDATE keyed on
		// its rowId; for relation 2 and rowId 15 the SQL is "UPDATE T_NEWFRIENDS SET relation =2
		// WHERE rowId=15".
		if (db_friends != null && db_friends.size() > 0) {
			DBNewFriends friend = db_friends.get(0);
			friend.setRelation(relation);
			finalDb.execSql("UPDATE T_NEWFRIENDS SET relation =" + relation + "  WHERE rowId=" + friend.getRowId());
		}
	}
}
