/*
 * Filters the owning adapter's items in a background pass and hands the matches back to it.
 * performFiltering copies the full list into owner.originalItems the first time it runs, then
 * matches against that copy under owner.lock. publishResults swaps owner.items for the result and
 * notifies observers.
 */
package com.here.business.widget;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class ArrayFilter extends Filter {
    final FilterableArrayAdapter owner;

    ArrayFilter(FilterableArrayAdapter adapter) {
        super();
        owner = adapter;
    }

    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        // The first filter run keeps the unfiltered list, so later prefixes, including an empty
        // one, search the full set rather than a previous result.
        if (owner.originalItems == null)
            synchronized (owner.lock) {
                owner.originalItems = new ArrayList(owner.items);
            }
        // A null or empty prefix restores a copy of the whole original list.
        if (prefix == null || prefix.length() == 0) {
            synchronized (owner.lock) {
                ArrayList list = new ArrayList(owner.originalItems);
                results.values = list;
                results.count = list.size();
            }
        } else {
            String prefixString = prefix.toString().toLowerCase();
            Object values;
            ArrayList newValues;
            int count;
            // The list is copied under the lock and the copy is scanned without holding it, so the
            // loop does not hold up edits to the adapter.
            synchronized (owner.lock) {
                values = new ArrayList(owner.originalItems);
            }
            count = ((ArrayList) (values)).size();
            newValues = new ArrayList();
            for (int j = 0; j < count; j++) {
                Object value = ((ArrayList) (values)).get(j);
                String valueText = value.toString().toLowerCase();
                // Matching is case-insensitive: an item matches if its text starts with the prefix
                // or any space-separated word does, so "new york" matches the prefix "yo" through
                // its second word.
                if (valueText.startsWith(prefixString)) {
                    newValues.add(value);
                } else {
                    String words[] = valueText.split(" ");
                    int wordCount = words.length;
                    for (int l = 0;; l++) {
                        if (l >= wordCount)
                            break;
                        String word = words[l];
                        if (!word.startsWith(prefixString))
                            continue;
                        newValues.add(value);
                        break;
                    }

                }
            }

            results.values = newValues;
            results.count = newValues.size();
        }
        return results;
    }

    protected void publishResults(CharSequence constraint,
            FilterResults results) {
        owner.items = (List) results.values;
        // An empty result invalidates the data set instead of reporting a change.
        if (results.count > 0)
            owner.notifyDataSetChanged();
        else
            owner.notifyDataSetInvalidated();
    }
}
