/*
 * Background poller for ScaleImageView. Every 10 ms it reads the current drawable's bounds width
 * into fitState until that width is nonzero and differs from screenWidth. It then sends a message
 * with arg1 1 to owner.helper, so the scaling runs on the handler's thread.
 */
package com.here.business.widget;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

class ScaleImageThread extends Thread {
    final ScaleImageView owner;

    ScaleImageThread(ScaleImageView scaleimageview) {
        super();
        owner = scaleimageview;
    }

    public void run() {
        do {
            if (owner.fitState != 0 && owner.fitState != owner.screenWidth)
                break;
            try {
                sleep(10L);
            }
            catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
            BitmapDrawable bitmapdrawable = (BitmapDrawable)owner.getDrawable();
            // A null drawable leaves fitState as it is, and the loop tries again after the next
            // sleep.
            if (bitmapdrawable != null)
            {
                Rect rect = bitmapdrawable.getCurrent().getBounds();
                owner.fitState = rect.width();
            }
        } while (true);
        Message message = new Message();
        message.arg1 = 1;
        owner.helper.sendMessage(message);
    }
}
