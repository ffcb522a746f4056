package com.here.business.message;

import java.io.Serializable;

/**
 * One follow notice. relation, status and flag arrive as Long and may be null.
 */
public class MessageEntityComponent$AttentionTip implements Serializable {

    public String uid;
    public String nickname;
    public Long relation;
    public Long status;
    public Long flag;
    public String post;
    public String time;
    public String company;
    public String unique_id;
    final MessageEntityComponent outer;

    public MessageEntityComponent$AttentionTip(MessageEntityComponent component) {
        outer = component;
    }
}
