/*
 * Carries a batch of circle chat messages and converts each MCircleChat into local rows: a chat
 * row, a message-list row keyed by the circle, and a search-keyword row for text and recommend
 * messages only. Each converter takes one item plus the owner id and returns null for a null item.
 * MCircleChat orders itself by numeric addtime and derives its voice length from its content.
 */
package com.here.business.message;

import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.bean.db.DBMessageList;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UuidUtils;

import java.util.List;

/**
 * 圈子聊天内容
 * 
 */
public class MessageCircleChat extends IMessage {

	private static final long serialVersionUID = -1049482426974318277L;
	private List<MessageCircleChat.MCircleChat> data;

	public List<MessageCircleChat.MCircleChat> getData() {
		return data;
	}

	public void setData(List<MessageCircleChat.MCircleChat> data) {
		this.data = data;
	}

	public DBChat transformDBChat(MessageCircleChat.MCircleChat chat, String mUid) {
		DBChat dbChat = new DBChat();
		if (chat == null) {
			return null;
		}

		// uid here is the sender, while transformMsgList keys its row by cid.
		dbChat.setUid(chat.uid);
		dbChat.setName(chat.nickname);
		dbChat.setServerKey(chat.unique_id);
		dbChat.setMsgId(chat.unique_id);
		dbChat.setType(chat.type);
		dbChat.setData(chat.content);
		dbChat.setTime(StringUtils.toTimestamp(chat.addtime));
		dbChat.setSendFlag(1);
		dbChat.setAudPlay(0);
		dbChat.setSex(chat.sex);
		dbChat.setVerifier(chat.verifystr);
		dbChat.setLength(chat.getSpxLength());

		return dbChat;
	}

	public DBMessageList transformMsgList(MessageCircleChat.MCircleChat chat, String mUid) {
		DBMessageList dbMessageList = new DBMessageList();
		if (chat == null) {
			return null;
		}
		dbMessageList.setUid(chat.cid);
		dbMessageList.setName(chat.nickname);
		dbMessageList.setTitle(chat.title);
		// BaseChat.getContentType supplies the text. It returns the raw content for "text", a
		// resource label for pic, audio and location, and the share helper's label for recommend.
		// It returns "" when there is no type or no MessageConnection context.
		dbMessageList.setText(chat.getContentType(chat.content, chat.type));
		dbMessageList.setTime(StringUtils.toTimestamp(chat.addtime));
		dbMessageList.setIconUrl(chat.headimg);
		dbMessageList.setType("circlemsg");
		dbMessageList.setSubType(chat.type);
		dbMessageList.setOwnerId(mUid);
		dbMessageList.setPost("");

		return dbMessageList;
	}

	/*** 转换成本地搜索关键词表 */
	public DBLocalSearchKeywords transLocalSKW(MessageCircleChat.MCircleChat chat, String mUid) {
		DBLocalSearchKeywords dbLocalSearchKeywords = new DBLocalSearchKeywords();
		// Only text and recommend messages are indexed; every other type, and a null chat, returns
		// null.
		if (chat == null
				|| (!chat.type.equals("text") && !chat.type
						.equals("recommend"))) {
			return null;
		}

		dbLocalSearchKeywords.setOwnerId(mUid);
		dbLocalSearchKeywords.setUid(chat.uid);
		dbLocalSearchKeywords.setName(chat.nickname);

		dbLocalSearchKeywords.setCid(chat.cid);
		dbLocalSearchKeywords.setCname(chat.title);
		dbLocalSearchKeywords.setFlag(chat.flag);

		dbLocalSearchKeywords.setTime(StringUtils.toTimestamp(chat.addtime));
		// A new UUID is generated on each call, so converting the same chat twice yields two rows
		// with different ouid.
		dbLocalSearchKeywords.setOuid(UuidUtils.generate());

		dbLocalSearchKeywords.setChattext(chat.content);
		dbLocalSearchKeywords.setChattype("circlemsg");

		return dbLocalSearchKeywords;
	}

	/*** 圈子聊天消息 */
	public static class MCircleChat extends IMessage.BaseChat implements
			Comparable<MessageCircleChat.MCircleChat> {

		private static final long serialVersionUID = 6644507828368443226L;
		public String unique_id;
		public String cid;
		public String uid;
		public String nickname;
		public String title;
		public String sex;
		public String type;
		public String content;
		public String verifystr;
		public String addtime;
		public String headimg;
		public String flag;

		@Override
		public int compareTo(MessageCircleChat.MCircleChat mChat) {

			// Both addtime values are parsed as Double and must be numeric text. For example, this
			// "100" against the other's "105" gives -1, so sorting puts the oldest first.
			Double descIndex = Double.valueOf(mChat.addtime);
			Double srcIndex = Double.valueOf(this.addtime);

			return srcIndex < descIndex ? -1 : (srcIndex.doubleValue() == descIndex.doubleValue() ? 0 : 1);
		}

		@Override
		public long getSpxLength() {
			return StringUtils.calculateSpxLength(content);
		}

	}
}
