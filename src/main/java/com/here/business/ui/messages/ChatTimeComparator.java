/*
 * Orders chats by ascending getTime using compareTo. A non-DBChat argument throws
 * ClassCastException, and a null time throws NullPointerException.
 */
package com.here.business.ui.messages;

import com.here.business.bean.db.DBChat;

import java.util.Comparator;

class ChatTimeComparator implements Comparator {

    final BaseChatActivity activity;

	ChatTimeComparator(BaseChatActivity activity){
		this.activity = activity;
	}

	public int compareByTime(DBChat chat1, DBChat chat2) {
		return chat1.getTime().compareTo(chat2.getTime());
	};

	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareByTime((DBChat) lhs, (DBChat) rhs);
	}
	
}
