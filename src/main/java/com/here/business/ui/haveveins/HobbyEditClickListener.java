/*
 * Opens EditTravelItemActivity for typing a custom hobby tag, passing from = 9 and the given list,
 * with request code 10 for the hobby activity's onActivityResult.
 */
package com.here.business.ui.haveveins;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.ui.supercard.edit.EditTravelItemActivity;

import java.util.ArrayList;

class HobbyEditClickListener implements View.OnClickListener {
    private final ArrayList list;
    final HaveveinHobbyActivity activity;

    HobbyEditClickListener(HaveveinHobbyActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // Strictly below 50 is required here because the new tag must still fit within the cap of
        // 50; at 50 a toast states the limit instead.
        if (activity.addedTags.size() < 50) {
            activity.startActivityForResult(new Intent(activity, EditTravelItemActivity.class).putExtra("from", 9).putExtra("list", this.list), 10);
        } else {
            Toast.makeText(activity, activity.getString(R.string.tag_count_limitation_50), Toast.LENGTH_SHORT).show();
        }
    }
}
