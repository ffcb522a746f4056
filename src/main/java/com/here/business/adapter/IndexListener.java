/*
 * Callback that receives the new index as an int.
 */
package com.here.business.adapter;

public interface IndexListener {
    void onIndexChanged(int i);
}
