/*
 * Callback interface that receives a long-pressed view together with an int argument.
 */
package com.here.business.widget;

import android.view.View;

public interface ItemLongClickListener {
    public abstract void onItemLongClick(View view, int i);
}
