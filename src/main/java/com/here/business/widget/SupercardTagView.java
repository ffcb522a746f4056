/*
 * Flow layout for tag views. Children are placed left to right and wrap to a new row when the next
 * one would reach the right edge, up to maxRows rows unless expanded is set. onMeasure measures
 * every child, then measureContentHeight walks the rows to find the total height. onLayout repeats
 * the same walk to position the children, so the two walks must stay in step.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SupercardTagView extends ViewGroup
{
	public int paddingTop = 0;
	public int paddingBottom = 0;
	private int verticalSpacing;
	private int horizontalSpacing;
	private int availableWidth;
	private int rowIndex;
	/**
	 * Rows are counted from 0, and the walk stops when a wrap reaches this index, so the value 3
	 * keeps rows 0 to 2.
	 */
	private int maxRows = 3;
	private boolean expanded = false;

	public SupercardTagView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public SupercardTagView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int beginX = 0;
		int beginY = paddingTop;
		int childLeft, childTop, height = 0;

		availableWidth = getMeasuredWidth();

		int childCount = getChildCount();

		int childMeasuredHeight;
		int childMeasuredWidth;
		rowIndex = 0;
		for (int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			childMeasuredHeight = child.getMeasuredHeight();
			childMeasuredWidth = child.getMeasuredWidth();
			// The test is strict less-than, so a child that would end exactly at the right edge
			// wraps. Example with zero spacing and a width of 300: widths 120, 120 and 100 put the
			// first two at x 0 and x 120. Then 240 + 100 = 340 sends the third to a new row.
			if ((beginX) + childMeasuredWidth < availableWidth)
			{
				height = Math.max(childMeasuredHeight, height);
				childLeft = beginX;
				child.layout(childLeft, beginY, childLeft + childMeasuredWidth, beginY + childMeasuredHeight);
				beginX += horizontalSpacing + childMeasuredWidth;
			}
			else
			{
				// the child no longer fits in this row, so it starts a new one
				if (i == 0)
					rowIndex = 0;
				else
					rowIndex++;
				// Children after the last allowed row get no layout call.
				if (rowIndex == maxRows && !expanded)
					break;

				if (rowIndex == 0)
				{
					if (i == 0)
						beginY += 0;
					else
						beginY += verticalSpacing + height;
				}
				else
					beginY += verticalSpacing + height;
				height = childMeasuredHeight;
				childTop = beginY;
				child.layout(0, childTop, childMeasuredWidth, childTop + childMeasuredHeight);
				beginX = childMeasuredWidth + horizontalSpacing;
			}
		}
		beginY += height + paddingBottom;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// super.onMeasure sets the measured width that measureContentHeight reads, so it must run
		// first.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++)
		{
			measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = measureContentHeight();
		setMeasuredDimension(width, height);
	}

	private int measureContentHeight()
	{
		System.currentTimeMillis();

		int beginX = 0;
		int beginY = paddingTop;
		int actualHeight = 0;

		availableWidth = getMeasuredWidth();
		int childCount = getChildCount();
		int childMeasuredHeight;
		int childMeasuredWidth;
		rowIndex = 0;
		for (int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			childMeasuredHeight = child.getMeasuredHeight();
			childMeasuredWidth = child.getMeasuredWidth();
			if ((beginX) + childMeasuredWidth < availableWidth)
			{
				actualHeight = Math.max(childMeasuredHeight, actualHeight);
				beginX += horizontalSpacing + childMeasuredWidth;
			}
			else
			{
				if (i == 0)
					rowIndex = 0;
				else
					rowIndex++;
				if (maxRows <= 0 || rowIndex != maxRows || expanded)
				{
					if (rowIndex == 0)
					{
						if (i == 0)
							beginY += 0;
						else
							beginY += verticalSpacing + actualHeight;
					}
					else
						beginY += verticalSpacing + actualHeight;
					actualHeight = childMeasuredHeight;
					beginX = childMeasuredWidth + horizontalSpacing;
				}
				else
					break;

			}
		}

		// The height is the top of the last row, plus that row's tallest child, plus the bottom
		// padding. Example: two rows of 40 px with zero spacing and padding give 40 + 40 = 80.
		actualHeight += beginY + paddingBottom;

		return actualHeight;
	}

}
