/*
 * Removes the message at the swiped row's position whenever any item of its swipe menu is clicked;
 * the item index is ignored and false is returned to the swipe list.
 */
package com.here.business.ui.messages;

import com.here.business.widget.swipemenulistview.SwipeMenu;
import com.here.business.widget.swipemenulistview.SwipeMenuItemClickListener;

class MessageCenterSwipeItemListener implements SwipeMenuItemClickListener {

    final MessageCenterActivity activity;
    
    MessageCenterSwipeItemListener(MessageCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        activity.removeMessage(position);
        return false;
    }

}
