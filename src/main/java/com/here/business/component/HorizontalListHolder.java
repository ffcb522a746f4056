/*
 * View holder for a horizontal list section, holding its title text and RecyclerView plus the
 * factory that created it.
 */
package com.here.business.component;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

/**
 * 横向列表的ViewHolder
 */
public class HorizontalListHolder {

    final SearchTagViewFactory factory;

    public TextView title; // 标题
    public RecyclerView recyclerView; // 横向列表

    public HorizontalListHolder(final SearchTagViewFactory factory) {
        this.factory = factory;
    }
}
