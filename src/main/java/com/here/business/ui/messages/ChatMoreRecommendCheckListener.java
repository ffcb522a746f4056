/*
 * Links the recommend screen's two radio tabs to its view pager: checking the first tab shows page
 * 0 and the second tab page 1, and any other id is ignored; ChatMoreRecommendPageListener syncs in
 * the other direction.
 */
package com.here.business.ui.messages;

import android.widget.RadioGroup;

import com.here.business.R;

class ChatMoreRecommendCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ChatMoreRecommendActivity activity;
    
    ChatMoreRecommendCheckListener(ChatMoreRecommendActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.bk_message_chat_more_recommend_first:
            activity.viewPager.setCurrentItem(0);
            break;
        case R.id.bk_message_chat_more_recommend_second:
            activity.viewPager.setCurrentItem(1);
            break;
        }
    }

}
