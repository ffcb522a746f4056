/*
 * Toggles an interest tag in the activity's selectedTags on each click and restyles both the tag
 * and the submit button. The submit button becomes clickable only once five or more tags are
 * selected.
 */
package com.here.business.ui.main;

import android.view.View;
import android.widget.TextView;

import com.here.business.R;

class TagClickListener implements View.OnClickListener {
	final LoginAddTagsActivity activity;
	private final TextView tagView;

	TagClickListener(LoginAddTagsActivity activity, TextView tagView) {
		super();
		this.activity = activity;
		this.tagView = tagView;
	}

	@Override
	public void onClick(View v) {
		// The tag string is stored on the clicked view. A view without one changes no selection,
		// but the submit button below is still restyled.
		String value = (String) v.getTag();
		if (value != null) {
			if (activity.selectedTags.contains(value)) {
				activity.selectedTags.remove(value);
				// The text color is set on tagView while the background is set on the clicked
				// view, so these two may be different views.
				tagView.setTextColor(activity.getResources().getColor(
						R.color.color4C4C4C));
				v.setBackgroundResource(R.drawable.interest_unselected);
			} else {
				activity.selectedTags.add(value);
				tagView.setTextColor(activity.getResources().getColor(
						R.color.white));
				v.setBackgroundResource(R.drawable.interest_selected);
			}
		}
		// The threshold of 5 here must match the 5 used in the remaining-count text below.
		if (activity.selectedTags.size() >= 5) {
			activity.submitView.setText(activity.getString(R.string.complete));
			activity.submitView
					.setBackgroundResource(R.drawable.selector_yellow_btn);
			activity.submitView.setTextColor(activity.getResources().getColor(
					R.color.white));
			activity.submitView.setClickable(true);
		} else {
			activity.submitView.setClickable(false);
			activity.submitView
					.setBackgroundResource(R.drawable.selector_grey_btn);
			activity.submitView.setTextColor(activity.getResources().getColor(
					R.color.color666666));

			if (activity.selectedTags.size() > 0
					&& activity.selectedTags.size() < 5) {
				// The placeholder gets the number of tags still missing; for example, 3 selected
				// gives "2".
				activity.submitView.setText(String
						.format(activity
								.getString(R.string.select_interests_less_x),
								(5 - activity.selectedTags.size()) + ""));
			} else if (activity.selectedTags.size() == 0) {
				activity.submitView.setText(activity
						.getString(R.string.select_interests_less));
			}
		}

	}
}
