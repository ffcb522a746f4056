package com.here.business.ui.supercard.edit;

import android.widget.RadioGroup;

import com.here.business.R;

/**
 * Each of the three radio buttons the screen checks (privacy1, privacy2, privacy3) sets privacy to
 * a fixed value: 0, 4 or 1. Any other id leaves privacy unchanged.
 */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final EditContacItemActivity activity;

    CheckedChangeListener(EditContacItemActivity editContacItemActivity) {
        this.activity = editContacItemActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.privacy1:
                this.activity.privacy = 0;
                return;
            case R.id.privacy2:
                this.activity.privacy = 4;
                return;
            case R.id.privacy3:
                this.activity.privacy = 1;
                return;
            default:
                return;
        }
    }
}
