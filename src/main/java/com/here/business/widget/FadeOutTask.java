/*
 * Waits in the background for owner.fadeOutTime ticks of about 1 ms each. Then, on the UI thread,
 * it loads the platform fade-out animation, attaches the owner's animationListener and starts it
 * on the CircleFlowIndicator. Calling reset during the wait restarts the count, which pushes the
 * fade back.
 */
package com.here.business.widget;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

class FadeOutTask extends AsyncTask {
    final CircleFlowIndicator owner;

    private int elapsed = 0;

    boolean running = true;

    FadeOutTask(CircleFlowIndicator circleflowindicator) {
        super();
        owner = circleflowindicator;
    }

    protected Void waitLoop(Void... avoid) {
        while (running) {
            try {
                Thread.sleep(1L);
                elapsed++;
                // Each sleep adds one tick, so fadeOutTime 2000 gives roughly two seconds, or
                // longer if sleeps overrun.
                if (elapsed == owner.fadeOutTime)
                    running = false;
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }
        return null;
    }

    public void reset() {
        elapsed = 0;
    }

    protected void onFadeFinished(Void void1) {
        owner.animation = AnimationUtils.loadAnimation(owner.getContext(),
                android.R.anim.fade_out);
        owner.animation.setAnimationListener(owner.animationListener);
        owner.startAnimation(owner.animation);
    }

    protected Object doInBackground(Object aobj[]) {
        // The raw AsyncTask overrides only forward to the typed helpers.
        return waitLoop((Void[]) aobj);
    }

    protected void onPostExecute(Object obj) {
        onFadeFinished((Void) obj);
    }
}
