/*
 * Plain settings for one menu button, read when the row's buttons are built; every value defaults
 * to 0.
 */
package com.here.business.widget.swipemenulistview;

import android.content.Context;

/**
 * One button of a swipe menu: its background, width (px) and title (text, size in sp, colour).
 */
public class SwipeMenuItem {
	private final Context context;
	private int background;
	private int width;
	private String title;
	private int titleSize;
	private int titleColor;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(int resId) {
		background = resId;
	}

	public int getBackground() {
		return background;
	}

	/**
	 * Width in px; the widths of all items add up to how far the row can slide.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setTitle(int resId) {
		// The string is looked up at once, so the item keeps text rather than a resource id.
		title = context.getString(resId);
	}

	public String getTitle() {
		return title;
	}

	public void setTitleSize(int size) {
		titleSize = size;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleColor(int color) {
		titleColor = color;
	}

	public int getTitleColor() {
		return titleColor;
	}
}
