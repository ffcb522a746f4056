/*
 * Expands or collapses an industry group's sub-items when its row is clicked. The clicked view's
 * tag is the MyLinkedView to fill, and the arrow ImageView's own tag keeps the state between
 * clicks, so each click flips it.
 */
package com.here.business.ui.haveveins;

import android.view.View;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.widget.MyLinkedView;

class IndustryTagToggleListener implements View.OnClickListener {
    private final ImageView imageView;
    private final int position;
    final IndustryPostSeledActivity activity;

    IndustryTagToggleListener(IndustryPostSeledActivity activity, ImageView imageView, int position) {
        this.activity = activity;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            MyLinkedView linkedView = (MyLinkedView) v.getTag();
            // the image view's tag holds the current expand state (0 or 3)
            int opState = 0;
            if (this.imageView.getTag() != null) {
                opState = ((Integer) this.imageView.getTag()).intValue();
            }
            // State 0, or no tag yet, calls loadSubItems with third argument 0 and stores 3; state
            // 3 calls it with 3 and stores 0, swapping the arrow image each time.
            if (opState == 0) {
                this.imageView.setTag(Integer.valueOf(3));
                activity.loadSubItems(linkedView, this.position, 0);
                this.imageView.setBackgroundResource(R.drawable.industry_item_closed);
                return;
            }
            this.imageView.setTag(Integer.valueOf(0));
            activity.loadSubItems(linkedView, this.position, 3);
            this.imageView.setBackgroundResource(R.drawable.industry_item_open);
        }
    }
}
