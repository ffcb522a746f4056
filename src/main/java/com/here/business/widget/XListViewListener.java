/*
 * Callback interface with a refresh hook and a load-more hook.
 */
package com.here.business.widget;

public interface XListViewListener {
    public abstract void onRefresh();

    public abstract void onLoadMore();
}
