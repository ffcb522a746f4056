/*
 * Callback interface that receives a clicked view together with an int argument.
 */
package com.here.business.widget;

import android.view.View;

public interface ItemClickListener {
    public abstract void onItemClick(View view, int i);
}
