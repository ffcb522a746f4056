/*
 * Handles a tap on the long-click list's banner. A user who is not logged in is sent to the guide
 * screen through the fragment's activity, and the tap is recorded as a statistics event in either
 * case.
 */
package com.here.business.ui.randomfeed;

import android.content.Context;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.here.business.AppContext;
import com.here.business.common.Navigator;

class PassClickListener implements View.OnClickListener {

    final OpportunityLongClickDialogFragment fragment;

    PassClickListener(final OpportunityLongClickDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AppContext.getInstance().isLoggedIn()) {
            Navigator.startGuideActivity((Context) fragment.activity);
        }
        StatService.onEvent(v.getContext(), "v_distribute", "pass", 1);
    }
}
