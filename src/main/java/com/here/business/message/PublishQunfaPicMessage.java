/*
 * Broadcast picture message: both conversions tag the row type "pic" and store the local image
 * path as its data.
 */
package com.here.business.message;

import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBGroupSendChat;

import java.io.Serializable;

public class PublishQunfaPicMessage extends PublishQunfaMessage implements Serializable{
	public String img;
	public String img_format;
	public int    img_width;
	public int    img_height;
	/** 本地路径 */
	public String localImgPath;
	
	@Override
	public DBChat convertToDBChat() {
		DBChat dbChat = super.convertToDBChat();
		dbChat.setType("pic");
		dbChat.setData(localImgPath);
		return dbChat;
	}
	@Override
	public DBGroupSendChat convertToDBGroupSendChat() {
		DBGroupSendChat dbGroupSend = super.convertToDBGroupSendChat();
		// img is set here, then replaced by localImgPath two lines below, so the stored data is
		// the local path.
		dbGroupSend.setData(img);
		dbGroupSend.setType("pic");
		dbGroupSend.setGroupSendInfo(groupSendInfo);
		dbGroupSend.setData(localImgPath);
		return dbGroupSend;
	}
}
