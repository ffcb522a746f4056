/*
 * Orders message-list rows for display. Rows with a greater top string come first, and within
 * equal top values newer rows come first.
 */
package com.here.business.ui.messages;

import com.here.business.bean.db.DBMessageList;

import java.util.Comparator;

/**
 * Raw Comparator. compare casts both arguments, so any element that is not a DBMessageList throws
 * ClassCastException.
 */
class MessageListComparator implements Comparator {

    final MessagesFragment fragment;

    MessageListComparator(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Example: top "1" sorts before "0" whatever the times. With equal tops, time 200 sorts before
     * time 100, and equal times return 0.
     */
    public int compareMessageList(DBMessageList dbMessageList, DBMessageList other) {
        if (dbMessageList.getTop().compareTo(other.getTop()) > 0) {
            return -1;
        } else if (dbMessageList.getTop().compareTo(other.getTop()) == 0) {
            if (dbMessageList.getTime() < other.getTime()) {
                return 1;
            } else if (dbMessageList.getTime() > other.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return 1;
        }
    }

    @Override
    public int compare(Object object, Object object1) {
        return compareMessageList((DBMessageList) object, (DBMessageList) object1);
    }
}
