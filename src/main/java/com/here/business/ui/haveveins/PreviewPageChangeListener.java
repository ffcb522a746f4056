/*
 * Keeps the preview activity's current position and its counter label in step with the pager.
 */
package com.here.business.ui.haveveins;

import android.support.v4.view.ViewPager;

final class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final HaveveinShowPicturePreviewActivity activity;

    PreviewPageChangeListener(HaveveinShowPicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The label is 1-based: selecting page 0 of 5 photos shows "1 / 5".
        activity.position = position;
        activity.counterView.setText(new StringBuilder(String.valueOf(activity.position + 1)).append(" / ").append(activity.photoUrls.size()).toString());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
