/*
 * Focuses the row's text field and opens the keyboard on a tap. On the trailing add row it also
 * drops blank entries, appends an empty one and sets dirty, so the adapter's next getView focuses
 * that new last row.
 */
package com.here.business.ui.supercard.edit;

import android.view.View;
import android.widget.EditText;

class AddButtonClickListener implements View.OnClickListener {

	final EditBookAdapter adapter;
	private final EditText editText;
	
	AddButtonClickListener(EditBookAdapter adapter, EditText editText) {
		this.adapter = adapter;
		this.editText = editText;
	}
	
	@Override
	public void onClick(View v) {
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		adapter.activity.imm.showSoftInput(editText, 0);
		int position = (Integer) v.getTag();
		// The tag holds the row position set in getView, and a position equal to the list size is
		// the add row; for example, [a, "", b] tapped at 3 becomes [a, b, ""].
		if (position == adapter.activity.itemList.size()) {
			for (int i = 0; i < adapter.activity.itemList.size(); i++) {
				if (adapter.activity.itemList.get(i) == null
						|| adapter.activity.itemList.get(i).equals("")) {
					adapter.activity.itemList.remove(i);
					// stay on this index so the following entry is checked too
					i--;
				}
			}
			adapter.activity.itemList.add("");
			adapter.activity.dirty = true;
			adapter.notifyDataSetChanged();
		}
		adapter.activity.selectedPosition = position;
	}
	
}
