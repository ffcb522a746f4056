package com.here.business.component;

import android.text.TextUtils;

import com.here.business.bean.db.DBMessageList;
import com.here.business.db.afinal.FinalDb;
import com.here.business.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表（T_MESSAGELIST）的维护，每个会话一条记录，按 ownerId + uid 区分
 */
public class MessageListManager {
	private static final String TABLE = "T_MESSAGELIST";
	private static MessageListManager instance;
	private FinalDb db;

	private MessageListManager(FinalDb db) {
		this.db = db;
	}

	public static MessageListManager getInstance(FinalDb db) {
		if (null == instance) {
			instance = new MessageListManager(db);
		}
		return instance;
	}

	private DBMessageList find(String ownerId, String uid) {
		List<DBMessageList> dbList = db.findByWhereValues(new String[] {
				"ownerId", "uid" }, new String[] { ownerId, uid },
				DBMessageList.class, TABLE, null, null);
		if (dbList != null && dbList.size() > 0) {
			return dbList.get(0);
		}
		return null;
	}

	private void update(DBMessageList newMsg) {
		db.updateObject(TABLE, "uid=? and ownerId=?", new String[] {
				newMsg.getUid(), newMsg.getOwnerId() }, newMsg);
	}

	/**
	 * 收到新消息：未读数累加 num，保留置顶和第一条未读的时间
	 */
	public synchronized DBMessageList increaseUnread(DBMessageList newMsg, int num) {
		DBMessageList old = find(newMsg.getOwnerId(), newMsg.getUid());
		if (old != null) {
			if (old.getNumber() != 0) {
				newMsg.setFirstUnreadTime(old.getFirstUnreadTime());
			}
			newMsg.setNumber(old.getNumber() + num);
			newMsg.setRowId(old.getRowId());
			newMsg.setTop(old.getTop());
			update(newMsg);
		} else {
			newMsg.setNumber(num);
			newMsg.setFirstUnreadTime(newMsg.getTime());
			db.insert(newMsg, TABLE);
		}
		return newMsg;
	}

	/**
	 * 每个会话收到的一组新消息（按时间排好）：最后一条记入消息列表，第一条未读的时间取组内第一条
	 * 
	 * @return 每个会话最新的一条消息列表记录
	 */
	public ArrayList<DBMessageList> increaseUnread(Map<String, List<DBMessageList>> groups) {
		ArrayList<DBMessageList> newestList = new ArrayList<DBMessageList>();
		for (List<DBMessageList> entries : groups.values()) {
			DBMessageList last = entries.get(entries.size() - 1);
			last.setFirstUnreadTime(entries.get(0).getTime());
			newestList.add(increaseUnread(last, entries.size()));
		}
		return newestList;
	}

	/**
	 * 自己发送消息后：未读清零，沿用已有的置顶、标题和头像
	 */
	public synchronized void refreshListInfo(DBMessageList newMsg) {
		DBMessageList old = find(newMsg.getOwnerId(), newMsg.getUid());
		newMsg.setNumber(0);
		if (old != null) {
			newMsg.setTop(old.getTop());
			newMsg.setTitle(old.getTitle());
			if (TextUtils.isEmpty(newMsg.getIconUrl())) {
				newMsg.setIconUrl(old.getIconUrl());
			}
			update(newMsg);
		} else {
			db.insert(newMsg, TABLE);
		}
	}

	/**
	 * 按记录本身保存（标题、置顶、摘要的修改），不存在时新增
	 */
	public synchronized void saveOrUpdateList(DBMessageList newMsg) {
		DBMessageList old = find(newMsg.getOwnerId(), newMsg.getUid());
		if (old != null) {
			if (TextUtils.isEmpty(newMsg.getIconUrl())) {
				newMsg.setIconUrl(old.getIconUrl());
			}
			update(newMsg);
		} else {
			db.insert(newMsg, TABLE);
		}
	}

	/**
	 * 删除当前用户与 uid 的会话记录
	 */
	public synchronized int deleteByUid(String uid) {
		return db.delete(TABLE, "ownerId=? and uid=?", new String[] {
				UIUtils.getOwnerId(), uid });
	}
}
