/*
 * Stores incoming circle-chat messages in per-user, per-circle chat tables and clears chat
 * history, using one database for chats, the message list and failure marks and a second for local
 * search keywords. jsonExecute parses the JSON payload first, collecting unique ids and decoding
 * recommendation contents. dispatcherExecute then takes that parsed object and saves each message
 * only once. It also updates one message-list row per circle and returns the newest new message of
 * each circle. Only the instance built by getInance(db1, db4) has databases; the no-argument
 * instance leaves both fields null.
 */
package com.here.business.component;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.bean.db.DBMessageList;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.message.IMessage;
import com.here.business.message.MessageCircleChat;
import com.here.business.utils.BusinessUtil;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.OperationUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class MessageCircleService {
	private FinalDBDemai dbDemaiDb1;
	private FinalDBDemai dbDemaiDb4;
	/**
	 * Two separately cached instances, one built with databases and one without.
	 */
	private static MessageCircleService mCircleService;
	private static MessageCircleService mNDBCircleService;
	private static final String TAG = "MessageCircleService";

	private MessageCircleService(FinalDBDemai db1, FinalDBDemai db4) {
		this.dbDemaiDb1 = db1;
		this.dbDemaiDb4 = db4;
	}

	/**
	 * Created on the first call only; later calls return that same instance even when other
	 * databases are passed.
	 */
	public static MessageCircleService getInance(FinalDBDemai db1,
			FinalDBDemai db4) {
		if (null == mCircleService) {
			mCircleService = new MessageCircleService(db1, db4);
		}
		return mCircleService;
	}

	private MessageCircleService() {

	}

	public static MessageCircleService getInance() {
		if (null == mNDBCircleService) {
			mNDBCircleService = new MessageCircleService();
		}
		return mNDBCircleService;
	}

	/**
	 * The title array needs at least two slots. title is rewritten until the first new message is
	 * inserted, because count only grows on insert. For example, with A already stored and B new,
	 * title ends holding B's title and its "nickname:content" line.
	 */
	public ArrayList<DBMessageList> dispatcherExecute(
			MessageCircleChat mCircleChat, String uid, String[] title) {
		ArrayList<DBMessageList> msgNewestList = new ArrayList<DBMessageList>();
		Map<String, List<DBMessageList>> map = new HashMap<String, List<DBMessageList>>();
		int count = 0;
		List<MessageCircleChat.MCircleChat> list = mCircleChat.getData();
		// Sorts the payload list in place; which entry counts as first or last for each circle
		// comes from this order.
		Collections.sort(list);
		for (MessageCircleChat.MCircleChat mcChat : list) {
			try {
				if (count == 0) {
					title[0] = mcChat.title;
					title[1] = mcChat.nickname
							+ ":"
							+ mcChat.getContentType(mcChat.content, mcChat.type);
				}
				String oldTabName = StringUtils.genMd5ChatTableName(uid,
						mcChat.cid);
				String newTabName = StringUtils.genMd5CircleChatTableName(uid,
						mcChat.cid);
				// The legacy table is renamed only when the new one is absent, so existing rows in
				// the new table are never replaced by the rename.
				if (dbDemaiDb1.tableIsExist(oldTabName)
						&& !dbDemaiDb1.tableIsExist(newTabName)) {
					String sql = StringUtils.renameChatTableSql(uid, mcChat.cid,
							"circlemsg");
					dbDemaiDb1.execSQL(sql);
				}
				DBChat dbChat = mCircleChat.transformDBChat(mcChat, uid);
				// The table must exist before the count query below runs against it.
				dbDemaiDb1.checkTableExist(dbChat, newTabName);
				String sqlExis = "select count(*) from " + newTabName
						+ " where msgId ="
						+ DatabaseUtils.sqlEscapeString(String.valueOf(dbChat.getMsgId()));
				long countbyExistSql = dbDemaiDb1.getCountBySql(sqlExis,
						newTabName);
				// Only messages whose msgId is not yet stored produce a message-list entry, a
				// voice mark, a count step and a keyword row.
				if (countbyExistSql <= 0) {
					dbDemaiDb1.insertObject(dbChat, newTabName);
					DBMessageList msgListBean = mCircleChat.transformMsgList(
							mcChat, uid);
					if (map.containsKey(mcChat.cid)) {
						map.get(mcChat.cid).add(msgListBean);
					} else {
						List<DBMessageList> dbList = new ArrayList<DBMessageList>();
						dbList.add(msgListBean);
						map.put(mcChat.cid, dbList);
					}

					BusinessUtil.insertTableChatVoiceUnloadMark(dbDemaiDb1,
							dbChat, newTabName);

					count++;
					// 本地搜索
					if (mcChat.type.equals("text")) {
						DBLocalSearchKeywords mLSKeywords = mCircleChat
								.transLocalSKW(mcChat, uid);
						dbDemaiDb4.insertObject(mLSKeywords,
								"T_LOCALSEARCHKEYWORDS");
					}
				}
			} catch (Exception e) {
				LogUtils.e(TAG, e.getMessage());
			}
		}

		// For each circle, the last new message is reported, carrying the time of the first new
		// one. For example, three new messages in one circle give updateMessageList(lastObj, 3),
		// with firstUnreadTime taken from the earliest.
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String cidKey = iterator.next();
			DBMessageList firstObj = map.get(cidKey).get(0);
			DBMessageList lastObj = map.get(cidKey)
					.get(map.get(cidKey).size() - 1);
			lastObj.setFirstUnreadTime(firstObj.getTime());
			msgNewestList.add(lastObj);
			MessageListService.getInance(dbDemaiDb1).updateMessageList(lastObj,
					map.get(cidKey).size());
		}
		return msgNewestList;
	}

	/**
	 * Returns null if parsing itself fails; a later failure returns the object processed only up
	 * to that message.
	 */
	public MessageCircleChat jsonExecute(String jsonStr) {

		MessageCircleChat mCircleChat = null;
		try {
			mCircleChat = GsonUtils
					.fromJson(jsonStr, MessageCircleChat.class);
			for (MessageCircleChat.MCircleChat mcChat : mCircleChat.getData()) {
				// Empty and null unique ids are not collected.
				if (mcChat.unique_id != null && !mcChat.unique_id.equals("")) {
					mCircleChat.uniqueIds.add(mcChat.unique_id);
				}
				// 戴麦推荐人
				if (mcChat.type.equals("recommend")) {
					String chatType = JSONUtils.getString(new JSONObject(
							mcChat.content), "chatType", "");
					// The content JSON's chatType selects which typed field gets filled; other
					// chatType values leave both fields unset.
					if (chatType.equals("demai-growth")) {
						mcChat.usersDynamicDeltails = GsonUtils.fromJson(
								mcChat.content,
								PublicEntityComponent.UsersDynamicDeltails.class);
					}
					if (chatType.equals("demaicontact")) {
						mcChat.recContact = GsonUtils.fromJson(mcChat.content,
								IMessage.RecContact.class);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(TAG, e.getMessage());
		}

		return mCircleChat;
	}

	/**
	 * 清空聊天记录
	 * 
	 * @param ownerId
	 */
	public void clearChatHistroy(String ownerId) {
		// The LIKE pattern selects every table whose name begins with CHAT followed by ownerId.
		String chatTablePrex = "'" + "CHAT" + ownerId + "_%'";
		String strSql = "SELECT name FROM sqlite_master WHERE type ='table' AND name LIKE "
				+ chatTablePrex;
		List<String> lists = dbDemaiDb1.findTablesBySql(strSql);
		if (null != lists && lists.size() > 0) {
			for (int i = 0; i < lists.size(); i++) {
				// Each matching table is passed with no where clause; the tables themselves are
				// not dropped.
				dbDemaiDb1.deleteItem(lists.get(i), null, null);
			}
		}
		if (dbDemaiDb1.tableIsExist("T_MESSAGELIST")) {
			dbDemaiDb1.deleteItem("T_MESSAGELIST", null, null);
		}
		// Unlike the other tables, the keyword table in the second database is cleared without an
		// existence check.
		dbDemaiDb4.deleteItem("T_LOCALSEARCHKEYWORDS", null,
				null);
			
		// 清空失败数据表
		if(dbDemaiDb1.tableIsExist("T_MESSAGEFAILMARK")){
			dbDemaiDb1.deleteItem("T_MESSAGEFAILMARK", null, null);
		}
		// Writes an empty Properties to the draft store.
		Properties properties=new Properties();
		OperationUtils.saveToProperties(Constants.Properties.CHAT_DRAFT, properties);
	}
   /**
    * 清除单聊聊天记录
    * @param otherId
    */
	public void clearPointSingleChatHistroy(String otherId) {
		// The table name is built from the current uid and the other user's id.
		String pointTableName = StringUtils.genMd5PointChatTableName(
				UIUtils.getUid(), otherId);
		dbDemaiDb1.deleteItem(pointTableName, null, null);
		if (dbDemaiDb1.tableIsExist("T_MESSAGELIST")) {
			// The conversation row is kept, but its preview text is set to empty with subType
			// text.
			ContentValues values = new ContentValues();
			values.put("text", "");
			values.put("subType", "text");
			dbDemaiDb1.updateValue("T_MESSAGELIST",
					"ownerId =? and uid = ?", new String[] {
							UIUtils.getUid(), "" + otherId }, values);
		}
		// 清空失败数据表
		if (dbDemaiDb1.tableIsExist("T_MESSAGEFAILMARK")) {
			// Only the failure marks for this chat's table are removed.
			dbDemaiDb1.deleteItem("T_MESSAGEFAILMARK",
					"ownerId = ? and tablename = ?",
					new String[] { UIUtils.getUid(),BusinessUtil.getPointTableName(otherId) });
		}
		// Blanks only this chat's draft under the key uid_otherId; other drafts are written back
		// unchanged.
		Properties properties=OperationUtils.getProperties(Constants.Properties.CHAT_DRAFT);
		properties.put(UIUtils.getUid() + "_" + otherId, "");
		OperationUtils.saveToProperties(Constants.Properties.CHAT_DRAFT, properties);
	}
}
