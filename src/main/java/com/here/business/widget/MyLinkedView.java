/*
 * Flows its children left to right in rows, starting a new row when the next child would pass the
 * content width, and can stop after maxLines rows. onMeasure measures each child at the size it
 * wants. onLayout places the children, then sets this view's height from the rows used, through
 * both setMeasuredDimension and its LayoutParams. When the row limit cuts children off, the View
 * stored in this view's tag is made visible.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public class MyLinkedView extends ViewGroup {
	private LinkedViewHandler layoutHelper;
	private int horizontalSpacing;
	private int verticalSpacing;
	private Context context;
	public int extraBottom=0;
	public int extraTop=0;
	/**
	 * Tallest child seen; onLayout only ever raises it, also across layouts, and it sets each
	 * row's height step.
	 */
	public int maxChildHeight;
	public int maxLines=0;
	int screenWidth;
	private boolean overflowed=false;

	public MyLinkedView(Context context) {
		super(context);
		init(context);
	}
	/**
	 * Unlike the other constructors, this one skips init; onLayout still sets screenWidth from the
	 * measured width.
	 */
	public MyLinkedView(Context context,int maxLines){
		super(context);
		this.maxLines=maxLines;
	}

	public MyLinkedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MyLinkedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		layoutHelper = new LinkedViewHandler(this);
	}

	public void setMaxLines(int lines){
		// Clears the overflow flag so the next layout decides it again.
		overflowed=false;
		maxLines=lines;
	}
	/**
	 * Spacing value made between elements.
	 * 
	 * @param horizontal
	 *            horizontal spacing
	 * @param vertical
	 *            vertical spacing
	 */
	public void setSpacing(int horizontal, int vertical) {
		this.horizontalSpacing = horizontal;
		this.verticalSpacing = vertical;
	}

	/** The height LinkedViewHandler posts, at screenWidth. */
	void setMeasuredHeight(int height) {
		setMeasuredDimension(screenWidth, height);
	}
	
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = this.getChildCount();
		screenWidth=0;
		// From here on, screenWidth is the content width, not the display width set in init.
		screenWidth=this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
		// 顶行位置
		int top = 0 + extraTop;
		int row = 1;
		// 子视图的起始左边界
		int startLeft = this.getPaddingLeft();
		// 本行已占用的宽度
		int left = 0;
		for (int index = 0; index < childCount; index++) {
			View child = getChildAt(index);

			int childHeight = child.getMeasuredHeight();
			int itemWidth = child.getMeasuredWidth();

			// A child shorter than the tallest one sits lower by the difference, so the children of
			// a row share its bottom while top stays the row's top. For example, heights 40 then 30
			// put the second child 10 below the first.
			int offset = Math.max(maxChildHeight, childHeight) - childHeight;
			if (maxChildHeight < childHeight) {
				maxChildHeight = childHeight;
			}
			// left already includes spacing after each item. For example, with width 300, spacing
			// 10 and items 140 and 140, the second item starts at 150 and ends at 290, so it fits.
			// A child wider than the content width fails this test even at left 0, and it starts a
			// row below.
			if ((left + itemWidth) <= screenWidth) {

				child.layout(startLeft + left,
						top + offset,
						startLeft
								+ left + itemWidth,
						top + offset + childHeight);

				left = left + itemWidth + horizontalSpacing;

			} else {

				// When the current row equals maxLines, the overflowing child and every child
				// after it stay unplaced; a maxLines of 0 means no limit.
				if ((row) == maxLines&&maxLines>0) {
					overflowed=true;
					break;
				}

				row++;
				left = 0;

				// A TextView that starts a new row becomes single-line, loses every "|" character
				// and is left-aligned.
				if (child instanceof TextView) {
					TextView tv = (TextView) child;

					tv.setSingleLine(true);
					String text = tv.getText().toString();
					if (text != null && text.contains("|")) {
						text = text.replace("|", "");
						text = text.trim();
						tv.setText(text);
						tv.setGravity(Gravity.LEFT);
					}
				}
				
				top = top + maxChildHeight + verticalSpacing;

				// left is 0 here, so the child starts at the left padding.
				child.layout(startLeft+left,top+offset,startLeft+left+itemWidth,top+offset+childHeight);
				
				left = itemWidth + horizontalSpacing;
			}
		}

		// setLayoutParams requests another layout pass, so the parent picks up the new height.
		if ((top+maxChildHeight + extraBottom) > 0)
		{
			  this.setMeasuredDimension(this.getMeasuredWidth()
					, (top + maxChildHeight + extraBottom));
			  ViewGroup.LayoutParams params = this.getLayoutParams();
			  params.height=top + maxChildHeight+extraBottom;
			  this.setLayoutParams(params);
		}

		if(this.getTag()!=null&&overflowed){
			View view=(View)this.getTag();
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int childCount = this.getChildCount();
		
		for (int index = 0; index < childCount; index++) {
			View child = getChildAt(index);
			// A spec of 0 is UNSPECIFIED with size 0, so each child takes the size it wants.
			child.measure(0, 0);
		}
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
	    
	    // Takes the raw spec sizes; the real height is set later in onLayout.
	    setMeasuredDimension(widthSize, heightSize);
	}

}
