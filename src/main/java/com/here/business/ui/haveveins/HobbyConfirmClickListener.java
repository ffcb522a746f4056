/*
 * Confirms the hobby tag choice: returns the chosen tags to the caller and saves them to the card
 * field before closing the screen.
 */
package com.here.business.ui.haveveins;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.supercard.InfoMethod;

class HobbyConfirmClickListener implements View.OnClickListener {
    final HaveveinHobbyActivity activity;

    HobbyConfirmClickListener(HaveveinHobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null list or one above 50 entries leaves the screen open with no feedback at all.
        if (activity.addedTags != null && activity.addedTags.size() <= 50) {
            Intent intent = new Intent();
            intent.putExtra("data", activity.addedTags);
            // Tags return as "data" and are saved as "mytag" joined by
            // joinWithBar.
            activity.setResult(Activity.RESULT_OK, intent);
            new InfoMethod().saveCardField(activity, activity, "mytag", new InfoMethod().joinWithBar(activity.addedTags));
            activity.finish();
        }
    }
}
