package com.here.business.message;

import java.util.List;

/**
 * Holds point chat tips as received. Nothing here converts them.
 */
public class MessageEntityComponent$ComPointChatTip extends IMessage{

	public List<MessageEntityComponent$PointChatTip> data;
	final MessageEntityComponent outer;

	public MessageEntityComponent$ComPointChatTip(MessageEntityComponent component) {
		super();
		outer = component;
	}
	
}
