package com.here.business.ui.mine;

import com.here.business.widget.swipemenulistview.SwipeMenu;
import com.here.business.widget.swipemenulistview.SwipeMenuItemClickListener;

class CollectionMenuItemClickListener implements SwipeMenuItemClickListener {
    final CollectionListActivity activity;

    CollectionMenuItemClickListener(CollectionListActivity activity) {
        this.activity = activity;
    }

    /**
     * Only logs the row position and the menu item index. It returns false and changes no data.
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        System.out.println("onMenuItemClick   position=" + position + "   index=" + index);
        return false;
    }
}
