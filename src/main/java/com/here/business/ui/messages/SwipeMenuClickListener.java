/*
 * Handles swipe-menu buttons on message list rows. Button 0 toggles pinning and button 1 deletes
 * the conversation, both through MessagesFragment.
 */
package com.here.business.ui.messages;

import com.here.business.bean.db.DBMessageList;
import com.here.business.widget.swipemenulistview.SwipeMenu;
import com.here.business.widget.swipemenulistview.SwipeMenuItemClickListener;

class SwipeMenuClickListener implements SwipeMenuItemClickListener {

    final MessagesFragment fragment;

    SwipeMenuClickListener(MessagesFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        DBMessageList msgList = fragment.messageList.get(position);
        switch (index) {// 置顶
        case 0:
            String top = msgList.getTop();
            // Top is a string flag: "0" pins the row and "1" unpins it. Any other value leaves it
            // unchanged.
            if ("0".equals(top)) {
                fragment.setMessageTop(fragment.messageList.get(position), true);
            } else if ("1".equals(top)) {
                fragment.setMessageTop(fragment.messageList.get(position), false);
            }
            break;// 删除
        case 1:
            // Deletion and pinning are delegated to the fragment, which owns the list and the
            // database.
            fragment.deleteMessage(fragment.messageList.get(position));
            break;
        }
        // Returns false whichever button was pressed.
        return false;
    }

}
