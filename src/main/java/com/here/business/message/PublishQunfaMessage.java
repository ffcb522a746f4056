/*
 * Base for broadcast messages sent to a recipient list under a topic id, convertible into both a
 * DBChat and a DBGroupSendChat row. sendtime is captured at creation as a long tick count held in
 * a double. tableName and groupSendInfo are transient and are left out of serialization.
 */
package com.here.business.message;

import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBGroupSendChat;
import com.here.business.utils.ChatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishQunfaMessage implements Serializable{
	/** 用户UID*/
	public String uid;
	/** 用户AppToken */
	public String apptoken;
	/** 消息ID */
	public String msgId;
	/** 接收者UID */
	public List<String> ruids = new ArrayList<String>();
	public long topic_id;
	/** 当前时间戳 */
	public double sendtime = ChatUtils.getCurrentTimeTicks().longValue();
	/** 终端信息 */
	public Object client_info;
	public transient String tableName;
	public transient String groupSendInfo;
	
	public DBChat convertToDBChat() {
		DBChat dbChat = new DBChat();
		dbChat.setMsgId(msgId);
		dbChat.setUid(uid);
		dbChat.setSendFlag(0);
		// Math.round turns the double back into a long; this DBChat gets send flag 0, while the
		// group-send row gets 1.
		dbChat.setTime(Math.round(sendtime));
		return dbChat;
	}
	public DBGroupSendChat convertToDBGroupSendChat(){
		DBGroupSendChat dbGroupSend = new DBGroupSendChat();
		// The send flag starts at 1.
		dbGroupSend.setMsgId(msgId);
		dbGroupSend.setUid(uid);
		dbGroupSend.setGroupSendInfo(groupSendInfo);
		dbGroupSend.setSendFlag(1);
		dbGroupSend.setTime(Long.valueOf(Math.round(sendtime)));
		return dbGroupSend;
	}

}
