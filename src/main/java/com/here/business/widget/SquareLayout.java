/*
 * A RelativeLayout whose height always equals its width, with its children measured inside that
 * square.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public SquareLayout(Context context) {
	    super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // With a 0 minimum, an UNSPECIFIED width yields 0, giving a 0×0 layout.
	    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));

	    int childWidthSize   = getMeasuredWidth();

	    int childWidthMode = MeasureSpec.EXACTLY;

	    // height follows width so the layout stays square
	    widthMeasureSpec     = MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode);
	    heightMeasureSpec    = widthMeasureSpec;
	    // For example, a width of 360 and a height of 500 from the parent become a 360×360 layout,
	    // because super measures with the exact width for both.
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

}
