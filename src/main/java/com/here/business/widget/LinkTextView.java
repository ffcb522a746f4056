/*
 * A TextView whose touches go only to its movement method, such as one for links. Without a
 * movement method it just reports touchHandled.
 */
package com.here.business.widget;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTextView extends TextView {

	public LinkTextView(Context context) {
		super(context);
	}

	public LinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	boolean linkEnabled =true;
	boolean touchHandled;

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The cast requires the text to be Spannable. With no movement method, TextView's own
		// touch handling is skipped and touchHandled, false unless set, is returned.
		if(getMovementMethod()!= null){
			return getMovementMethod().onTouchEvent(this, (Spannable)getText(), e);
		}else{
			return touchHandled;
		}
	}

}
