/*
 * Keeps LocalImageBrowseActivity's currentIndex in step with the ViewPager and refreshes the
 * activity's checkbox whenever a page is selected. Scroll position and scroll state events are
 * ignored.
 */
package com.here.business.ui.common.photo;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LocalImageBrowseActivity activity;

    PageChangeListener(LocalImageBrowseActivity localImageBrowseActivity) {
        this.activity = localImageBrowseActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The checkbox follows the image now shown.
        activity.currentIndex = position;
        // Called only after currentIndex is written, so any read of it during the refresh sees the
        // new page.
        activity.updateCheckBox();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
