/*
 * Shows the soft keyboard when a view in the phone contact recommend fragment gains focus, and
 * hides it through the view's window token when focus leaves, using the fragment's input manager.
 */
package com.here.business.ui.messages;

import android.view.View;

class ChatMoreRecommendMobileFocusListener implements View.OnFocusChangeListener {

    final ChatMoreRecommendMobileContactFragement fragment;
    
    ChatMoreRecommendMobileFocusListener(ChatMoreRecommendMobileContactFragement fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.inputManager.showSoftInput(v, 0);
        } else {
            fragment.inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
