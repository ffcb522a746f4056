/*
 * Opens the search result detail list for a tapped child item, using the item's text as "key", a
 * fixed "from" of 3 and the owning group's type.
 */
package com.here.business.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.search.SearchResultDetailListActivity;

class ChildClickListener implements View.OnClickListener {
    final ChildItemAdapter owner;

    ChildClickListener(ChildItemAdapter adapter) {
        super();
        owner = adapter;
    }

    public void onClick(View v) {
        // The view is cast to TextView to read its text; ChildItemAdapter attaches this listener
        // only to its text views.
        owner.owner.context.startActivity(new Intent(owner.owner.context,
                SearchResultDetailListActivity.class).putExtra("key",
                ((TextView) v).getText().toString())
                .putExtra("from", 3).
                putExtra("type", owner.group.type)
                .putExtra("title", owner.owner.context.getString(R.string.supercard_item_detail)));
    }
}
