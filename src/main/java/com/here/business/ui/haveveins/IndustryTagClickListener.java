/*
 * Toggles an industry tag in selectedTags, capped at six, and keeps the remaining-count label in
 * step. The clicked view's tag must be the TextView holding the tag text; its trimmed text is the
 * stored value.
 */
package com.here.business.ui.haveveins;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;

class IndustryTagClickListener implements View.OnClickListener {
    final IndustryPostSeledActivity activity;

    IndustryTagClickListener(IndustryPostSeledActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView tagTxtView = (TextView) v.getTag();
        if (tagTxtView != null) {
            String tagStr = tagTxtView.getText().toString().trim();
            if (tagStr != null) {
                if (activity.selectedTags.contains(tagStr)) {
                    activity.selectedTags.remove(tagStr);
                    tagTxtView.setTextColor(activity.context2.getResources().getColor(R.color.industry_unselected_tag_text));
                    v.setBackgroundResource(R.drawable.industry_unselected_tag_bg);
                } else if (activity.selectedTags.size() < 6) {
                    activity.selectedTags.add(tagStr);
                    tagTxtView.setTextColor(activity.context2.getResources().getColor(R.color.industry_selected_tag_text));
                    v.setBackgroundResource(R.drawable.industry_selected_tag_bg);
                } else {
                    Toast.makeText(activity.context2, activity.context2.getString(R.string.tag_count_limitation_6), Toast.LENGTH_SHORT).show();
                }
            }
            if (activity.selectedTags != null) {
                // The label shows how many more may be picked: with 4 selected, 6 - 4 gives "2" in
                // the tag_count_selected format; it is refreshed after every click, even a
                // rejected one.
                activity.countView.setText(String.format(activity.context2.getString(R.string.tag_count_selected), new StringBuilder(String.valueOf(6 - activity.selectedTags.size())).toString()));
            }
        }
    }
}
