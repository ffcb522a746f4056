/*
 * Updates ShowPhotosActivity when the pager settles on a new page. It stores the page as position,
 * shows a 1-based counter, and fills the note field from that photo's note or clears it. A null
 * list entry updates only the position and the counter.
 */
package com.here.business.ui.supercard.edit;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.here.business.bean.SuperCardFirstResult;
import com.here.business.ui.supercard.InfoMethod;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShowPhotosActivity activity;

    PhotoPageChangeListener(ShowPhotosActivity showPhotosActivity) {
        this.activity = showPhotosActivity;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int i2) {
    }

    public void onPageSelected(int i) {
        this.activity.position = i;
        // Example: page 0 of five photos shows "1 / 5".
        this.activity.indexView.setText(new StringBuilder(String.valueOf(i + 1)).append(" / ").append(this.activity.photos.size()).toString());
        if (this.activity.photos.get(i) != null) {
            // A note that passes isValidText is shown visible, whoever owns the photo.
            if (InfoMethod.isValidText(((SuperCardFirstResult.PhotoInfo) this.activity.photos.get(i)).note)) {
                this.activity.noteEdit.setText(((SuperCardFirstResult.PhotoInfo) this.activity.photos.get(i)).note);
                this.activity.noteEdit.setVisibility(View.VISIBLE);
                return;
            }
            // With no note, the field stays visible and empty only for the user's own photos in
            // editable mode; INVISIBLE keeps its space.
            if (!this.activity.uid.equals(ShowPhotosActivity.myUid) || this.activity.readOnly) {
                this.activity.noteEdit.setVisibility(View.INVISIBLE);
            } else {
                this.activity.noteEdit.setVisibility(View.VISIBLE);
            }
            // Clearing the text keeps the previous page's note from showing on a photo without
            // one.
            this.activity.noteEdit.setText("");
        }
    }
}
