/*
 * Handler that delivers the TouchImageView's delayed single click. It holds the view only through
 * a weak reference, so queued messages do not keep the view alive. If the view has been collected,
 * the message is dropped; otherwise it calls performClick and then the view's own clickListener.
 */
package com.here.business.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakViewHandler extends Handler {
    private final WeakReference<TouchImageView> viewRef;

    WeakViewHandler(TouchImageView touchimageview) {
        super();
        viewRef = new WeakReference<TouchImageView>(touchimageview);
    }

    public void handleMessage(Message msg) {
        TouchImageView view = viewRef.get();
        if (view == null)
            return;
        view.performClick();
        if (view.clickListener != null)
            view.clickListener.onClick(view);
    }
}
