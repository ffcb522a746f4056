package com.here.business.message;

/**
 * Body for sender 2100000. uid must be numeric text, since it becomes the sysId.
 */
public class MessageEntityComponent$ComFireMsg$FireMsgZanBody extends MessageEntityComponent$ComFireMsg$BaseBodyFireMsg{

	public String attention;
	public String post;
	public String uid;
	public String text;
	public String company;
	public String name;
	public String flag;
	public String status;
    public String type;
	final MessageEntityComponent$ComFireMsg outer;

	public MessageEntityComponent$ComFireMsg$FireMsgZanBody(MessageEntityComponent$ComFireMsg msg) {
		super(msg);
		outer = msg;
	}
	
}
