/*
 * Generic list adapter base that holds a mutable item list and a layout inflater built from the
 * given context. Subclasses supply only getItemView, which getView forwards to. addItems,
 * clearItems and setItems change the same list object in place and then notify observers, so the
 * attached list redraws.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter2<T> extends BaseAdapter {
	public LayoutInflater inflater;
	public Context context;
	public List<T> items;

	public BaseListAdapter2(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * 添加新数据
	 */
	public void addItems(List<T> newData) {
		items.addAll(newData);
		this.notifyDataSetChanged();
	}

	/**
	 * 清空原有数据
	 */
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * 直接设置item为提供的新数据
	 */
	public void setItems(List<T> newData) {
		// Clearing and refilling keeps the list object passed to the constructor, so any caller
		// still holding that list sees the new contents.
		items.clear();
		items.addAll(newData);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	public abstract View getItemView(int position, View convertView,
			ViewGroup parent);

}
