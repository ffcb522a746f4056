package com.here.business.message;

/**
 * Body for sender 700002. time must be numeric text, since it is parsed with Long.valueOf.
 */
public class MessageEntityComponent$ComFireMsg$FireMsgInvite2Body extends MessageEntityComponent$ComFireMsg$BaseBodyFireMsg{

	public String company;
	public String uid;
	public String attention;
	public String flag;
	public String post;
	public String name;
	public String time;
	public String status;
	public String text;
	final MessageEntityComponent$ComFireMsg outer;

	public MessageEntityComponent$ComFireMsg$FireMsgInvite2Body(MessageEntityComponent$ComFireMsg msg) {
		super(msg);
		outer = msg;
	}

}
