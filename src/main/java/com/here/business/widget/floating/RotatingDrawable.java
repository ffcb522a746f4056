/*
 * Draws one wrapped drawable rotated about the centre of its bounds by the angle last given to
 * setRotation.
 */
package com.here.business.widget.floating;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * 可旋转的drawable，旋转角度由"rotation"属性动画驱动
 */

class RotatingDrawable extends LayerDrawable {
    private float rotation;

    public RotatingDrawable(Drawable drawable) {
        super(new Drawable[] { drawable });
    }

    /**
     * The "rotation" animators call this; invalidateSelf makes the new angle show on the next
     * draw.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(rotation, getBounds().centerX(), getBounds().centerY());
        super.draw(canvas);
        canvas.restore();
    }
}
