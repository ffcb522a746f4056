/*
 * Confirms a favorite add or remove on the dynamic screen once the server replies, then redraws
 * the feed list.
 */
package com.here.business.ui.haveveins;

import android.widget.Toast;

import com.here.business.R;
import com.here.business.ui.main.StringResultCallback;
import com.here.business.utils.StringUtils;

class DynamicActionResultCallback implements StringResultCallback<String> {
    final DynamicActivity activity;
    private final int type;

    DynamicActionResultCallback(DynamicActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResult(String result, boolean cached) {
        // Success is a raw substring match on "\"success\":1", so the reply must have no space
        // after the colon; an empty or failing reply leaves the UI untouched without feedback.
        if (!StringUtils.isEmpty(result) && result.contains("\"success\":1")) {
            // Type 0 means an add; every other value is reported as a removal.
            if (this.type == 0) {
                Toast.makeText(activity.context, activity.context.getString(R.string.added_favorites), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.context, activity.context.getString(R.string.removed_favorties), Toast.LENGTH_SHORT).show();
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
