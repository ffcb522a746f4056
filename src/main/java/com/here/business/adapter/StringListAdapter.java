/*
 * Shows a list of strings using the super-card child item layout, restyled as plain text rows of
 * up to three lines. The showActions flag only controls whether the layout's middle and bottom
 * line views are visible.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.here.business.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<String> items = new ArrayList<String>();
    private boolean showActions;
	/**
	 * Holds only the text view of the most recently bound row; each getView call overwrites it.
	 */
	private TextView textView;

    public StringListAdapter(Context context, List<String> items,boolean showActions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Uses the caller's list directly in place of the initial empty list; a null list would
        // fail in getCount.
        this.items = items;
        this.showActions = showActions;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int index) {
        return this.items.get(index);
    }

    public long getItemId(int index) {
        return index;
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, and every property below is set again on each
        // call, so nothing from the previous string remains.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.supercard_group_childitem, null);
        }
        textView = (TextView) convertView.findViewById(R.id.supercard_childitem_text);
        // Background, a 16sp text size, 18px of bottom padding and a three-line limit override the
        // layout's own styling.
        convertView.setBackgroundColor(this.context.getResources().getColor(R.color.bg_default));
        textView.setTextSize(16.0f);
        textView.setText(this.items.get(index));
        textView.setPadding(0, 0, 0, 18);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setMaxLines(3);
       // Both line views switch together: true shows both and false hides both.
       if (showActions) {
            convertView.findViewById(R.id.supercard_childitem_middleline).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.supercard_childitem_bottomline).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.supercard_childitem_middleline).setVisibility(View.GONE);
            convertView.findViewById(R.id.supercard_childitem_bottomline).setVisibility(View.GONE);
        }
        return convertView;
    }
}
