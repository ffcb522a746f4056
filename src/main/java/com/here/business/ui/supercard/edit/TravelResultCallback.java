package com.here.business.ui.supercard.edit;

import com.here.business.ui.main.ResultCallback;

class TravelResultCallback implements ResultCallback<String> {
    final EditTravelItemActivity activity;

    TravelResultCallback(EditTravelItemActivity editTravelItemActivity) {
        this.activity = editTravelItemActivity;
    }

    @Override
    public void onResult(String str, boolean z) {
        // The progress dialog closes on every result, including a null or empty one.
        this.activity.dismissProgressDialog();
        if (str != null && !str.equals("")) {
        }
    }
}
