package com.here.business.message;

import java.io.Serializable;

/**
 * One fire message. from decides both the conversation and the class bodyObj is cast to.
 */
public class MessageEntityComponent$ComFireMsg$FireMsgData implements Serializable{

	public Integer from;
	public String addtime;
	public String unique_id;
	public MessageEntityComponent$ComFireMsg$BaseBodyFireMsg bodyObj;

}
