/*
 * Base for outgoing chat messages. It is serialized when sent or wrapped in a MessageWrapper,
 * converts itself into a DBChat row for the local store, and builds a search-keyword row. The send
 * time is taken from ChatUtils when the object is constructed.
 */
package com.here.business.message;

import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.utils.ChatUtils;

import java.io.Serializable;

public class PublishMessage implements Serializable {
	/** 用户UID*/
	public String uid;
	/** 用户AppToken */
	public String apptoken;
	/**
	 * Transient, so serialization drops it and it is null after a MessageWrapper round trip.
	 */
	public transient String tableName;

	/** 消息数据 */
	public String data;
	/** 消息类型 */
	public String data_type;
	public String type;
	/** 验证串 */
	public String verifystr;
	/** 请求ID */
	public String uuid;
	/** 终端信息 */
	public Object client_info;
	/** 本地时间戳 */
	public Long sendtime;
	
	public String sex;
	
	public PublishMessage() {
		sendtime = ChatUtils.getCurrentTimeTicks();
	}
	/**
	 * Uses uuid as message id and data_type as row type, marks the row with send flag 1 and
	 * audio-played 0, and stamps it with the construction-time sendtime.
	 */
	public DBChat convertToDBChat() {
		DBChat dbChat = new DBChat();
		dbChat.setMsgId(uuid);
		dbChat.setData(data);
		dbChat.setType(data_type);
		dbChat.setUid(uid);
		dbChat.setVerifier(verifystr);
		dbChat.setSendFlag(1);
		dbChat.setAudPlay(0);
		dbChat.setTime(sendtime);
		dbChat.setSex(sex);
		return dbChat;
	}
	@Override
	public String toString() {
		return "PublishMessage [uid=" + uid + ", apptoken=" + apptoken
				+ ", data=" + data + ", data_type=" + data_type + ", type="
				+ type + ", verifystr=" + verifystr + ", id=" + uuid
				+ ", client_info=" + client_info + ", sendtime=" + sendtime
				+ ", sex=" + sex + "]";
	}
	
	
	/**
	 * The text and ouid come from this object's data and uuid, while msg only decides the null
	 * case. chatType must be non-null: "circlemsg" fills circle id and name, and any other value
	 * fills user uid and name.
	 */
	public DBLocalSearchKeywords transLocalSKW(PublishMessage msg,String ownerId
				,String oname,String oside,String uid,String name,
				String cid,String cname,String chatType){
			DBLocalSearchKeywords dbLocalSks = new DBLocalSearchKeywords();
			if(msg == null){
				dbLocalSks = null;
			}else{
				dbLocalSks.setOwnerId(ownerId);
				dbLocalSks.setOname(oname);
				dbLocalSks.setOside(oside);
				if(chatType.equals("circlemsg")){
					//群
					dbLocalSks.setCid(cid);
					dbLocalSks.setCname(cname);
				}else{
					dbLocalSks.setUid(uid);
					dbLocalSks.setName(name);
				}
				// Stamped with the current clock at call time, not with sendtime.
				dbLocalSks.setTime(System.currentTimeMillis());
				dbLocalSks.setOuid(uuid);
				dbLocalSks.setChattext(data);
				dbLocalSks.setChattype(chatType);
			}
			return dbLocalSks;
	}
	
	
}
