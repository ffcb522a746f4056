package com.here.business.ui.mine;

import android.graphics.Bitmap;

/**
 * One picture in the gallery grid. selected is 1 when checked and 0 otherwise.
 */
class GalleryImage {
    final GalarryListActivity activity;
    Bitmap bitmap;
    String path;
    int selected;

    public GalleryImage(GalarryListActivity paramGalarryListActivity,
                        Bitmap paramBitmap, String paramString, int paramInt) {
        this.activity = paramGalarryListActivity;
        this.bitmap = paramBitmap;
        this.path = paramString;
        this.selected = paramInt;
    }
}
