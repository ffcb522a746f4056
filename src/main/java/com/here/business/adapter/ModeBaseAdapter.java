/*
 * getView forwards every call to loadView, so subclasses do their own row recycling there and read
 * mList and inflater directly.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters that keep their rows in mList. The list is kept by reference, so a
 * caller that changes it and calls notifyDataSetChanged sees the change. Subclasses build each row
 * in loadView.
 */
public abstract class ModeBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> mList;

	public ModeBaseAdapter(Context context, List<T> mList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.mList = mList;
	}

	/**
	 * Appends the rows to the end of the list and refreshes.
	 */
	public void add(List<T> list) {
		// mList must be non-null and mutable; a fixed-size list such as one from Arrays.asList
		// throws UnsupportedOperationException here.
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but getItem and add still need a real list.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return loadView(position, convertView, parent);
	}

	public abstract View loadView(int position, View convertView, ViewGroup parent);
}
