package com.here.business.message;

import java.io.Serializable;

/**
 * One count entry. number and total are boxed and may be null.
 */
public class MessageEntityComponent$ComNumberTips$MsgNumberTips implements Serializable{

    public String unique_id;
    public Integer number;
    public String type;
    public Integer total;
    final MessageEntityComponent$ComNumberTips outer;

    public MessageEntityComponent$ComNumberTips$MsgNumberTips(MessageEntityComponent$ComNumberTips tips) {
        outer = tips;
    }
}
