package com.here.business.adapter;

import android.content.Intent;
import android.view.View;

import com.here.business.ui.supercard.EditSuperCardActivity;

/**
 * Opens EditSuperCardActivity with the "from" value chosen in GroupInfoAdapter: 3 for "mytag"
 * groups, otherwise 0.
 */
class EditSuperCardClickListener implements View.OnClickListener {
    private final int from;
    final GroupInfoAdapter owner;

    EditSuperCardClickListener(GroupInfoAdapter adapter, int from) {
        super();
        owner = adapter;
        this.from = from;
    }

    public void onClick(View view) {
        owner.context.startActivity(new Intent(owner.context, EditSuperCardActivity.class).putExtra("from", from));
    }
}
