/*
 * Filters the originalItems of a StringFilterAdapter by substring on the Filter's worker thread,
 * then publishes the matches into the adapter's items on the UI thread.
 */
package com.here.business.adapter;

import android.widget.Filter;

import java.util.ArrayList;

class StringFilter extends Filter
{
	final StringFilterAdapter owner;

	StringFilter(StringFilterAdapter adapter) {
		super();
		this.owner = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix)
	{
		FilterResults results = new FilterResults();
		// A null or empty prefix yields an empty list, not every item.
		if (prefix == null || prefix.length() == 0) {
			ArrayList<String> list = new ArrayList<String>();
			results.values = list;
			results.count = list.size();
		}else{
			// Only the prefix is lowercased. An item is kept if it contains that text or if the
			// search key at the same index does: with item "Beijing", key "beijing" and prefix
			// "Bei", the item fails but the key matches, so the item is kept.
			String prefixString = prefix.toString().toLowerCase();
			final int count = owner.originalItems.size();
			final ArrayList<String> newValues = new ArrayList<String>(count);
			
			for (int i=0; i<count; i++) {
				final String value = owner.originalItems.get(i);
				if(value.contains(prefixString)||(owner.searchKeys.size()>=(i+1)&&owner.searchKeys.get(i).contains(prefixString))){
					newValues.add(value);
				}
			}
			results.values = newValues;
			results.count = newValues.size();
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results)
	{
		// NOTE: this function is *always* called from the UI thread.
		owner.items = (ArrayList<String>)results.values;
		if (results.count > 0) {
			owner.notifyDataSetChanged();
		}else{
			owner.notifyDataSetInvalidated();
		}
	}
}
