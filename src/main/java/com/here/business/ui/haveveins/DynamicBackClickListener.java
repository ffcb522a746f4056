/*
 * Closes the activity returned by DynamicActivity.getActivity() when the back control is clicked,
 * ending the dynamic screen.
 */
package com.here.business.ui.haveveins;

import android.view.View;

class DynamicBackClickListener implements View.OnClickListener {
    final DynamicActivity activity;

    DynamicBackClickListener(DynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getActivity().finish();
    }
}
