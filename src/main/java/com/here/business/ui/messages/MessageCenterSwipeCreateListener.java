/*
 * Delegates building each swipe menu of the message center list to the activity's createSwipeMenu,
 * so the menu's contents are defined in the activity.
 */
package com.here.business.ui.messages;

import com.here.business.widget.swipemenulistview.SwipeMenu;
import com.here.business.widget.swipemenulistview.SwipeMenuCreator;

class MessageCenterSwipeCreateListener implements SwipeMenuCreator {
    
    final MessageCenterActivity activity;
    
    MessageCenterSwipeCreateListener(MessageCenterActivity activity) {
        this.activity = activity;
    }
    
    // create menu of type
    @Override
    public void create(SwipeMenu menu) {
        activity.createSwipeMenu(menu);
    }

}
