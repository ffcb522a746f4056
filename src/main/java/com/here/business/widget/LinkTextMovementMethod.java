/*
 * Handles touches on text with clickable spans: a press selects the span under the finger and a
 * release runs it, routing URL spans to a UrlClickHandler when set. Touches outside any span fall
 * back to ordinary scrolling and report unhandled.
 */
package com.here.business.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTextMovementMethod extends LinkMovementMethod {
	private UrlClickHandler clickListener;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		boolean handled = true;
		Layout layout;
		int line;
		int off;
		ClickableSpan[] spans;
		int action = event.getAction();

		// Only ACTION_UP (1) and ACTION_DOWN (0) are processed; other actions are consumed without
		// scrolling.
		if ((action != 1) && (action != 0)) {
			return true;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();

		// Converts view coordinates to layout coordinates by removing padding and adding scroll.
		x -= widget.getTotalPaddingLeft();
		y -= widget.getTotalPaddingTop();
		x += widget.getScrollX();
		y += widget.getScrollY();
		layout = widget.getLayout();
		line = layout.getLineForVertical(y);
		off = layout.getOffsetForHorizontal(line, x);

		spans = buffer.getSpans(off, off, ClickableSpan.class);
		if (spans.length != 0) {
			if (action == 1) {
				// When spans overlap, only the first returned is used.
				if ((URLSpan.class.isInstance(spans[0]))
						&& (this.clickListener != null))
					this.clickListener.onClick(widget,
							((URLSpan) spans[0]).getURL());
				else
					spans[0].onClick(widget);
			} else if (action == 0) {
				Selection.setSelection(buffer, buffer.getSpanStart(spans[0]),
						buffer.getSpanEnd(spans[0]));
			}
			// Sets touchHandled on a LinkTextView when a span took this touch.
			if ((widget instanceof LinkTextView))
				((LinkTextView) widget).touchHandled = true;
		} else {
			Selection.removeSelection(buffer);
			Touch.onTouchEvent(widget, buffer, event);
			handled = false;
		}
		return handled;
	}
}
