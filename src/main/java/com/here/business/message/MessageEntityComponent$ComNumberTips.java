package com.here.business.message;

import java.util.List;

/**
 * Count entries with plain accessors. data stays null until it is set, and getData returns the
 * list itself.
 */
public class MessageEntityComponent$ComNumberTips extends IMessage {

    public List<MessageEntityComponent$ComNumberTips$MsgNumberTips> data;
    final MessageEntityComponent outer;

    public MessageEntityComponent$ComNumberTips(MessageEntityComponent component) {
        super();
        outer = component;
    }

    public List<MessageEntityComponent$ComNumberTips$MsgNumberTips> getData() {
        return data;
    }

    public void setData(List<MessageEntityComponent$ComNumberTips$MsgNumberTips> data) {
        this.data = data;
    }

}
