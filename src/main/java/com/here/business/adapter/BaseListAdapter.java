/*
 * Base class for list adapters backed by a List. Subclasses create a row in newView and fill it in
 * bindView. getView calls newView only when no recycled view is given, and it always calls
 * bindView afterwards.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	/**
	 * 上下文对象
	 * */
	protected Context context;
	/**
	 * item数据
	 * */
	public List<T> items;
	/**
	 * 布局解析器
	 * */
	private LayoutInflater inflater;

	/**
	 * Rejects a null context at once. This constructor leaves items and the inflater unset, so
	 * getInflater returns null unless the other constructor is used.
	 */
	public BaseListAdapter(Context context) {
		if (context == null) {
			throw new NullPointerException("context should not be null");
		}
		this.context = context;
	}

	public BaseListAdapter(Context context, List<T> items) {
		this(context);
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	public LayoutInflater getInflater() {
	    return inflater;
	}

	/**
	 * 创建新的视图对象
	 * */
	public abstract View newView(Context context, ViewGroup parent,
			int position);

	/**
	 * 绑定item数据
	 * */
	public abstract void bindView(View view, Context context, int position);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		// An out-of-range position or a null list gives null instead of throwing.
		return (position < 0 || items == null || position >= items.size()) ? null
				: items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled view is passed straight to bindView, so bindView must reset every field it
		// uses.
		if (view == null) {
			view = newView(context, parent, position);
		}
		bindView(view, context, position);
		return view;
	}
}
