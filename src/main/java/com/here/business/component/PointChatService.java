/*
 * Parses point-to-point chat pushes and bubble tips from JSON and stores them, along with messages
 * from the secretary account. parsePointChat and parseTipChat collect the non-empty unique ids.
 * saveChats writes new messages to the peer's chat table, the search keywords and the message
 * list; saveTips keeps one tip per sender; the two secretary methods write rows into the chat
 * table shared with uid 1374. Parsing needs no databases, while every save method needs the
 * instance built with the three FinalDb handles.
 */
package com.here.business.component;

import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.db.DBBirthdayTip;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBPointChatTips;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.db.afinal.FinalDb;
import com.here.business.message.IMessage;
import com.here.business.message.MessageEntityComponent;
import com.here.business.message.MessagePointChat;
import com.here.business.message.MessagePointChat.MPointChat;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UuidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @描述： 气泡（点对点）聊天消息的解析与入库
 * 
 */
public class PointChatService {
	private static final String TAG = "PointChatService";
	/** 小秘书的 uid */
	private static final String SECRETARY_UID = "1374";
	/**
	 * The three-argument getInstance keeps the databases from its first call and ignores later
	 * arguments.
	 */
	private static PointChatService defaultInstance, sharedInstance;
	// demaiOne：聊天表与消息列表；demaiThree：气泡提示；demaiFour：本地搜索关键字
	private FinalDb db, tipsDb, searchDb;

	private PointChatService() {
	}

	private PointChatService(FinalDb db, FinalDb tipsDb, FinalDb searchDb) {
		this.db = db;
		this.tipsDb = tipsDb;
		this.searchDb = searchDb;
	}

	/** 只做解析时使用的默认单例 */
	public static PointChatService getInstance() {
		if (defaultInstance == null)
			defaultInstance = new PointChatService();
		return defaultInstance;
	}

	/** 使用指定的数据库操作实例 */
	public static PointChatService getInstance(FinalDb db, FinalDb tipsDb,
			FinalDb searchDb) {
		if (sharedInstance == null)
			sharedInstance = new PointChatService(db, tipsDb, searchDb);
		return sharedInstance;
	}

	/**
	 * 解析气泡聊天消息，收集需要回执的 unique_id
	 */
	public MessagePointChat parsePointChat(String jsonStr) {
		MessagePointChat pointChat = null;
		try {
			pointChat = JsonUtils.fromJson(jsonStr, MessagePointChat.class);
			for (MPointChat chat : pointChat.getData()) {
				// Null or empty ids are left out of uniqueIds.
				if (chat.unique_id != null && !chat.unique_id.equals("")) {
					pointChat.uniqueIds.add(chat.unique_id);
				}
				// 推荐的动态或名片
				if ("recommend".equals(chat.type)) {
					// For recommend messages the content is itself JSON, and its chatType selects
					// a second parse into either a dynamic or a contact card; any other chatType
					// leaves both null. Invalid content throws and stops parsing for the rest of
					// the batch.
					String chatType = JSONUtils.getString(new JSONObject(
							chat.content), "chatType", "");
					if (chatType.equals("demai-growth")) {
						chat.usersDynamicDeltails = JsonUtils.fromJson(
								chat.content,
								PublicEntityComponent.UsersDynamicDeltails.class);
					}
					if (chatType.equals("demaicontact")) {
						chat.recContact = JsonUtils.fromJson(chat.content,
								IMessage.RecContact.class);
					}
				}
			}
		} catch (Exception e) {
			Logger.errorWithTag(TAG, "parsePointChat:" + e.getMessage());
		}
		return pointChat;
	}

	/**
	 * 解析气泡提示消息
	 */
	public MessageEntityComponent.ComPointChatTip parseTipChat(String jsonStr) {
		MessageEntityComponent.ComPointChatTip tipChat = null;
		try {
			tipChat = JsonUtils.fromJson(jsonStr,
					MessageEntityComponent.ComPointChatTip.class);
			for (MessageEntityComponent.PointChatTip tip : tipChat.data) {
				if (tip.unique_id != null && !tip.unique_id.equals("")) {
					tipChat.uniqueIds.add(tip.unique_id);
				}
			}
		} catch (Exception e) {
			Logger.errorWithTag(TAG, "parseTipChat:" + e.getMessage());
		}
		return tipChat;
	}

	/**
	 * 收到的气泡消息写入与对方的聊天表，更新消息列表的未读数
	 * 
	 * @return 每个会话最新的一条消息列表记录
	 */
	public ArrayList<DBMessageList> saveChats(MessagePointChat pointChat,
			String uid, String[] titleDesc) {
		// Keyed by peer uid, in order of each peer's first new message, as in buildMessageList.
		Map<String, List<DBMessageList>> map = new LinkedHashMap<String, List<DBMessageList>>();
		int count = 0;
		List<MPointChat> list = pointChat.getData();
		Collections.sort(list);
		for (MPointChat chat : list) {
			try {
				// titleDesc holds the sender's nickname and content summary, rewritten by each
				// duplicate until a message is stored.
				if (count == 0) {
					titleDesc[0] = chat.nickname;
					titleDesc[1] = chat.getContentType(chat.content, chat.type);
				}
				String tableName = StringUtils.buildPointTableName(uid, chat.uid);
				DBChat dbChat = pointChat.transformDBChat(chat, uid);
				// 同一条消息只入库一次
				if (db.findByWhereValues(new String[] { "msgId" },
						new String[] { dbChat.getMsgId() }, DBChat.class,
						tableName, null, null).size() > 0) {
					continue;
				}
				db.insert(dbChat, tableName);
				ChatUtils.saveVoiceUnloadMark(db, dbChat, tableName);
				DBMessageList entry = pointChat.transformMsgList(chat, uid);
				if (!map.containsKey(chat.uid)) {
					map.put(chat.uid, new ArrayList<DBMessageList>());
				}
				map.get(chat.uid).add(entry);
				count++;
				// 本地搜索
				DBLocalSearchKeywords keywords = pointChat.transLocalSKW(chat, uid);
				if (keywords != null) {
					searchDb.insert(keywords, "T_LOCALSEARCHKEYWORDS");
				}
			} catch (Exception e) {
				// A failing message is logged and skipped.
				Logger.errorWithTag(TAG, "saveChats:" + e.getMessage());
			}
		}
		return MessageListManager.getInstance(db).increaseUnread(map);
	}

	/**
	 * 气泡提示：每个发送者保留最新的一条
	 */
	public void saveTips(MessageEntityComponent.ComPointChatTip tipChat, String uid) {
		// Nothing happens for a null batch or null data.
		if (tipChat == null || tipChat.data == null)
			return;
		for (MessageEntityComponent.PointChatTip tip : tipChat.data) {
			try {
				String from = String.valueOf(tip.from);
				// Deleting the sender's previous tip first keeps one row per owner and sender. For
				// example, tips from senders 5, 5 and 8 leave two rows: the second tip of 5 and
				// the tip of 8.
				tipsDb.delete("T_POINTCHATTIPS", "ownerId=? and uid=?",
						new String[] { uid, from });
				DBPointChatTips tips = new DBPointChatTips();
				tips.setOwnerId(uid);
				tips.setUid(from);
				tips.setOuid(tip.unique_id);
				tips.setText(tip.text);
				// The expiry goes into the time column as text, while the created and updated
				// times are the current ticks.
				tips.setTime(String.valueOf(tip.expire));
				tips.setCreatetime(ChatUtils.getCurrentTimeTicks());
				tips.setUpdatetime(ChatUtils.getCurrentTimeTicks());
				tips.setReadCount(1);
				tipsDb.insert(tips, "T_POINTCHATTIPS");
			} catch (Exception e) {
				Logger.errorWithTag(TAG, "saveTips:" + e.getMessage());
			}
		}
	}

	/**
	 * 小秘书消息：系统消息以其子类型作为聊天类型存入与小秘书的聊天表
	 */
	public void saveSystemMessage(String uid, DBSystemMessage message) {
		saveSecretaryChat(uid, message.getSubType(), JsonUtils.toJson(message),
				message.getTime());
	}

	/**
	 * 小秘书消息：生日提醒
	 */
	public void saveBirthdayTip(String uid, DBBirthdayTip tip) {
		saveSecretaryChat(uid, "birthday_tips", JsonUtils.toJson(tip),
				ChatUtils.getCurrentTimeTicks());
	}

	/**
	 * Every call makes a new random msgId, so these rows never match the msgId duplicate check and
	 * repeated calls add repeated rows.
	 */
	private void saveSecretaryChat(String uid, String type, String data, Long time) {
		DBChat dbChat = new DBChat();
		dbChat.setUid(SECRETARY_UID);
		dbChat.setMsgId(UuidUtils.randomUuid());
		dbChat.setType(type);
		dbChat.setData(data);
		// A null time falls back to now; saveSystemMessage passes the message's own time, which
		// may be null.
		dbChat.setTime(time == null ? ChatUtils.getCurrentTimeTicks() : time);
		dbChat.setSendFlag(1);
		dbChat.setAudPlay(0);
		// This is the same point table that saveChats would use for a chat from uid 1374.
		db.insert(dbChat, StringUtils.buildPointTableName(uid, SECRETARY_UID));
	}
}
