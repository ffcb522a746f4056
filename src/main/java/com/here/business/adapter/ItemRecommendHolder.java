/*
 * Adds only three view fields; everything else a row needs comes from BaseViewHolder.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of a received app-recommend row: title, content and icon, plus inherited BaseViewHolder fields.
 */
public class ItemRecommendHolder extends BaseViewHolder {
	public TextView title, content;
	public ImageView icon;
}
