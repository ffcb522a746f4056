/*
 * Stores incoming circle chat messages in per-circle chat tables and clears chat records, using
 * two FinalDb handles: db for chat tables, the message list and fail marks, and searchDb for local
 * search keywords. buildMessageList writes each new message and collects message-list entries per
 * circle id. It then hands them to MessageListManager.increaseUnread, which produces the returned
 * list. The clear methods find chat tables by names built in StringUtils from the owner id and a
 * peer or circle id, so they rely on the same builders the writers use.
 */
package com.here.business.component;

import android.content.ContentValues;

import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.bean.db.DBMessageList;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDb;
import com.here.business.message.MessageCircleChat;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.OperationUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 聊天记录（demaiOne 的聊天表与消息列表、demaiFour 的本地搜索关键字）：圈子聊天消息入库与聊天记录的清除
 */
public class ChatRecordManager {
	private static final String TAG = "ChatRecordManager";
	/**
	 * Created on the first getInstance call; later calls return it and ignore the databases they
	 * pass.
	 */
	private static ChatRecordManager instance;
	private FinalDb db, searchDb;

	private ChatRecordManager(FinalDb db, FinalDb searchDb) {
		this.db = db;
		this.searchDb = searchDb;
	}

	public static ChatRecordManager getInstance(FinalDb db, FinalDb searchDb) {
		if (instance == null) {
			instance = new ChatRecordManager(db, searchDb);
		}
		return instance;
	}

	/**
	 * 收到的圈子聊天写入各圈子的聊天表，更新消息列表的未读数
	 * 
	 * @return 每个圈子最新的一条消息列表记录
	 */
	public ArrayList<DBMessageList> buildMessageList(MessageCircleChat circleChat,
			String uid, String[] titleDesc) {
		// LinkedHashMap keeps circles in the order their first new message appears after sorting,
		// and each circle's list keeps message order.
		Map<String, List<DBMessageList>> map = new LinkedHashMap<String, List<DBMessageList>>();
		int count = 0;
		List<MessageCircleChat.MCircleChat> list = circleChat.getData();
		// Sorts the message's own list in place by MCircleChat's natural order, so the caller's
		// list is reordered too.
		Collections.sort(list);
		for (MessageCircleChat.MCircleChat chat : list) {
			try {
				// count only rises after an insert, so titleDesc (which needs at least two slots)
				// is rewritten by each duplicate message until one is stored; it ends describing
				// the first stored message, or the last one tried if none was stored.
				if (count == 0) {
					titleDesc[0] = chat.title;
					titleDesc[1] = chat.nickname + ":"
							+ chat.getContentType(chat.content, chat.type);
				}
				String tableName = StringUtils.buildTableName(uid, chat.cid);
				DBChat dbChat = circleChat.transformDBChat(chat, uid);
				// 同一条消息只入库一次
				if (db.findByWhereValues(new String[] { "msgId" },
						new String[] { dbChat.getMsgId() }, DBChat.class,
						tableName, null, null).size() > 0) {
					// A duplicate adds nothing to the map, the count or the search table.
					continue;
				}
				db.insert(dbChat, tableName);
				ChatUtils.saveVoiceUnloadMark(db, dbChat, tableName);
				if (!map.containsKey(chat.cid)) {
					map.put(chat.cid, new ArrayList<DBMessageList>());
				}
				map.get(chat.cid).add(circleChat.transformMsgList(chat, uid));
				count++;
				// 本地搜索
				if ("text".equals(chat.type)) {
					DBLocalSearchKeywords keywords = circleChat.transLocalSKW(chat, uid);
					searchDb.insert(keywords, "T_LOCALSEARCHKEYWORDS");
				}
			} catch (Exception e) {
				// A failing message is logged and skipped; the rest of the batch still goes
				// through.
				Logger.errorWithTag(TAG, "buildMessageList:" + e.getMessage());
			}
		}
		return MessageListManager.getInstance(db).increaseUnread(map);
	}

	/**
	 * 清除与 otherId 的单聊记录：聊天表、失败标记、本地搜索关键字和草稿，消息列表只清空摘要
	 */
	public void clearMessageListAndMessageChatTable(String otherId) {
		String ownerId = UIUtils.getOwnerId();
		String tableName = StringUtils.buildPointTableName(ownerId, otherId);
		db.delete(tableName, null, null);
		ContentValues values = new ContentValues();
		// The message-list row is kept, with its summary set to empty text of subtype text.
		values.put("text", "");
		values.put("subType", "text");
		db.updateWithValues("T_MESSAGELIST", "ownerId=? and uid=?",
				new String[] { ownerId, otherId }, values);
		db.delete("T_MESSAGEFAILMARK", "ownerId=? and tablename=?",
				new String[] { ownerId, tableName });
		searchDb.delete("T_LOCALSEARCHKEYWORDS", "ownerId=? and uid=?",
				new String[] { ownerId, otherId });
		Properties properties = OperationUtils.getProperties(Constants.Properties.CHAT_DRAFT);
		// The draft is overwritten with an empty string rather than removed from the properties.
		properties.put(ownerId + "_" + otherId, "");
		OperationUtils.saveToProperties(Constants.Properties.CHAT_DRAFT, properties);
	}

	/**
	 * 清除一类会话的全部聊天记录："_circle" 为圈子聊天，其他为单聊
	 */
	public void clearCircleChatTables(String ownerId, String circleType) {
		// Any value other than "_circle", null included, is treated as point chat.
		boolean circle = "_circle".equals(circleType);
		String type = circle ? "circlemsg" : "point";
		// Chat tables are found through the owner's message-list rows of that type, so a table
		// with no list row is left alone.
		List<DBMessageList> lists = db.findByWhereValues(new String[] {
				"ownerId", "type" }, new String[] { ownerId, type },
				DBMessageList.class, "T_MESSAGELIST", null, null);
		for (DBMessageList messageList : lists) {
			String tableName = circle ? StringUtils.buildTableName(ownerId,
					messageList.getUid()) : StringUtils.buildPointTableName(
					ownerId, messageList.getUid());
			db.delete(tableName, null, null);
			db.delete("T_MESSAGEFAILMARK", "ownerId=? and tablename=?",
					new String[] { ownerId, tableName });
		}
		// The list rows are deleted last because the loop above reads them to name the tables.
		db.delete("T_MESSAGELIST", "ownerId=? and type=?", new String[] {
				ownerId, type });
	}
}
