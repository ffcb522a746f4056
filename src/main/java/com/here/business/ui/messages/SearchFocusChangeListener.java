/*
 * Shows the soft keyboard when the search field gains focus, and hides it by the field's window
 * token when focus is lost.
 */
package com.here.business.ui.messages;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {

    final RecMoreContactsActivity activity;

    SearchFocusChangeListener(RecMoreContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.inputMethodManager.showSoftInput(v, 0);
        } else {
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
