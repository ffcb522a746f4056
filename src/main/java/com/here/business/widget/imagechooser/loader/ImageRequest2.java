/*
 * Describes one image load by file path, target size and listener. Equality compares only the
 * path, so requests for one file with different sizes or listeners are equal. The loader's queue
 * relies on this when it removes and re-adds requests.
 */
package com.here.business.widget.imagechooser.loader;

import android.graphics.Point;

public class ImageRequest2 {
    private String path = "";
    private Point size = null;
    private ImageListener listener = null;

    public ImageRequest2(String path, Point size, ImageListener listener) {
        this.path = path;
        this.size = size;
        this.listener = listener;
    }

    public String getPath() {
        return path;
    }

    public Point getSize() {
        return size;
    }

    public ImageListener getListener() {
        return listener;
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = true;

        if (this == object)
            flag = true;
        else if (object == null)
            flag = false;
        else if (getClass() != object.getClass())
            flag = false;
        else {
            final ImageRequest2 other = (ImageRequest2) object;
            // Size and listener take no part in equality.
            if (!path.equals(other.path)) {
                flag = false;
            }
        }

        return flag;
    }

    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append("ImageRequest [mPath=").append(path);
        buffer.append(", mSize=").append(size);

        return buffer.toString();
    }
}
