/*
 * Queries the device contacts matching the fragment's current search text, stores the cursor on
 * the fragment and then messages the fragment's handler to update the view.
 */
package com.here.business.ui.messages;

import com.here.business.R;
import com.here.business.utils.UIUtils;

class ChatMoreRecommendMobileLoadTask implements Runnable {

    final ChatMoreRecommendMobileContactFragement fragment;
    
    ChatMoreRecommendMobileLoadTask(ChatMoreRecommendMobileContactFragement fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        try {
            fragment.cursor = fragment.queryContacts(fragment.searchInput.getText().toString());
            fragment.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            UIUtils.showToast(R.string.contact_permission_denied);
        }
    }

}
