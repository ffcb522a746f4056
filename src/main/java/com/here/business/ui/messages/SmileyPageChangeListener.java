/*
 * Relays the smiley pager's page changes to its chat screen; only a finished selection matters,
 * while scrolling and state changes are ignored.
 */
package com.here.business.ui.messages;

import android.support.v4.view.ViewPager;

/**
 * Moves the highlighted dot under the smiley pager to the page shown.
 */
class SmileyPageChangeListener implements ViewPager.OnPageChangeListener {
    final BaseChatActivity activity;

    SmileyPageChangeListener(BaseChatActivity activity) {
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
        // The index is the new page's position, passed on unchanged, so dot i stands for page i.
        activity.updateSmileyIcons(index);
    }
}
