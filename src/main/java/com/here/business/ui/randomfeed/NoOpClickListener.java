/*
 * Click handler whose onClick does nothing. Setting it on a view makes that view clickable with no
 * effect.
 */
package com.here.business.ui.randomfeed;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final OpportunityLongClickDialogFragment fragment;

    NoOpClickListener(final OpportunityLongClickDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
