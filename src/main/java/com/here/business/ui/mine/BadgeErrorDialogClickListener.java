/*
 * Handles the positive button of the error dialog that MineBadgesCallback shows by starting the
 * guide activity from the badges screen, whatever button value arrives.
 */
package com.here.business.ui.mine;

import android.content.Context;
import android.content.DialogInterface;

import com.here.business.common.Navigator;

class BadgeErrorDialogClickListener implements DialogInterface.OnClickListener {
    final MineBadgesCallback outer;

    BadgeErrorDialogClickListener(MineBadgesCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.startGuideActivity((Context) this.outer.activity);
    }
}
