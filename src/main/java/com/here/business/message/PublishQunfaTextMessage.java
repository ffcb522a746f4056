package com.here.business.message;

import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBGroupSummary;

public class PublishQunfaTextMessage extends PublishQunfaMessage {
	
	public String text;

	@Override
	public DBChat convertToDBChat() {
		// Type "text" with the message text as data.
		DBChat dbChat = super.convertToDBChat();
		dbChat.setType("text");
		dbChat.setData(text);
		return dbChat;
	}

	@Override
	public DBGroupSummary convertToDBGroupSendChat() {
		// Stores the text in role and "text" as name; remark is set again to the same
		// groupSendInfo.
		DBGroupSummary dbGroupSend = super.convertToDBGroupSendChat();
		dbGroupSend.setRole(text);
		dbGroupSend.setName("text");
		dbGroupSend.setRemark(groupSendInfo);
		return dbGroupSend;
	}


	@Override
	public String toString() {
		return "PublishQunfaTextMessage [text=" + text + ", msgId=" + msgId
				+ ", uid=" + uid + ", apptoken=" + apptoken + ", ruids="
				+ ruids + ", topic_id=" + topic_id + ", sendtime=" + sendtime
				+ ", client_info=" + client_info + ", tableName=" + tableName
				+ "]";
	}
	
	

}
