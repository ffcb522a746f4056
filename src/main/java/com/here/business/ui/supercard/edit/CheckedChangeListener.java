package com.here.business.ui.supercard.edit;

import android.widget.RadioGroup;

/**
 * Each of three radio ids sets privacy to a fixed value: 0, 4 or 1. Any other id leaves privacy
 * unchanged.
 */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final EditContacItemActivity activity;

    CheckedChangeListener(EditContacItemActivity editContacItemActivity) {
        this.activity = editContacItemActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case 2131166144:
                this.activity.privacy = 0;
                return;
            case 2131166145:
                this.activity.privacy = 4;
                return;
            case 2131166146:
                this.activity.privacy = 1;
                return;
            default:
                return;
        }
    }
}
