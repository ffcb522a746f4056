/*
 * Callback given the current list of picked paths whenever the selection changes.
 */
package com.here.business.widget.imagechooser.ui.adapter;

import java.util.ArrayList;

/**
 * Told of the picked paths each time the selection changes.
 */
public interface SelectionListener {
	void onSelectionChanged(ArrayList<String> paths);
}
