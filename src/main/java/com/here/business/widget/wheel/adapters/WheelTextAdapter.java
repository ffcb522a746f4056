/*
 * Base for wheel row providers: subclasses give the count and text, getItem builds or reuses a row
 * and fills its text view, and getTextView finds that view both for filling and for WheelView's
 * colouring. Registered observers, such as each WheelView's data observer, hear
 * notifyDataChangedEvent, which subclasses call after their items change.
 */
package com.here.business.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a WheelView: each is the item layout (or a plain TextView when the layout is 0)
 * with getItemText in its text view.
 */
public abstract class WheelTextAdapter {
	protected final Context context;
	protected final LayoutInflater inflater;
	protected final int itemResourceId;
	protected final int itemTextResourceId;
	private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	protected WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View cachedView, ViewGroup parent) {
		// An out-of-range index returns null, which WheelView replaces with a blank spacer.
		if (index < 0 || index >= getItemsCount()) return null;
		View view = cachedView;
		if (view == null) {
			// Inflated against the parent for layout params but not attached, since WheelView adds
			// the row itself.
			view = itemResourceId == 0 ? new TextView(context) : inflater.inflate(itemResourceId, parent, false);
		}
		// A cached view is refilled rather than rebuilt; a row with no text view is returned
		// unchanged.
		TextView text = getTextView(view);
		if (text != null) text.setText(getItemText(index));
		return view;
	}

	/**
	 * The row's text view (without a text id: its first TextView), which the wheel colours when its
	 * row is the current one.
	 */
	public TextView getTextView(View view) {
		// With a text id the lookup is direct and yields null when the view lacks that id.
		if (itemTextResourceId != 0) return (TextView) view.findViewById(itemTextResourceId);
		if (view instanceof TextView) return (TextView) view;
		if (view instanceof ViewGroup) {
			// Depth-first with children in order, so the first TextView at any depth wins.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView text = getTextView(((ViewGroup) view).getChildAt(i));
				if (text != null) return text;
			}
		}
		return null;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}

	/** The items changed: the wheels showing them redraw. */
	protected void notifyDataChangedEvent() {
		// Iterates a copy so an observer may unregister itself during the callback without a
		// ConcurrentModificationException.
		for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) observer.onChanged();
	}
}
