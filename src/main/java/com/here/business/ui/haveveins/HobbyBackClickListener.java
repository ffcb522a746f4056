/*
 * Finishes the hobby activity on a back click without setting a result, so the caller gets
 * RESULT_CANCELED unless a result was set earlier.
 */
package com.here.business.ui.haveveins;

import android.view.View;

class HobbyBackClickListener implements View.OnClickListener {
    final HaveveinHobbyActivity activity;

    HobbyBackClickListener(HaveveinHobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
