package com.here.business.message;

import com.here.business.bean.FangFengResult.FangFengCall.CircleCall;

import java.util.List;

/**
 * Holds circle call items as received. Nothing here converts them.
 */
public class MessageEntityComponent$ComBeehiveInvite extends IMessage{

	public List<FangFengResult.FangFengCall.CircleCall> data;
	final MessageEntityComponent outer;

	public MessageEntityComponent$ComBeehiveInvite(MessageEntityComponent component) {
		super();
		outer = component;
	}
	
}
