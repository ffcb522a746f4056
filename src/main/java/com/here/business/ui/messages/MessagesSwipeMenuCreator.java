/*
 * Builds the swipe menu for each row of the messages fragment's list by view type: type 0 gets a
 * set-top item and a delete item, type 1 a cancel-top item and a delete item, and any other type
 * gets an empty menu. Every item is 75dp wide, converted to pixels with DensityUtils, with a title
 * size of 17 in white.
 */
package com.here.business.ui.messages;

import android.graphics.Color;

import com.here.business.R;
import com.here.business.utils.DensityUtils;
import com.here.business.widget.swipemenulistview.SwipeMenu;
import com.here.business.widget.swipemenulistview.SwipeMenuCreator;
import com.here.business.widget.swipemenulistview.SwipeMenuItem;

class MessagesSwipeMenuCreator implements SwipeMenuCreator {

    final MessagesFragment fragment;
    
    MessagesSwipeMenuCreator(MessagesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void create(SwipeMenu menu) {
        // In both menus the top action is added before delete, so in the order the items were
        // added the top action comes first and delete second.
        switch (menu.getViewType()) {
        case 0:
            addFirstMenuItems(menu);
            break;
        case 1:
            addSecondMenuItems(menu);
            break;
        }
    }
    
    private void addFirstMenuItems(SwipeMenu menu) {
        SwipeMenuItem topItem = new SwipeMenuItem(fragment.activity.getApplicationContext());
        topItem.setBackground(R.color.color_7f090020);
        topItem.setWidth(DensityUtils.dp2px(fragment.activity, 75.0F));
        topItem.setTitle(R.string.chat_settop);
        topItem.setTitleSize(17);
        topItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(topItem);

        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.activity.getApplicationContext());
        deleteItem.setBackground(R.color.color_7f090009);
        deleteItem.setWidth(DensityUtils.dp2px(fragment.activity, 75.0F));
        deleteItem.setTitle(R.string.delete);
        deleteItem.setTitleSize(17);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
    
    private void addSecondMenuItems(SwipeMenu menu) {
        // Matches the type 0 menu except that the first item's title is cancel_top instead of
        // chat_settop.
        SwipeMenuItem nopTopItem = new SwipeMenuItem(fragment.activity.getApplicationContext());
        nopTopItem.setBackground(R.color.color_7f090020);
        nopTopItem.setWidth(DensityUtils.dp2px(fragment.activity, 75.0F));
        nopTopItem.setTitle(R.string.cancel_top);
        nopTopItem.setTitleSize(17);
        nopTopItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(nopTopItem);

        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.activity.getApplicationContext());
        deleteItem.setBackground(R.color.color_7f090009);
        deleteItem.setWidth(DensityUtils.dp2px(fragment.activity, 75.0F));
        deleteItem.setTitle(R.string.delete);
        deleteItem.setTitleSize(17);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

}
