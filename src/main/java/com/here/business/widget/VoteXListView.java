/*
 * Adds nothing to XListView; both constructors pass straight through, so it behaves exactly like
 * one.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The XListView of the vote detail screen.
 */
public class VoteXListView extends XListView {

	public VoteXListView(Context context) {
		super(context);
	}

	public VoteXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
