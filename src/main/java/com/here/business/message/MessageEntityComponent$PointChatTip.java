package com.here.business.message;

import java.io.Serializable;

/**
 * expire and from are primitive longs, so they are 0 unless assigned.
 */
public class MessageEntityComponent$PointChatTip implements Serializable{

	public String unique_id;
	public long expire;
	public String text;
	public long from;
	public String url;
	final MessageEntityComponent outer;

	public MessageEntityComponent$PointChatTip(MessageEntityComponent component) {
		outer = component;
	}
}
