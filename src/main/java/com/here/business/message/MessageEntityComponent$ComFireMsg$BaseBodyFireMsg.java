package com.here.business.message;

import java.io.Serializable;

/**
 * Common type for fire message bodies. Consumers cast it according to the sender code.
 */
public class MessageEntityComponent$ComFireMsg$BaseBodyFireMsg implements Serializable{

	final MessageEntityComponent$ComFireMsg outer;

	public MessageEntityComponent$ComFireMsg$BaseBodyFireMsg(MessageEntityComponent$ComFireMsg msg) {
		outer = msg;
	}

}
