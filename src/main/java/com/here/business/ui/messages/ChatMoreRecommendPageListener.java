/*
 * Keeps the recommend screen's radio tabs in step with swipes on its view pager: selecting page 0
 * checks the first tab and page 1 the second, other pages change nothing, and scroll callbacks are
 * ignored.
 */
package com.here.business.ui.messages;

import android.support.v4.view.ViewPager;

class ChatMoreRecommendPageListener implements ViewPager.OnPageChangeListener {

    final ChatMoreRecommendActivity activity;
    
    ChatMoreRecommendPageListener(ChatMoreRecommendActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int index) {
        switch (index) {
        case 0:
            activity.firstTab.setChecked(true);
            break;
        case 1:
            activity.secondTab.setChecked(true);
            break;
        }
    }

}
