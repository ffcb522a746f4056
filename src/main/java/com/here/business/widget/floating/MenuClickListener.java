/*
 * Forwards each click on the view it is attached to into menu.toggle().
 */
package com.here.business.widget.floating;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final FloatingActionsMenu menu;

    MenuClickListener(FloatingActionsMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.toggle();
    }
}
