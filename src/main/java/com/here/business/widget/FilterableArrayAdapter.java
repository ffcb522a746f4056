/*
 * Adapter that shows each item as text in one TextView and supports prefix filtering through
 * ArrayFilter. items is what the list shows. Once a filter has run, originalItems holds the full
 * set, and clear and addAll edit that set instead, so the rows shown change only after the next
 * filter pass. lock guards both lists between the UI thread and the filter's worker thread.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FilterableArrayAdapter<T> extends BaseAdapter implements Filterable {

    /**
     * 利用inflater从xml中生成view
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, itemResource);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, dropDownResource);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an item across filtering or edits.
        return position;
    }

    /**
     * The list currently shown; it is replaced by the filter's result list after each filter pass.
     */
    List<T> items;

    /**
     * Null until the first filter pass; after that, a copy of the full unfiltered list.
     */
    ArrayList<T> originalItems;

    private LayoutInflater inflater;

    private Context context;

    private int itemResource;

    private int dropDownResource;

    private int textViewId = 0;

    private boolean notifyOnChange = true;

    private ArrayFilter filter;

    final Object lock = new Object();

    public FilterableArrayAdapter(final Context context, final int resource, final int textViewResourceId,
            final List<T> items) {
        init(context, resource, textViewResourceId, items);
    }

    private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        View view;
        TextView text;

        // A recycled row is reused as it is; only its text is rewritten below.
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        try {
            // A textViewId of 0 means the root of the inflated layout must itself be a TextView;
            // otherwise the id is looked up inside the row.
            if (textViewId == 0) {
                // 如果这里出问题了, 说明传入的resource是带TextView的resource
                text = (TextView) view;
            } else {
                text = (TextView) view.findViewById(textViewId);
            }
        } catch (ClassCastException ex) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", ex);
        }

        // CharSequence items keep their spans; any other item shows its toString result.
        T item = getItem(position);
        if (item instanceof CharSequence) {
            text.setText((CharSequence) item);
        } else {
            text.setText(item.toString());
        }

        return view;
    }

    private void init(Context context, int resource, int textViewResourceId, List<T> objects) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Drop-down rows use the same layout as normal rows.
        dropDownResource = itemResource = resource;
        this.items = objects;
        textViewId = textViewResourceId;
    }

    public void clear() {
        synchronized (lock) {
            // After filtering, edits go to the full list so that the next filter pass sees them.
            if (originalItems != null) {
                originalItems.clear();
            } else {
                items.clear();
            }
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (originalItems != null) {
                originalItems.addAll(collection);
            } else {
                items.addAll(collection);
            }
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ArrayFilter(this);
        }
        return filter;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every notify sets automatic notification back on.
        notifyOnChange = true;
    }
}
