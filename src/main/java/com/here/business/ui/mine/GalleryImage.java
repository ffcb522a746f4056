/*
 * Holds one gallery entry: its bitmap, its file path and a selected flag that
 * GalleryCheckedListener sets to 1 or 0 and the adapter reads.
 */
package com.here.business.ui.mine;

import android.graphics.Bitmap;

class GalleryImage {
    final GalarryListActivity activity;
    Bitmap bitmap;
    String path;
    int selected;

    public GalleryImage(GalarryListActivity activity,
                        Bitmap bitmap, String path, int selected) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.path = path;
        this.selected = selected;
    }
}
