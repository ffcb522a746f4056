/*
 * One-shot layout listener. After the first global layout pass, it fixes the MyLinkedView's height
 * at its measured height by replacing its layout params with LinearLayout params.
 */
package com.here.business.ui.supercard;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.here.business.widget.MyLinkedView;

class LinkedViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  final InfoMethod owner;
  private final MyLinkedView linkedView;

  LinkedViewHeightListener(InfoMethod ownerinstance, MyLinkedView linkedView)
  {
    this.owner = ownerinstance;
    this.linkedView = linkedView;
  }

  @Override
  public void onGlobalLayout()
  {
    // The listener is removed before setLayoutParams, which requests another layout, so this
    // handler does not run again.
    this.linkedView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    ViewGroup.LayoutParams layoutParams = this.linkedView.getLayoutParams();
    // The copy keeps the old width and height values before height is overwritten.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutParams);
    lp.height = this.linkedView.getMeasuredHeight();
    this.linkedView.setLayoutParams(lp);
  }
}
