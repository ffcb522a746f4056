package com.here.business.message;

import java.io.Serializable;

/**
 * One circle invitation. Unlike AttentionTip, time is already a Long and is stored without
 * parsing.
 */
public class MessageEntityComponent$CircleInvite implements Serializable {

    public String nickname;
    public String uid;
    public Long cid;
    public Long relation;
    public Long status;
    public Long flag;
    public String post;
    public String name;
    public Long time;
    public String company;
    public String unique_id;
    final MessageEntityComponent outer;

    public MessageEntityComponent$CircleInvite(MessageEntityComponent component) {
        outer = component;
    }
}
