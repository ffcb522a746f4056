/*
 * Sets text through EmoticonSpanner so that emoticon codes show as images, and can afterwards turn
 * web, e-mail and phone text into links in place.
 */
package com.here.business.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import com.here.business.parser.EmoticonSpanner;

/**
 * A TextView that shows emoticon codes as their pictures (setSmiliesText) and can make the links
 * in its text tappable (autoLinkParse).
 */
public class SmiliesTextView extends TextView {

	public SmiliesTextView(Context context) {
		super(context);
	}

	public SmiliesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmiliesTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSmiliesText(String text) {
		setText(EmoticonSpanner.getInstance(getContext()).replaceWithImages(text));
	}

	/** Web addresses, e-mail addresses and phone numbers in the text become links. */
	public void autoLinkParse() {
		// The copy is built from the current text, so call this after setSmiliesText;
		// SpannableString keeps the existing spans, emoticon images included.
		SpannableString text = new SpannableString(getText());
		// addLinks returns false when nothing matched, and then neither the text nor the movement
		// method is touched.
		if (Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS)) {
			setText(text);
			setMovementMethod(new LinkTextMovementMethod());
		}
	}
}
