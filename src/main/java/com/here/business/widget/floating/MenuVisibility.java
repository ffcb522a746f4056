/*
 * Two calls that let an implementer be shown or hidden.
 */
package com.here.business.widget.floating;

public interface MenuVisibility {
    void show();

    void hide();
}
