/*
 * Keeps friendship rows and contact-friend rows in one database. Two upserts update a single
 * column when a row for the owner and other user exists, or else insert the whole object. Each
 * returns the updated-row count or the insert result, and 0 after an exception. Two paged queries
 * read friendships with attention=1, newest first, one of them filtered by text.
 */
package com.here.business.component;

import android.content.ContentValues;

import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.utils.ListUtils;
import com.here.business.utils.LogUtils;

import java.util.List;

public class NewFriendsService {
	private FinalDBDemai _mFinalDBDemai;
	private static final String TAG = "NewFriendsService";

	public NewFriendsService(FinalDBDemai finalDBDemai) {
		this._mFinalDBDemai = finalDBDemai;
	}

	/**
	 * The lookup is by ownerId and uId. type is written only on the update path, to every matching
	 * row; the insert path stores friendship as given.
	 */
	public long updateFriendshipAttention(DBFriendship friendship, String type) {
		long flag;
		try {
			List<DBFriendship> fsList = this._mFinalDBDemai
					.findItemByWhereValues(
							new String[] { "ownerId",
									"uId" },
							new String[] { friendship.getOwnerId(),
									friendship.getUid() }, DBFriendship.class,
							"T_FRIENDSRELATIONS", null, null);
			if (fsList != null && fsList.size() > 0) {
				ContentValues uvalues = new ContentValues();
				uvalues.put("attention", type);
				flag = this._mFinalDBDemai.getDatabase().update(
						"T_FRIENDSRELATIONS", uvalues,
						"ownerId=?  and uId=?",
						new String[] { friendship.getOwnerId(),
								friendship.getUid() });
			} else {
				flag = _mFinalDBDemai.insertObject(friendship,
						"T_FRIENDSRELATIONS");
			}
		} catch (Exception e) {
			LogUtils.d(TAG, e.getMessage());
			// 0 is returned here, the same value as an update that matched no row.
			flag = 0l;
		}

		return flag;
	}

	/**
	 * 新朋友查询
	 * 
	 * @param ownerId
	 * @param searchContent
	 * @param mSkip
	 * @param pageSize
	 * @return
	 */
	public List<DBFriendship> findNewFriendsSearch(String ownerId,
			String searchContent, Integer mSkip, Integer pageSize) {
		// Starts as an empty list, so an exception returns an empty result rather than null.
		List<DBFriendship> fslist = ListUtils.newArrayList();
		try {
			StringBuffer sbWhere = new StringBuffer();
			// quotes in the search text are doubled so they stay inside the SQL literal
			String escapedContent = searchContent == null ? null
					: searchContent.replace("'", "''");

			// The six OR conditions sit inside one pair of parentheses so they stay joined by AND
			// to the ownerId and attention tests. A null searchContent is concatenated as the text
			// "null".
			sbWhere.append(" and (name like '%" + escapedContent + "%'");
			sbWhere.append(" or area like '%" + escapedContent + "%'");
			sbWhere.append(" or post like '%" + escapedContent + "%'");
			sbWhere.append(" or company like '%" + escapedContent + "%'");
			sbWhere.append(" or sequence like '%" + escapedContent + "%'");
			sbWhere.append(" or noteName like '%" + escapedContent + "%')");

			// ownerId is placed unquoted, so it is compared as a number. The limit clause is
			// offset, count: mSkip 20 with pageSize 10 returns rows 21 to 30.
			String sql = "select * from T_FRIENDSRELATIONS"
					+ " where ownerId=" + ownerId
					+ " and attention=1 "
					+ sbWhere.toString() + " order by "
					+ "TIME desc" + " limit " + mSkip + ", "
					+ pageSize;
			fslist = _mFinalDBDemai.findAllBySql(DBFriendship.class, sql,
					"T_FRIENDSRELATIONS");
		} catch (Exception e) {
			LogUtils.d(TAG, e.getMessage());
		}

		return fslist;
	}

	/**
	 * 新朋友查询
	 * 
	 * @param ownerId
	 * @param mSkip
	 * @param pageSize
	 * @return
	 */
	public List<DBFriendship> findNewFriendsAll(String ownerId,
			Integer mSkip, Integer pageSize) {
		List<DBFriendship> fslist = ListUtils.newArrayList();
		try {

			String sql = "select * from T_FRIENDSRELATIONS"
					+ " where ownerId=" + ownerId
					+ " and attention=1" + " order by "
					+ "TIME desc" + " limit " + mSkip + ", "
					+ pageSize;
			fslist = _mFinalDBDemai.findAllBySql(DBFriendship.class, sql,
					"T_FRIENDSRELATIONS");
		} catch (Exception e) {
			LogUtils.d(TAG, e.getMessage());
		}

		return fslist;
	}

	/**
	 * The lookup is by ownerId and ouid. When a row exists, only type is updated, stored as its
	 * string form; otherwise the whole object is inserted.
	 */
	public long updateContactFriendAttention(DBMobileListinfo friendship) {
		long flag;
		try {
			List<DBMobileListinfo> fsList = this._mFinalDBDemai
					.findItemByWhereValues(
							new String[] { "ownerId",
									"ouid" },
							new String[] { friendship.getOwnerId(),
									friendship.getOuid() },
							DBMobileListinfo.class,
							"T_CONTACTSFRIENDS", null, null);
			if (fsList != null && fsList.size() > 0) {
				ContentValues uvalues = new ContentValues();
				uvalues.put("type",
						String.valueOf(friendship.getType()));
				flag = this._mFinalDBDemai.getDatabase().update(
						"T_CONTACTSFRIENDS", uvalues,
						"ownerId=?  and ouid=?",
						new String[] { friendship.getOwnerId(),
								friendship.getOuid() });
			} else {
				flag = this._mFinalDBDemai.insertObject(friendship,
						"T_CONTACTSFRIENDS");
			}
		} catch (Exception e) {
			LogUtils.d(TAG, e.getMessage());
			e.getMessage();
			// 0 means failure, the same value as an update that changed nothing.
			flag = 0l;
		}

		return flag;
	}

}
