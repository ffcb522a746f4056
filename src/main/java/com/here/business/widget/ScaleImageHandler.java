package com.here.business.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Applies a one-time fit scale to a ScaleImageView. On a message whose arg1 is 1, it scales
 * drawMatrix by screenWidth divided by fitState and sets the matrix; a 1080 px screen and a 540 px
 * image give 2.0.
 */
class ScaleImageHandler extends Handler {
    final ScaleImageView owner;

    ScaleImageHandler(ScaleImageView scaleimageview) {
        super();
        owner = scaleimageview;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.arg1 == 1) {
            float f = (float)owner.screenWidth / (float)owner.fitState;
            owner.drawMatrix.postScale(f, f);
            owner.setImageMatrix(owner.drawMatrix);
        }
    }
}
