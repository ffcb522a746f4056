package com.here.business.ui.mine;

import com.here.business.widget.swipemenulistview.SwipeMenu;
import com.here.business.widget.swipemenulistview.SwipeMenuItemClickListener;

class CollectionMenuItemClickListener implements SwipeMenuItemClickListener {
    final CollectionListActivity activity;

    CollectionMenuItemClickListener(CollectionListActivity paramCollectionListActivity) {
        this.activity = paramCollectionListActivity;
    }

    /**
     * Only logs the row position and the menu item index. It returns false and changes no data.
     */
    @Override
    public boolean onMenuItemClick(int paramInt1, SwipeMenu paramSwipeMenu, int paramInt2) {
        System.out.println("onMenuItemClick   position=" + paramInt1 + "   index=" + paramInt2);
        return false;
    }
}
