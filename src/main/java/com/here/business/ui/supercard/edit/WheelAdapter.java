/*
 * Text adapter for the wheels of EditCityDialog, showing each string on one line with an ellipsis
 * at the end. The dialog's listeners swap its list through setItems, which tells the wheel to
 * redraw. Both getItem and getItemText read items by index, so an index must be below
 * getItemsCount().
 */
package com.here.business.ui.supercard.edit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.widget.wheel.adapters.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

class WheelAdapter extends WheelTextAdapter {
    final EditCityDialog dialog;
    /**
     * Starts empty, so getItemsCount() is 0 until setItems is called.
     */
    private List<String> items = new ArrayList();

    protected WheelAdapter(EditCityDialog editCityDialog, Context context) {
        super(context, R.layout.wheel_text_item, R.id.text_item_content);
        this.dialog = editCityDialog;
    }

    @Override
    public View getItem(int i, View view, ViewGroup viewGroup) {
        // The superclass inflates wheel_text_item or reuses the given view; the text is then set
        // again here.
        view = super.getItem(i, view, viewGroup);
        TextView textView = (TextView) view.findViewById(R.id.text_item_content);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Both sibling views take no space.
        view.findViewById(R.id.text_item_right).setVisibility(View.GONE);
        view.findViewById(R.id.text_item_bottom).setVisibility(View.GONE);
        textView.setText((CharSequence) this.items.get(i));
        return view;
    }

    @Override
    protected CharSequence getItemText(int i) {
        return (CharSequence) this.items.get(i);
    }

    @Override
    public int getItemsCount() {
        return this.items.size();
    }

    public void setItems(List<String> list) {
        // The list is kept as given, not copied, so a subList passed in stays a view of the
        // dialog's own list.
        this.items = list;
        notifyDataChangedEvent();
    }
}
