/*
 * Background task that reports one recommend share through ShareRequest. It passes the fixed codes
 * "4" and "2" followed by the uid and id of the activity's dynamicDetails.
 */
package com.here.business.ui.messages;

import com.here.business.ui.share.ShareRequest;

class RecommendReportTask implements Runnable {

    final RecMoreContactsItemClickListener clickListener;

    RecommendReportTask(RecMoreContactsItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        ShareRequest.sendShare(new String[] {"", "", "4", "2",
                clickListener.activity.dynamicDetails.uid,
                clickListener.activity.dynamicDetails.id});
    }
}
