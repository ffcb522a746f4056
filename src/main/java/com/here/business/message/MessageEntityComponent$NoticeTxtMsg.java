package com.here.business.message;

import java.io.Serializable;

/**
 * One text notice. type is a primitive int, so it is 0 unless assigned.
 */
public class MessageEntityComponent$NoticeTxtMsg implements Serializable {

    public int type;
    public String unique_id;

    public String text;
    public String addtime;
    final MessageEntityComponent outer;

    public MessageEntityComponent$NoticeTxtMsg(MessageEntityComponent component) {
        outer = component;
    }

}
