package com.here.business.message;

import java.io.Serializable;

/**
 * One count, num, with its server unique_id. Nothing here converts it.
 */
public class MessageEntityComponent$ComNewFocusNum$NewFocusNum implements Serializable{


    public String unique_id;
    public Integer num;
    final MessageEntityComponent$ComNewFocusNum outer;

    public MessageEntityComponent$ComNewFocusNum$NewFocusNum(MessageEntityComponent$ComNewFocusNum focusNum) {
        outer = focusNum;
    }

}
