/*
 * Holds one picture cell's image, check box and the path it currently shows.
 */
package com.here.business.widget.imagechooser.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * The views of one picture cell, kept as the cell's tag.
 */
public class GridViewHolder {
	public ImageView image;
	public CheckBox checkBox;
	public String path;
}
