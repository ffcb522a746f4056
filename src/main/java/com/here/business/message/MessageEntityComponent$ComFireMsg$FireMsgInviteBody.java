package com.here.business.message;

/**
 * Body for sender 700001. In text, Ta and TA are replaced by name.
 */
public class MessageEntityComponent$ComFireMsg$FireMsgInviteBody extends MessageEntityComponent$ComFireMsg$BaseBodyFireMsg{

	public String company;
	public String uid;
	public String attention;
	public String flag;
	public String post;
	public String name;
	public String time;
	public String status;
	public String text;
	public String type;
	final MessageEntityComponent$ComFireMsg outer;

	public MessageEntityComponent$ComFireMsg$FireMsgInviteBody(MessageEntityComponent$ComFireMsg msg) {
		super(msg);
		outer = msg;
	}

}
