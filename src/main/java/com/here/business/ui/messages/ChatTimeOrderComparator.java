/*
 * Sorts DBChat objects oldest first by comparing their getTime values; passing any other type
 * makes the cast fail with ClassCastException.
 */
package com.here.business.ui.messages;

import com.here.business.bean.db.DBChat;

import java.util.Comparator;

class ChatTimeOrderComparator implements Comparator{

	final BaseChatActivity activity;
	
	ChatTimeOrderComparator(BaseChatActivity activity){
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
