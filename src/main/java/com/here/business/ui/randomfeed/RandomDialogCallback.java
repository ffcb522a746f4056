/*
 * Forwards the OpportunityRandomCallback events to the OpportunityRandomDialog it was built with,
 * writing straight into its loading flag and views. Closing sets loading to true, rebinds the
 * action menu, fetches the next opportunity and shows tip 5 in the tip view. A swipe or an item
 * click clears loading, updates the loading display and rebinds the dialog's data.
 */
package com.here.business.ui.randomfeed;

import android.view.View;

import com.here.business.bean.OpportunityRandomBean;
import com.here.business.component.OpportunityRandomCallback;

class RandomDialogCallback implements OpportunityRandomCallback {
    final OpportunityRandomDialog dialog;

    RandomDialogCallback(OpportunityRandomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        this.dialog.loading = true;
        this.dialog.actionMenu.bind(this.dialog.type, this.dialog.hintText);
        this.dialog.refreshOpportunity();
        this.dialog.showTipText(5);
        this.dialog.setContentView(null, this.dialog.tipView);
    }

    @Override
    public void onSwiped(int icode) {
        this.dialog.loading = false;
        // Codes 1 to 4 each show the tip with that same code. Any other code shows no tip but
        // still reaches updateLoading and bindData(null).
        if (icode == 4) {
            this.dialog.showTipText(icode);
        } else if (icode == 1) {
            this.dialog.showTipText(icode);
        } else if (icode == 3) {
            this.dialog.showTipText(icode);
        } else if (icode == 2) {
            this.dialog.showTipText(icode);
        }
        this.dialog.updateLoading();
        this.dialog.bindData(null);
    }

    @Override
    public void onItemClick(OpportunityRandomBean bean, View view) {
        this.dialog.loading = false;
        this.dialog.updateLoading();
        this.dialog.bindData(bean);
        this.dialog.setContentView(bean, view);
    }
}
