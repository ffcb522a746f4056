package com.here.business.message;

/**
 * Body for sender 700000. Its badgeId must be numeric text, since it becomes the sysId.
 */
public class MessageEntityComponent$ComFireMsg$FireMsgBadgeOneBody extends MessageEntityComponent$ComFireMsg$BaseBodyFireMsg {

    public String badgeId;
    ;
    public String badgeName;
    ;
    public String badgeUrl;
    ;
    public String flag;
    ;
    public String status;
    ;
    public String attention;
    public String text;
    public String uid;
    public String name;
    public String post;
    public String company;
    public String type;
    /**
     * Hides the base class outer field; both fields are set to the same message.
     */
    final MessageEntityComponent$ComFireMsg outer;

    public MessageEntityComponent$ComFireMsg$FireMsgBadgeOneBody(MessageEntityComponent$ComFireMsg msg) {
        super(msg);
        outer = msg;
    }
}
