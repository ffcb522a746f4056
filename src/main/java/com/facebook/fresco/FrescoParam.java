/*
 * The url is fixed at construction. The other fields stay unset (0 or null) until a setter or a
 * direct write fills them, and getImage skips unset ones.
 */
package com.facebook.fresco;

import android.graphics.PointF;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * What FrescoImageHelper loads: the url, and how the view shows it.
 */
public class FrescoParam {

	public final String url;
	/** Drawable shown while loading and on failure; 0 for none. */
	public int defaultImage;
	/**
	 * null keeps the view's current scale type.
	 */
	public ScalingUtils.ScaleType scaleType;
	/** Point of the picture kept in view by FOCUS_CROP, each coordinate 0 to 1. */
	public PointF focusPoint;

	public FrescoParam(String url) {
		this.url = url;
	}

	public void setDefaultImage(int resId) {
		defaultImage = resId;
	}

	public void setScaleType(ScalingUtils.ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	public void setScaleFocusPoint(float x, float y) {
		focusPoint = new PointF(x, y);
	}
}
