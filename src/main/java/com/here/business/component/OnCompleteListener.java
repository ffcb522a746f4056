/*
 * Single-method callback interface that signals a piece of work has finished.
 */
package com.here.business.component;

public interface OnCompleteListener
{

    void onComplete();

}
