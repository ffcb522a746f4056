/*
 * Touch handling for TouchImageView. It passes each event to the optional ScaleGestureDetector,
 * then drives the view's shared matrix state through a mode field (0 idle, 1 one-finger drag, 2
 * two-finger pinch). A short tap schedules a delayed single click, and a second tap within 600 ms
 * toggles zoom instead. Dragging pans and records a velocity. A manual pinch path runs only when
 * no detector exists. Every event ends by applying the matrix and redrawing.
 */
package com.here.business.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Timer;

class TouchListener implements android.view.View.OnTouchListener {
    final TouchImageView owner;

    TouchListener(TouchImageView touchimageview) {
        super();
        owner = touchimageview;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        MotionTracker tracker = MotionTracker.wrap(motionevent);
        if (owner.scaleDetector != null)
            ((ScaleGestureDetector)owner.scaleDetector).onTouchEvent(motionevent);
        // Refreshes the cached matrix translation values before any branch reads them.
        owner.updateMatrixValues();
        PointF current = new PointF(tracker.getX(), tracker.getY());
        // Masking with 255 strips the pointer index, so secondary-pointer actions compare as 5 and
        // 6.
        switch (tracker.getAction() & 255) {
            case 0: // ACTION_DOWN
                owner.touchReleased = false;
                // The start point is kept so that the up event can tell a tap from a drag.
                owner.savedMatrix.set(owner.matrix);
                owner.last.set(tracker.getX(), tracker.getY());
                owner.start.set(owner.last);
                owner.mode = 1;
                break;
            case 1: // ACTION_UP
                owner.touchReleased = true;
                owner.mode = 0;
                int deltaX = (int)Math.abs(tracker.getX() - owner.start.x);
                int deltaY = (int)Math.abs(tracker.getY() - owner.start.y);
                // Movement under 10 px on both axes counts as a tap.
                if (deltaX < 10 && deltaY < 10) {
                    long now = System.currentTimeMillis();
                    // A second tap within 600 ms is a double tap, and the pending single-click
                    // timer is cancelled so no click fires.
                    if (now - owner.lastClickTime <= 600L) {
                        if (owner.clickTimer != null)
                            owner.clickTimer.cancel();
                        // At scale 1 the image zooms to maxScale around the tap point; at any
                        // other scale it returns to minScale around the view centre.
                        if (owner.currentScale == 1.0F) {
                            float scale = owner.maxScale / owner.currentScale;
                            owner.matrix.postScale(scale, scale, owner.start.x, owner.start.y);
                            owner.currentScale = owner.maxScale;
                        } else {
                            owner.matrix.postScale(owner.minScale / owner.currentScale, owner.minScale / owner.currentScale, owner.viewWidth / 2.0F, owner.viewHeight / 2.0F);
                            owner.currentScale = owner.minScale;
                        }
                        owner.onScaleChanged();
                        owner.translateMatrix(0.0F, 0.0F);
                        // Clearing the time stops a third quick tap from counting as another
                        // double tap.
                        owner.lastClickTime = 0L;
                    } else {
                        owner.lastClickTime = now;
                        // The single click waits 300 ms so that a following tap can cancel it.
                        owner.clickTimer = new Timer();
                        owner.clickTimer.schedule(new DelayedScrollTask(owner), 300L);
                    }
                    if (owner.currentScale == owner.minScale)
                        owner.centerImage();
                }
                break;
            case 2: // ACTION_MOVE
                owner.touchReleased = false;
                if (owner.mode == 1) {
                    float dx = current.x - owner.last.x;
                    float dy = current.y - owner.last.y;
                    long now = System.currentTimeMillis();
                    // Velocity is pixels per millisecond, damped by 0.9; for example, 30 px over
                    // 10 ms gives 2.7.
                    owner.velocity = (float) owner.distance(current, owner.last) / (now - owner.lastDragTime) * 0.9F;
                    owner.lastDragTime = now;
                    owner.translateMatrix(dx, dy);
                    owner.lastDelta.set(dx, dy);
                    owner.last.set(current.x, current.y);
                } else if (owner.scaleDetector == null && owner.mode == 2) {
                    float newDistance = owner.spacing(tracker);
                    // Spacing changes under 10 px are ignored as jitter and those over 50 px as
                    // jumps, so only moderate steps zoom.
                    if (motionevent.getPointerCount() >= 2
                            && 10F <= Math.abs(owner.oldDistance - newDistance)
                            && Math.abs(owner.oldDistance - newDistance) <= 50F) {
                        float scale = newDistance / owner.oldDistance;
                        owner.oldDistance = newDistance;
                        float previousScale = owner.currentScale;
                        owner.currentScale = scale * owner.currentScale;
                        // The scale is clamped. With currentScale 2, maxScale 3 and a step of 2,
                        // currentScale becomes 3 and the step becomes 1.5.
                        if (owner.currentScale > owner.maxScale) {
                            owner.currentScale = owner.maxScale;
                            scale = owner.maxScale / previousScale;
                        } else if (owner.currentScale < owner.minScale) {
                            owner.currentScale = owner.minScale;
                            scale = owner.minScale / previousScale;
                        }
                        owner.onScaleChanged();
                        // While the scaled image fits inside the view on either axis, zoom about
                        // the view centre and recentre the image when shrinking.
                        if (owner.originalWidth * owner.currentScale <= (float) owner.viewWidth
                                || owner.originalHeight * owner.currentScale <= (float) owner.viewHeight) {
                            owner.matrix.postScale(scale, scale, (float) owner.viewWidth / 2.0F, (float) owner.viewHeight / 2.0F);
                            if (scale < 1.0F) {
                                owner.updateMatrixValues();
                                if (scale < 1.0F)
                                    owner.centerImage();
                            }
                        } else {
                            // A larger image zooms about the midpoint between the fingers. When
                            // shrinking, the translation is held between -rightBound and 0
                            // horizontally and between -bottomBound and 0 vertically, so the image
                            // edges stay at or beyond the view edges.
                            PointF midPoint = owner.midPoint(tracker);
                            owner.matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            owner.updateMatrixValues();
                            if (scale < 1.0F) {
                                if (owner.matrixX < -owner.rightBound)
                                    owner.matrix.postTranslate(-(owner.matrixX + owner.rightBound), 0.0F);
                                else if (owner.matrixX > 0.0F)
                                    owner.matrix.postTranslate(-owner.matrixX, 0.0F);
                                if (owner.matrixY < -owner.bottomBound)
                                    owner.matrix.postTranslate(0.0F, -(owner.matrixY + owner.bottomBound));
                                else if (owner.matrixY > 0.0F)
                                    owner.matrix.postTranslate(0.0F, -owner.matrixY);
                            }
                        }
                        owner.onZoomFinished();
                    }
                }
                break;
            case 5: // ACTION_POINTER_DOWN
                owner.oldDistance = owner.spacing(tracker);
                // Pinch mode starts only if the two pointers are more than 10 px apart.
                if (owner.oldDistance > 10F) {
                    owner.savedMatrix.set(owner.matrix);
                    owner.setMidPoint(owner.mid, tracker);
                    owner.mode = 2;
                }
                break;
            case 6: // ACTION_POINTER_UP
                // Lifting one finger ends both panning and pinching until the next down event, and
                // the velocity is cleared.
                owner.mode = 0;
                owner.velocity = 0.0F;
                owner.savedMatrix.set(owner.matrix);
                owner.oldDistance = owner.spacing(tracker);
                break;
        }
        owner.setImageMatrix(owner.matrix);
        owner.invalidate();
        // Returning false leaves the event unconsumed by this listener.
        return false;
    }
}
