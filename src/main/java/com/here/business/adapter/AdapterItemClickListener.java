/*
 * Forwards a click on a row's button to the adapter's IndexListener. It reads the holder's
 * position at click time, so the position follows the row when the view is recycled.
 */
package com.here.business.adapter;

import android.view.View;

class AdapterItemClickListener implements View.OnClickListener {
    final ActivityManagerAdapter adapter;

    private final CircleItemHolder holder;

    AdapterItemClickListener(ActivityManagerAdapter activityManagerAdapter, CircleItemHolder holder) {
        this.adapter = activityManagerAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onIndexChanged(holder.position);
        }
    }
}
