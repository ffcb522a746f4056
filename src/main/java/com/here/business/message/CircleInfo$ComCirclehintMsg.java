package com.here.business.message;

import com.here.business.bean.db.DBChat;
import com.here.business.utils.StringUtils;

import java.util.List;

/*** 圈子小红点消息 */
public class CircleInfo$ComCirclehintMsg extends IMessage {
	public List<CircleInfo$CirclehintMsg> data;

	/*** 转换成消息表 */
	public DBChat transformDBChat(CircleInfo$CirclehintMsg circlehintMsg, String uid) {
		DBChat dbChat = new DBChat();
		if (circlehintMsg == null) {
			return null;
		}

		// The circle id goes in the uid column. The unique id serves as both server key and
		// message id.
		dbChat.setUid(circlehintMsg.cid);
		dbChat.setName(circlehintMsg.name);
		dbChat.setServerKey(circlehintMsg.unique_id);
		dbChat.setMsgId(circlehintMsg.unique_id);
		dbChat.setType("circlehint");
		dbChat.setData(circlehintMsg.hint_text);
		dbChat.setTime(StringUtils.toTimestamp(circlehintMsg.addtime));
		// Stored as already sent, with no audio: not played, length zero, and an empty verifier.
		dbChat.setSendFlag(1);
		dbChat.setAudPlay(0);
		dbChat.setVerifier("");
		dbChat.setLength(0L);

		return dbChat;
	}
}
