/*
 * Closes FindGeoActivity's progress dialog when a result arrives and, for a non-null, non-empty
 * result, calls parseResponse with the showResult flag fixed at construction.
 */
package com.here.business.ui.discover;

import com.here.business.ui.main.ResultCallback;

class FindGeoSearchCallback implements ResultCallback<String> {
    final FindGeoActivity activity;
    private final boolean showResult;
    
    FindGeoSearchCallback(FindGeoActivity activity, boolean showResult) {
        this.activity = activity;
        this.showResult = showResult;
    }
    
    @Override
    public void onResult(String result, boolean offline) {
        // This runs before the check, so the dialog also closes on an empty or null result.
        activity.dismissProgressDialog();
        if (result != null && !result.equals("")) {
            activity.parseResponse(result, showResult);
        }
    }
}
