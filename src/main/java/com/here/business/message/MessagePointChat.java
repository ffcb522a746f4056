/*
 * Models a batch of point-to-point chats received from the server. It converts each MPointChat
 * entry into the local rows the app stores: a DBChat for the conversation, a DBMessageList entry
 * for the message list, and a DBLocalSearchKeywords row for search. MPointChat sorts entries by
 * numeric addtime, and equality rests on the enclosing message and the sender uid.
 */
package com.here.business.message;

import com.here.business.AppContext;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.bean.db.DBMessageList;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UuidUtils;

import java.util.List;

public class MessagePointChat extends IMessage{
	
	private static final long serialVersionUID = -3891167228950283881L;
	
	private static final String TAG = "MessagePointChat";

	private List<MPointChat> data;

	public List<MPointChat> getData() {
		return data;
	}

	public void setData(List<MPointChat> data) {
		this.data = data;
	}
	
	@Override
	public String toString() {
		return "MessagePointChat [data=" + data + ", id=" + id + ", uid="
				+ uid + ", data_type=" + data_type + ", success=" + success
				+ ", action=" + action + ", time=" + time + ", fields="
				+ fields + ", uniqueIds=" + uniqueIds + ", code=" + code
				+ ", getData()=" + getData() + ", getId()=" + getId()
				+ ", getUid()=" + getUid() + ", getData_type()="
				+ getData_type() + ", getSuccess()=" + getSuccess()
				+ ", getAction()=" + getAction() + ", getFields()="
				+ getFields() + ", getUniqueIds()=" + getUniqueIds()
				+ ", getTime()=" + getTime() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	/**
	 * As an inner class, each MPointChat holds a reference to its enclosing MessagePointChat,
	 * which equals and hashCode both use.
	 */
	public class MPointChat extends BaseChat implements Comparable<MPointChat>{
		private static final long serialVersionUID = 6644507828368443226L;
		/** 用户UID */
		public String uid;
		/** 用户昵称 */
		public String nickname;
		/** 用户岗位 */
		public String post;
		public String status;
		public String flag;
		/** 消息类型 */
		public String type;
		/** 消息内容 */
		public String content;
		/** 验证串 */
		
		public String verifystr;
		/** 时间戳 */
		public String addtime;
		/** 消息ID */
		public String unique_id;
		/** 性别 */
		public String sex;
		public MPointChat(){}
		
		@Override
		public long getSpxLength() {
			// Length is measured on content through StringUtils.getLength, whatever the message
			// type.
			return StringUtils.getLength(content);
		}

		/* 根据消息时间比较先后顺序的方法，先发送的放到前面，后发送的放到后面
		 * @see java.lang.Comparable#compareTo(java.lang.Object)
		 */
		public int compareTo(MPointChat another) {
			// addtime must parse as a number: Double.valueOf throws NumberFormatException on
			// non-numeric text and NullPointerException on null.
			Double dAnother = Double.valueOf(another.addtime);
			Double dThis    = Double.valueOf(this.addtime);
			
			// Earlier addtime sorts first; for example, this "5" against another "7" gives -1, and
			// "7" against "7" gives 0.
			return dThis<dAnother?-1:dThis.doubleValue()==dAnother.doubleValue()?0:1;
		}

		@Override
		public String toString() {
			return "MPointChat [uid=" + uid + ", nickname=" + nickname
					+ ", post=" + post + ", status=" + status + ", flag="
					+ flag + ", type=" + type + ", content=" + content
					+ ", verifystr=" + verifystr + ", addtime=" + addtime
					+ ", unique_id=" + unique_id + ", sex=" + sex + "]";
		}
		private MessagePointChat getOuterType() {
			return MessagePointChat.this;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			MPointChat other = (MPointChat) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (uid == null) {
				if (other.uid != null)
					return false;
			} else if (!uid.equals(other.uid))
				return false;
			return true;
		}
		@Override
		public int hashCode() {
			// Combines the same two values equals compares, the enclosing object and uid, with the
			// usual 31 multiplier so equal chats hash alike.
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((uid == null) ? 0 : uid.hashCode());
			return result;
		}
	}
	
	
	/**
	 * Returns a keyword row only for "text" and "recommend" chats; a null chat or any other type
	 * gives null. chat.type must be non-null because equals is called on it. oside is "1" when the
	 * sender uid equals ownerId and "2" otherwise, and oname is the logged-in user's name.
	 */
	public DBLocalSearchKeywords transLocalSKW(MPointChat chat, String ownerId){
		
		DBLocalSearchKeywords dbLocalSks = new DBLocalSearchKeywords();
		
		if(chat == null){
			dbLocalSks = null;
		}else if(chat.type.equals("text") || chat.type.equals("recommend")){
			dbLocalSks.setOwnerId(ownerId);
			dbLocalSks.setOname(AppContext.getInstance().getLoginUser().getName());
			dbLocalSks.setOside("2");
			if(chat.uid.equals(ownerId)){
				dbLocalSks.setOside("1");
			}
			
			dbLocalSks.setUid(chat.uid);
			dbLocalSks.setName(chat.nickname);
			dbLocalSks.setPost(chat.post);
			dbLocalSks.setFlag(chat.flag);
			dbLocalSks.setStatus(chat.status);
			// Time is parsed from addtime, and ouid is freshly generated by UuidUtils on each
			// call, so two calls for one chat give rows with different ouid.
			dbLocalSks.setTime(StringUtils.parseTime(chat.addtime));
			dbLocalSks.setOuid(UuidUtils.generate());
			dbLocalSks.setChattext(chat.content);
			dbLocalSks.setChattype("point");
		}else{
			dbLocalSks = null;
		}
		return dbLocalSks;
		
	}
	
	/**
	 * Maps a chat to a DBChat, using unique_id as both server key and message id and marking it
	 * with send flag 1 and audio-played 0; a null chat gives null.
	 */
	public DBChat transformDBChat(MPointChat chat,String loginUid) {
		DBChat dbChat = new DBChat();
		if(chat == null)
			dbChat = null;
		else {
			dbChat.setUid(chat.uid);
			dbChat.setName(chat.nickname);
			dbChat.setServerKey(chat.unique_id);
			dbChat.setMsgId(chat.unique_id);
			dbChat.setType(chat.type);
			dbChat.setData(chat.content);
			dbChat.setTime(StringUtils.parseTime(chat.addtime));
			dbChat.setSendFlag(1);
			dbChat.setAudPlay(0);
			dbChat.setSex(chat.sex);
			dbChat.setVerifier(chat.verifystr);
			dbChat.setLength(chat.getSpxLength());
		}
		return dbChat;
	}

	/**
	 * Maps a chat to a message-list row of type "point", with the chat type as subtype, the
	 * nickname as title and loginUid as owner. The preview text comes from getContentType(content,
	 * type), and a null chat gives null.
	 */
	public DBMessageList transformMsgList(MPointChat chat,String loginUid) {
		DBMessageList dbMsgList = new DBMessageList();
		if(chat == null)
			dbMsgList = null;
		else {
			dbMsgList.setUid(chat.uid);
			dbMsgList.setName(chat.nickname);
			dbMsgList.setTitle(chat.nickname);
			dbMsgList.setText(chat.getContentType(chat.content,chat.type));
			dbMsgList.setTime(StringUtils.parseTime(chat.addtime));
			dbMsgList.setType("point");
			dbMsgList.setSubType(chat.type);
			dbMsgList.setOwnerId(loginUid);
			dbMsgList.setPost(chat.post);
		}
		return dbMsgList;
	}

	
}
