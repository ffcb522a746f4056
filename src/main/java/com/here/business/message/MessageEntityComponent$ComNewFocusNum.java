package com.here.business.message;

import java.util.List;

/**
 * List of counts kept as received. Nothing here converts them.
 */
public class MessageEntityComponent$ComNewFocusNum extends IMessage {

    public List<MessageEntityComponent$ComNewFocusNum$NewFocusNum> data;
    final MessageEntityComponent outer;

    public MessageEntityComponent$ComNewFocusNum(MessageEntityComponent component) {
        super();
        outer = component;
    }
}
