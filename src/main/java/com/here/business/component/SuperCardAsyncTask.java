/*
 * ProgressTask subclass that runs the controller's shareCardImage on the first four params in the
 * background and forwards the Boolean result to onResult, which does nothing unless overridden.
 */
package com.here.business.component;

import android.app.Activity;

import com.here.business.dialog.ProgressTask;

public class SuperCardAsyncTask extends ProgressTask {

    final SuperCardController controller;

    public SuperCardAsyncTask(final SuperCardController controller, final Activity activity, final int p, final int q) {
        super(activity, p, q);
        this.controller = controller;
    }

    public Boolean runRequest(final Object... params) {
        // Fewer than four params throws ArrayIndexOutOfBoundsException in the background.
        return controller.shareCardImage(params[0], params[1], params[2], params[3]);
    }

    public void onResult(final Boolean result) {
    }

    @Override
    public void onSuccess(final Object obj) {
        this.onResult((Boolean) obj);
    }

    @Override
    public Object doInBackground(final Object... params) {
        return this.runRequest(params);
    }
}
