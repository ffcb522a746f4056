/*
 * Removes the image whose index is the Integer tag that ImageGridAdapter2.getView set on the
 * delete icon, lowers selectedCount by one and redraws; an index outside paths is ignored.
 */
package com.here.business.adapter;

import android.view.View;

class ImageDeleteClickListener implements View.OnClickListener {
    final ImageGridAdapter2 owner;

    ImageDeleteClickListener(ImageGridAdapter2 owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        int p = ((Integer) view.getTag()).intValue();
        if (owner.paths != null && owner.paths.size() > p) {
            owner.paths.remove(p);
            owner.selectedCount--;
            owner.notifyDataSetChanged(); //更新act列表

        }
        if (owner.selectedCount > -1) {
        }
    }
}
