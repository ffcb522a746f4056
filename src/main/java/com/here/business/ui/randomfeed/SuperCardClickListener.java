/*
 * On a tap of the nearby header's supercard view, runs InfoMethod's location check against the
 * fragment's activity, which onAttach must already have set.
 */
package com.here.business.ui.randomfeed;

import android.view.View;

import com.here.business.ui.supercard.InfoMethod;

class SuperCardClickListener implements View.OnClickListener {

    final OpportunityLongClickDialogFragment fragment;

    SuperCardClickListener(final OpportunityLongClickDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new InfoMethod().checkLocationForNewTag(fragment.activity);
    }
}
