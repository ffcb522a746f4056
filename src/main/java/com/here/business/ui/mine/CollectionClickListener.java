/*
 * Closes the CollectionListActivity dialog on any click of the view it is attached to.
 */
package com.here.business.ui.mine;

import android.view.View;

class CollectionClickListener implements View.OnClickListener {
    final CollectionListActivity activity;

    CollectionClickListener(CollectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
    }
}
