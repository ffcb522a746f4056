/*
 * Adapter over SuperCardActivity.impressionLabels that inflates a fresh impression item for every
 * position. The position equal to size - 1 shows the add item, and every other position shows the
 * label one index ahead.
 */
package com.here.business.ui.supercard;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;

class ImpressionAdapter extends BaseAdapter {
	final SuperCardActivity activity;

	ImpressionAdapter(SuperCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count is capped at 49. A list of 10 gives 10; a list of 60 gives 49, and then no
		// position reaches size - 1, so the add item is not drawn.
		return activity.impressionLabels.size() < 50 ? activity.impressionLabels
				.size() : 49;
	}

	@Override
	public Object getItem(int arg0) {
		return activity.impressionLabels.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// The convertView passed in arg1 is overwritten, so a new view is inflated on every call.
		arg1 = LayoutInflater.from(activity).inflate(
				R.layout.super_card_impression_item, null);
		TextView textView = (TextView) arg1.findViewById(R.id.impression_tv);
		((ImageView) arg1.findViewById(R.id.impression_citizen)).setVisibility(View.GONE);
		((LinearLayout) arg1.findViewById(R.id.impression_container)).setGravity(Gravity.CENTER);
		
		// 最后一个为添加按钮
		if (arg0 + 1 == activity.impressionLabels.size()) {
			
			arg1.setBackgroundResource(R.drawable.super_card_impression_add_bg);
			textView.setText(activity.context
					.getString(R.string.impression_label_add));
			textView.setTextColor(activity.context.getResources().getColor(
					R.color.impression_label_add_color));
		} else {
			arg1.setBackgroundResource(R.drawable.super_card_impression_bg);
			// Labels are read at arg0 + 1, so entry 0 never appears as text; for example, position
			// 2 shows label 3.
			textView.setText(activity.impressionLabels.get(arg0 + 1));
			textView.setTextColor(activity.context.getResources().getColor(
					R.color.impression_label_text));
		}

		return arg1;
	}
}
