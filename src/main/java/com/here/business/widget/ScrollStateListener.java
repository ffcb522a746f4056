/*
 * List scroll listener with an added callback for a view that becomes visible.
 */
package com.here.business.widget;

import android.view.View;
import android.widget.AbsListView;

public interface ScrollStateListener extends AbsListView.OnScrollListener {

    public void onScrollItemVisible(View v);
}
