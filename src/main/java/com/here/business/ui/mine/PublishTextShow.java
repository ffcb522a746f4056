/*
 * setPubItem builds a SpannableString of the text and adds one color span for every occurrence of
 * each item before setting it on the view.
 */
package com.here.business.ui.mine;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.here.business.R;

import java.util.List;

/**
 * Shows the text of a post or review in a view, each of the items it names (info: the people or
 * topics it mentions) in the link color.
 */
public class PublishTextShow {

	public void setPubItem(String text, Context context, TextView view, List<String> info) {
		// A null text shows as empty, and then no item can match.
		String shown = text == null ? "" : text;
		SpannableString span = new SpannableString(shown);
		if (info != null) {
			int color = context.getResources().getColor(R.color.link);
			for (String item : info) {
				// Each search starts after the last match, so text "@Ann, @Ann" with item "@Ann"
				// colors 0 to 4 and 6 to 10; an empty item is skipped because indexOf would keep
				// finding it at the same place.
				for (int at = item.length() == 0 ? -1 : shown.indexOf(item); at >= 0; at = shown.indexOf(item, at + item.length())) {
					span.setSpan(new ForegroundColorSpan(color), at, at + item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		view.setText(span);
	}
}
