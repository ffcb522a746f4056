/*
 * Maps the five tab radio ids to the indices 0 to 4 and stores the index in the activity, then
 * recolors the dividers and switches the visible fragment.
 */
package com.here.business.ui.supercard;

import android.widget.RadioGroup;

import com.here.business.R;

class SuperCardRadioListener implements RadioGroup.OnCheckedChangeListener {
	final EditSuperCardActivity activity;
	SuperCardRadioListener(EditSuperCardActivity activity){
		this.activity=activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.friendTab1:
			this.activity.currentTab = 0;
			break;
		case R.id.friendTab2:
			this.activity.currentTab = 1;
			break;
		case R.id.friendTab3:
			this.activity.currentTab = 2;
			break;
		case R.id.friendTab4:
			this.activity.currentTab = 3;
			break;
		case R.id.friendTab5:
			this.activity.currentTab = 4;
			break;
		}
		// An unknown id leaves currentTab unchanged, so the current tab is drawn again.
		this.activity.updateTabColors(this.activity.currentTab);
		this.activity.switchTab(this.activity.currentTab);
	}
}
