package com.here.business.component;

import android.text.TextUtils;

import com.here.business.bean.db.DBMessageList;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.utils.UIUtils;

import java.util.List;

public class MessageListService {
	private FinalDBDemai dbDemaiDb1;
	private static MessageListService messageListService;
	private static final String TAG = "MessageListService";

	private MessageListService(FinalDBDemai db1) {
		this.dbDemaiDb1 = db1;
	}

	public static MessageListService getInance(FinalDBDemai db1) {
		if (null == messageListService) {
			messageListService = new MessageListService(db1);
		}
		return messageListService;
	}

	public synchronized DBMessageList updateMessageList(DBMessageList newMsg,
			int num) {
		int unreadNum=num;
		List<DBMessageList> dbList = dbDemaiDb1
				.findItemByWhereValues(new String[] { "ownerId", "uid" },
						new String[] { newMsg.getOwnerId(), newMsg.getUid() },
						DBMessageList.class, "T_MESSAGELIST", null,
						null);
		if (dbList != null && dbList.size() > 0) {
			DBMessageList dbMsgFirst = dbList.get(0);
			unreadNum += dbMsgFirst.getNumber();
			if (dbMsgFirst.getNumber() == 0) {
				newMsg.setFirstUnreadTime(newMsg.getFirstUnreadTime());
			} else {
				newMsg.setFirstUnreadTime(dbMsgFirst.getFirstUnreadTime());
			}
			newMsg.setNumber(unreadNum);
			newMsg.setRowId(dbMsgFirst.getRowId());
			newMsg.setTop(dbMsgFirst.getTop());
			dbDemaiDb1.updateValuesByJavaBean("T_MESSAGELIST",
					"uid=? and ownerId=?", new String[] { newMsg.getUid(),
							newMsg.getOwnerId() }, newMsg);
		} else {
			newMsg.setNumber(unreadNum);
			newMsg.setFirstUnreadTime(newMsg.getTime());
			dbDemaiDb1.insertObject(newMsg, "T_MESSAGELIST");
		}

		return newMsg;
	}

	public void updateMessageListPublish(DBMessageList newMsg) {
		List<DBMessageList> dbList = dbDemaiDb1
				.findItemByWhereValues(new String[] { "ownerId", "uid" },
						new String[] { newMsg.getOwnerId(), newMsg.getUid() },
						DBMessageList.class, "T_MESSAGELIST", null,
						null);
		if (dbList != null && dbList.size() > 0) {
			DBMessageList dbMsgFirst = dbList.get(0);
			newMsg.setNumber(0);
			newMsg.setTop(dbMsgFirst.getTop());
			newMsg.setTitle(dbMsgFirst.getTitle());
			if (TextUtils.isEmpty(newMsg.getIconUrl())) {
				newMsg.setIconUrl(dbMsgFirst.getIconUrl());
			}
			dbDemaiDb1.updateValuesByJavaBean("T_MESSAGELIST",
					"uid=? and ownerId=?", new String[] { newMsg.getUid(),
							newMsg.getOwnerId() }, newMsg);

		} else {
			newMsg.setNumber(0);
			dbDemaiDb1.insertObject(newMsg, "T_MESSAGELIST");
		}
	}

	public DBMessageList getDBMessageList(String otherId) {
		DBMessageList dbMessageList = null;
		List<DBMessageList> dbList = dbDemaiDb1
				.findItemByWhereValues(new String[] { "ownerId", "uid" },
						new String[] { UIUtils.getUid(), otherId },
						DBMessageList.class, "T_MESSAGELIST", null,
						null);
		if (dbList != null && dbList.size() > 0) {
			dbMessageList = dbList.get(0);
		}
		return dbMessageList;
	}

	public void updateMessageListPublishMotify(DBMessageList newMsg) {
		List<DBMessageList> dbList = dbDemaiDb1
				.findItemByWhereValues(new String[] { "ownerId", "uid" },
						new String[] { newMsg.getOwnerId(), newMsg.getUid() },
						DBMessageList.class, "T_MESSAGELIST", null,
						null);
		if (dbList != null && dbList.size() > 0) {
			DBMessageList dbMsgFirst = dbList.get(0);
			newMsg.setNumber(0);
			if (TextUtils.isEmpty(newMsg.getIconUrl())) {
				newMsg.setIconUrl(dbMsgFirst.getIconUrl());
			}
			dbDemaiDb1.updateValuesByJavaBean("T_MESSAGELIST",
					"uid=? and ownerId=?", new String[] { newMsg.getUid(),
							newMsg.getOwnerId() }, newMsg);

		} else {
			newMsg.setNumber(0);
			newMsg.setText("");
			newMsg.setSubType("text");
			dbDemaiDb1.insertObject(newMsg, "T_MESSAGELIST");
		}
	}

}
