/*
 * Toggles one hobby tag on click: the clicked view's tag holds the TextView whose trimmed text is
 * the tag value, and addedTags is the shared selection the confirm listener returns and saves.
 */
package com.here.business.ui.haveveins;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;

class HobbyTagClickListener implements View.OnClickListener {
    final HaveveinHobbyActivity activity;

    HobbyTagClickListener(HaveveinHobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView tagTxtView = (TextView) v.getTag();
        if (tagTxtView != null) {
            String tagStr = tagTxtView.getText().toString().trim();
            if (tagStr != null) {
                // Selected tags are removed and styled as unselected; new ones are added only
                // while fewer than 50 are chosen, so at 50 a toast is shown and the view stays
                // unchanged.
                if (activity.addedTags.contains(tagStr)) {
                    activity.addedTags.remove(tagStr);
                    tagTxtView.setTextColor(activity.getResources().getColor(R.color.industry_unselected_tag_text));
                    v.setBackgroundResource(R.drawable.industry_unselected_tag_bg);
                } else if (activity.addedTags.size() < 50) {
                    activity.addedTags.add(tagStr);
                    tagTxtView.setTextColor(activity.getResources().getColor(R.color.industry_selected_tag_text));
                    v.setBackgroundResource(R.drawable.industry_selected_tag_bg);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.tag_count_limitation_50), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
