package com.here.business.message;

import android.content.Context;

import com.here.business.AppContext;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.utils.StringUtils;

import java.util.List;

public class MessageEntityComponent$ComRecommendedTip extends IMessage {

	public List<MessageEntityComponent$ComRecommendedTip$ComRecTipData> data;
	final MessageEntityComponent outer;

	public MessageEntityComponent$ComRecommendedTip(MessageEntityComponent component) {
		super();
		outer = component;
	}

	public List<MessageEntityComponent$ComRecommendedTip$ComRecTipData> getData() {
		return data;
	}

	public void setData(List<MessageEntityComponent$ComRecommendedTip$ComRecTipData> data) {
		this.data = data;
	}

	/**
	 * Nothing is caught, so a null sinfo or rinfo throws. The text joins the sinfo name, a string
	 * resource read through the app context, and the rinfo name.
	 */
	public DBMessageList transformMsgList(Context mContext, MessageEntityComponent$ComRecommendedTip$ComRecTipData comRecTipData, String uid) {
		DBMessageList messagelist = new DBMessageList();
		if (comRecTipData == null) {
			return null;
		}
		messagelist.setUid(String.valueOf(1374));
		messagelist.setName("");
		messagelist.setTitle(mContext.getString(2131428521));
		messagelist.setText(comRecTipData.sinfo.name
				+ AppContext.getInstance().getString(2131428646) + comRecTipData.rinfo.name);
		messagelist.setTime(StringUtils.toLong(comRecTipData.addtime));
		;
		messagelist.setType("point");
		messagelist.setSubType("recommendtip");
		messagelist.setOwnerId(uid);
		messagelist.setPost("");
		return messagelist;
	}

	/**
	 * Also throws NumberFormatException for a non-numeric uid or rinfo id. Here the same text
	 * serves as both sysName and text.
	 */
	public DBSystemMessage transformSysMsg(MessageEntityComponent$ComRecommendedTip$ComRecTipData comRecTipData, String uid) {
		DBSystemMessage message = new DBSystemMessage();
		if (comRecTipData == null) {
			return null;
		}
		String text = comRecTipData.sinfo.name
				+ AppContext.getInstance().getString(2131428646) + comRecTipData.rinfo.name;
		message.setOwnerId(Integer.valueOf(uid));
		message.setSysId(Integer.valueOf(comRecTipData.rinfo.id));
		message.setSysName(text);
		message.setSysUrl(comRecTipData.rinfo.logo);
		message.setText(text);
		message.setTime(StringUtils.toLong(comRecTipData.addtime));
		// Stored as already read, unlike the other converters, which write 0.
		message.setRead("1");
		message.setName(comRecTipData.rinfo.name);
		message.setPost(comRecTipData.rinfo.post);
		message.setStatus(comRecTipData.rinfo.status);
		message.setFlag(comRecTipData.rinfo.flag);
		message.setCompany(comRecTipData.rinfo.company);
		message.setUid(comRecTipData.rinfo.id);
		message.setType("secretary_system_msg");
		message.setSubType("recommendtip");
		// The tip's type is kept as the reason.
		message.setReason(comRecTipData.type);
		return message;
	}


}
