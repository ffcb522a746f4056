package com.here.business.message;

import android.content.Context;

import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

import java.util.List;

@Deprecated
public class MessageEntityComponent$ComRecSystemMsg extends IMessage{

	public List<MessageEntityComponent$RecSystemMsg> data;
	final MessageEntityComponent outer;

	public MessageEntityComponent$ComRecSystemMsg(MessageEntityComponent component) {
		super();
		outer = component;
	}
	
	/**
	 * Uses only the first entry of the given message's data, not this object's. A null or empty
	 * list throws, and the error is logged before returning null.
	 */
	public DBMessageList transformDBMessageList(MessageEntityComponent$ComRecSystemMsg Data, String uid, Context mContext){
		DBMessageList mDBMessageList =new DBMessageList();
		try {
			if(Data==null){
				return null;
			}
			mDBMessageList.setUid("-1");
			mDBMessageList.setTitle(mContext.getString(2131428516));
			mDBMessageList.setText(Data.data.get(0).content);
			mDBMessageList.setTime(StringUtils.toLong(Data.data.get(0).addtime));
			mDBMessageList.setType("demai_system_msg");
			mDBMessageList.setSubType("system_msg");
			mDBMessageList.setOwnerId(uid);
			
		} catch (Exception e) {
			Logger.errorMessage(e.getMessage());
			return null;
		}
		return mDBMessageList;
	}
	
	/**
	 * Stores the whole entry as JSON in the text field. Returns null for null data, a non-numeric
	 * uid or any exception.
	 */
	public DBSystemMessage transformSysMsg(MessageEntityComponent$RecSystemMsg data, String uid, Context mContext){
		try {
			DBSystemMessage mDBSystemMessage =new DBSystemMessage();
			if(data==null){
				return null;
			}
			
			mDBSystemMessage.setOwnerId(Integer.valueOf(uid));
			mDBSystemMessage.setSysId(Integer.valueOf(uid));
			mDBSystemMessage.setText(JsonUtils.toJson(data));
			mDBSystemMessage.setTime(StringUtils.toLong(data.addtime));
			mDBSystemMessage.setRead("0");
			mDBSystemMessage.setType("demai_system_msg");
			mDBSystemMessage.setSubType("system_msg");
			mDBSystemMessage.setServerId(data.unique_id);
			return mDBSystemMessage;
		} catch (Exception error) {
			error.printStackTrace();
		}
		return null;
	}
	
}
