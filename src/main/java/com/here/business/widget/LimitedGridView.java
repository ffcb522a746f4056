/*
 * A GridView that adds only a private int, columnLimit, starting at 0, and the XML inflation
 * constructor.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class LimitedGridView extends GridView {

	private int columnLimit=0;


	public LimitedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
