/*
 * Shows the soft keyboard for the forward activity's content input as soon as the dialog appears,
 * using the activity's shared InputMethodManager.
 */
package com.here.business.ui.haveveins;

import android.content.DialogInterface;

class CommentsForwardShowListener implements DialogInterface.OnShowListener {
    final HaveveinCommentsForwardActivity activity;

    CommentsForwardShowListener(HaveveinCommentsForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.inputMethodManager.showSoftInput(activity.contentInput, 0);
    }
}
