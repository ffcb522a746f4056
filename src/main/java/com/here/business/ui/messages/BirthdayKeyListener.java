/*
 * Turns a Search or Enter key on the birthday screen into a new search: the keyword is read from
 * the input, paging restarts at offset zero and the old tips are cleared before searchBirthdays
 * runs.
 */
package com.here.business.ui.messages;

import android.view.KeyEvent;
import android.view.View;

class BirthdayKeyListener implements View.OnKeyListener {
    
    final BirthdayActivity activity;
    
    BirthdayKeyListener(BirthdayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
            // The view's tag flips between null and 1 on each matching key event, so only every
            // other event starts a search; a key press normally arrives as a down event and an up
            // event.
            if (v.getTag() == null) {
                v.setTag(1);
                activity.searchInput.clearFocus(); 
                activity.keyword = activity.searchInput.getText().toString();
                activity.offset = 0;
                activity.tips.clear();
                activity.searchBirthdays(false);
            } else {
                v.setTag(null);
            }
            // Both keys are consumed even on the skipped event, so the view never handles them
            // itself.
            return true;
        }
        return false;
    }

}
