/*
 * View holder for a tag section, keeping references to its title, linked tag view and clickable
 * container, plus the creating factory.
 */
package com.here.business.component;

import android.view.View;
import android.widget.TextView;

import com.here.business.widget.MyLinkedView;

/**
 * 搜索标签的ViewHolder
 */
class SearchTagHolder {

    final SearchTagViewFactory factory;

    public TextView title;
    public MyLinkedView linkedView;
    public View container;

    SearchTagHolder(final SearchTagViewFactory factory) {
        this.factory = factory;
    }
}
