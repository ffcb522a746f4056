/*
 * Broadcast text message: both conversions tag the row "text" and store the text body as its data.
 */
package com.here.business.message;

import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBGroupSendChat;

public class PublishQunfaTextMessage extends PublishQunfaMessage {
	
	public String text;

	@Override
	public DBChat convertToDBChat() {
		// The base row already holds msgId, uid, send flag 0 and the rounded sendtime; only type
		// and data are added here.
		DBChat dbChat = super.convertToDBChat();
		dbChat.setType("text");
		dbChat.setData(text);
		return dbChat;
	}

	@Override
	public DBGroupSendChat convertToDBGroupSendChat() {
		// Stores the text as data and "text" as type; groupSendInfo is set again.
		DBGroupSendChat dbGroupSend = super.convertToDBGroupSendChat();
		dbGroupSend.setData(text);
		dbGroupSend.setType("text");
		dbGroupSend.setGroupSendInfo(groupSendInfo);
		return dbGroupSend;
	}


	@Override
	public String toString() {
		// tableName is printed even though it is transient, so it shows null after
		// deserialization.
		return "PublishQunfaTextMessage [text=" + text + ", msgId=" + msgId
				+ ", uid=" + uid + ", apptoken=" + apptoken + ", ruids="
				+ ruids + ", topic_id=" + topic_id + ", sendtime=" + sendtime
				+ ", client_info=" + client_info + ", tableName=" + tableName
				+ "]";
	}
	
	

}
