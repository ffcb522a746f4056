/*
 * Click listener that opens OpportunityActivity and then closes the popup it belongs to.
 */
package com.here.business.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.here.business.ui.mine.OpportunityActivity;

class PopupJumpClickListener implements View.OnClickListener {

    private final Context context;
    private final PopupWindow popupWindow;

    PopupJumpClickListener(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The activity is launched through UIUtils before the popup is dismissed; a null or
        // already hidden popup is left alone.
        UIUtils.startActivity(new Intent(
                context, OpportunityActivity.class));

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
