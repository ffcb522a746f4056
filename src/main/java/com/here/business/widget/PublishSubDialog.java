/*
 * Builds a dialog listing the kinds a post can be published as, one TextView per string in NAMES,
 * and passes the chosen kind to the PublishActivity it was made for. Each row's tag is its index
 * in NAMES, so the order of the array is the order of the indexes flushLayout receives.
 */
package com.here.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.mine.PublishActivity;

/**
 * The kinds a post can be published as: a tap hands the kind's index and name to
 * PublishActivity.flushLayout (0 event, 1 project, 2 job, 3 vote, 4 funding).
 */
public class PublishSubDialog extends Dialog implements View.OnClickListener {
	private static final int[] NAMES = { R.string.pub_tag_activities, R.string.pub_tag_project,
			R.string.pub_tag_job, R.string.text_vote, R.string.havevein_publish_raise_public };
	private final PublishActivity publish;

	public PublishSubDialog(Context context, PublishActivity publish) {
		super(context, R.style.customDialog);
		this.publish = publish;
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < NAMES.length; i++) {
			TextView item = new TextView(context);
			item.setText(NAMES[i]);
			item.setTag(i);
			// The padding is in raw pixels, not dp.
			item.setPadding(40, 30, 40, 30);
			item.setOnClickListener(this);
			list.addView(item);
		}
		setContentView(list);
	}

	@Override
	public void onClick(View v) {
		// The tag set in the constructor gives the index back, and the same index picks the name,
		// so index and name always match; the dialog closes after each pick.
		int tag = (Integer) v.getTag();
		publish.flushLayout(tag, getContext().getString(NAMES[tag]));
		dismiss();
	}
}
