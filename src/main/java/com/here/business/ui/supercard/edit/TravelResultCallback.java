/*
 * When the save request answers with a non-empty body, returns the trimmed text of contentEdit as
 * the 'text' extra with RESULT_OK and finishes. Any non-empty body counts as success. The progress
 * dialog closes in every case.
 */
package com.here.business.ui.supercard.edit;

import android.app.Activity;
import android.content.Intent;

import com.here.business.ui.main.ResultCallback;

class TravelResultCallback implements ResultCallback<String> {
    final EditTravelItemActivity activity;

    TravelResultCallback(EditTravelItemActivity editTravelItemActivity) {
        this.activity = editTravelItemActivity;
    }

    @Override
    public void onResult(String str, boolean z) {
        this.activity.dismissProgressDialog();
        if (str != null && !str.equals("")) {
            this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("text", this.activity.contentEdit.getText().toString().trim()));
            this.activity.finish();
        }
    }
}
