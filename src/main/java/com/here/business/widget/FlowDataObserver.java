/*
 * Keeps a ViewFlow in step with its adapter. On a change, it looks for the adapter position whose
 * item equals the child at currentBufferIndex, stores that position as currentAdapterIndex if one
 * matches, and then refreshes the views. Invalidation is ignored.
 */
package com.here.business.widget;

import android.database.DataSetObserver;
import android.view.View;

class FlowDataObserver extends DataSetObserver {
    final ViewFlow owner;

    FlowDataObserver(ViewFlow viewflow) {
        super();
        owner = viewflow;
    }

    public void onChanged() {
        View view = owner.getChildAt(owner.currentBufferIndex);
        if (view != null) {
            for (int i = 0; i < owner.adapter.getCount(); i++)
                if (view.equals(owner.adapter.getItem(i))) {
                    owner.currentAdapterIndex = i;
                    break;
                }

        }
        owner.refreshViews();
    }

    public void onInvalidated() {
    }
}
