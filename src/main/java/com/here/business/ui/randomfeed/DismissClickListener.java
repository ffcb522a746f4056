/*
 * Closes the fragment's dialog on click. It reads the dialog field directly, so createDialog must
 * already have built it.
 */
package com.here.business.ui.randomfeed;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final OpportunityLongClickDialogFragment fragment;

    DismissClickListener(OpportunityLongClickDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
