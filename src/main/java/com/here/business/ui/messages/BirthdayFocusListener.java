/*
 * Shows the soft keyboard when the birthday screen's view gains focus, and hides it through the
 * view's window token when focus leaves.
 */
package com.here.business.ui.messages;

import android.view.View;

class BirthdayFocusListener implements View.OnFocusChangeListener {

    final BirthdayActivity activity;

    BirthdayFocusListener(BirthdayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.inputManager.showSoftInput(v, 0);
        } else {
            activity.inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
