/*
 * Builds the swipe menu for a collection row: one item with a fixed background color, a width
 * given in dp and a titled white label.
 */
package com.here.business.ui.mine;

import com.here.business.R;
import com.here.business.utils.DensityUtils;
import com.here.business.widget.swipemenulistview.SwipeMenu;
import com.here.business.widget.swipemenulistview.SwipeMenuCreator;
import com.here.business.widget.swipemenulistview.SwipeMenuItem;

class CollectionMenuCreator implements SwipeMenuCreator {
    final CollectionListActivity activity;

    CollectionMenuCreator(CollectionListActivity activity) {
        this.activity = activity;
    }

    private void createMenuItem(SwipeMenu menu) {
        SwipeMenuItem menuitem = new SwipeMenuItem(this.activity.getApplicationContext());
        menuitem.setBackground(R.color.color_7f090009);
        // The 75 dp width is converted to pixels with the activity context.
        menuitem.setWidth(DensityUtils.dip2px(this.activity.context, 75.0F));
        menuitem.setTitle(R.string.string_7f0b04ad);
        menuitem.setTitleSize(17);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        menuitem.setTitleColor(-1);
        menu.addMenuItem(menuitem);
    }

    @Override
    public void create(SwipeMenu menu) {
        createMenuItem(menu);
    }
}
