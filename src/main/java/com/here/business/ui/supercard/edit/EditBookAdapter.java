/*
 * Lists the activity's itemList as editable rows, followed by one add row and, when columnCount is
 * larger, blank filler rows. Each real row and the add row carries its position as a tag and gets
 * two click listeners and a text watcher. The click listeners can grow the list and set
 * activity.dirty, which getView consumes to focus the newly appended last entry.
 */
package com.here.business.ui.supercard.edit;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DeviceInfoUtils;

public class EditBookAdapter extends BaseAdapter {
	
	final EditBookActivity activity;
	public EditBookAdapter(EditBookActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// Example: columnCount 3 with one item gives 3 rows (item, add row, filler), while five
		// items give 6 rows.
		if (activity.columnCount <= activity.itemList.size()) {
			return activity.itemList.size() + 1;
		} else {
			return activity.columnCount;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so tags, listeners and text watchers are never
		// carried over from a recycled view.
		View v = LayoutInflater.from(activity).inflate(
				R.layout.list_item_book_cell, null);
		TextView txt = ((TextView) v.findViewById(R.id.txt_book_name));
		EditText editText = ((EditText) v
				.findViewById(R.id.edit_book_name));
		// Width is capped at the screen width minus 60 dp, and input is capped at 20 characters.
		editText.setMaxWidth(DeviceInfoUtils.getScreenWidth(activity.activity)
				- DeviceInfoUtils.dip2px(activity.activity, 60.0F));
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		TextView addText = ((TextView) v
				.findViewById(R.id.txt_book_add));
		editText.setFocusableInTouchMode(false);
		// Filler rows beyond the add row keep the delete button hidden and get no tags or
		// listeners.
		if (position > activity.itemList.size()) {
			v.findViewById(R.id.btn_book_del).setVisibility(View.INVISIBLE);
		} else {
			v.findViewById(R.id.btn_book_del).setVisibility(View.VISIBLE);
			if (position == activity.itemList.size() ) {
				txt.setTextColor(activity.getResources().getColor(
						R.color.nb_divider_line_color));
				addText.setTextColor(activity.getResources().getColor(
						R.color.nb_divider_line_color));
			} else {
				if (InfoMethod.isValidText(activity.itemList.get(position))) {
					editText.setText(activity.itemList.get(position));
				}
				txt.setTextColor(activity.getResources().getColor(
						R.color.txt_gray_dark));
				addText.setTextColor(activity.getResources().getColor(
						R.color.txt_gray_dark));
				// Consumes, once, the flag set by the click listeners, when drawing the entry they
				// just appended.
				if (activity.dirty && position == activity.itemList.size() - 1) {
					editText.setFocusableInTouchMode(true);
					editText.requestFocus();
					editText.setSelection(0);
					activity.dirty = false;
				}
			}
			v.findViewById(R.id.btn_book_del).setTag(position);
			editText.setTag(position);
			editText.setOnClickListener(new EditTextClickListener(this, editText));
			v.findViewById(R.id.btn_book_del).setOnClickListener(
					new AddButtonClickListener(this, editText));
			editText.addTextChangedListener(new ItemTextWatcher(this, position));
		}
		return v;
	}
	
}
