/*
 * A LinearLayout that, after its height changes, refits the GridView second from last among its
 * children. It uses one of two ViewLayoutHelper fittings, chosen by whether the layout grew or
 * shrank.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.here.business.adapter.ViewLayoutHelper;

public class ResizeLayout extends LinearLayout {
	private int height;
	private boolean portrait;

	public ResizeLayout(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
	}

	private void refreshGrid() {
		// Requires the child second from last to be a GridView.
		GridView v = (GridView) getChildAt(this.getChildCount()-2);
		Log.d("getviewtag", portrait+"");
		if (portrait) {
			new ViewLayoutHelper().fitGridToFirstItem(v,4);
		} else {
			new ViewLayoutHelper().fitGridToContent(v,4);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(height==0)
			return;
		if(changed)
			refreshGrid();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Stores the previous height, which is 0 after the first sizing, so onLayout skips the
		// refit until a later change.
		height = oldh;
		// Growing, say from 500 to 800, sets portrait false; shrinking or staying equal sets it
		// true.
		if (oldh < h) {
			portrait=false;
		} else {
			portrait=true;
		}

	}

}
