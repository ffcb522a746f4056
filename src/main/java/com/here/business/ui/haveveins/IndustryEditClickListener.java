/*
 * Opens EditTravelItemActivity for a custom industry tag with from = 8, the given list and request
 * code 10, unless six tags are already selected, in which case a toast states the limit of six
 * instead.
 */
package com.here.business.ui.haveveins;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.ui.supercard.edit.EditTravelItemActivity;

import java.util.ArrayList;

class IndustryEditClickListener implements View.OnClickListener {
    private final ArrayList list;
    final IndustryPostSeledActivity activity;

    IndustryEditClickListener(IndustryPostSeledActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedTags.size() < 6) {
            activity.startActivityForResult(new Intent(activity.context2, EditTravelItemActivity.class).putExtra("from", 8).putExtra("list", this.list), 10);
        } else {
            Toast.makeText(activity.context2, activity.context2.getString(R.string.tag_count_limitation_6), Toast.LENGTH_SHORT).show();
        }
    }
}
