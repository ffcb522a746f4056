/*
 * Receives a loaded bitmap, which may be null, together with its source path.
 */
package com.here.business.widget.imagechooser.loader;

import android.graphics.Bitmap;

public interface ImageListener {
    public void onImageLoaded(Bitmap photo, String path);
}
