/*
 * Opens a list editor for one section of the card, passing the section's current items and using
 * the section number as the request code so the result can be matched back to that section.
 */
package com.here.business.ui.supercard.fragments;

import android.content.Intent;
import android.view.View;

import com.here.business.ui.haveveins.IndustryPostSeledActivity;
import com.here.business.ui.supercard.edit.EditHobbyTagsActivity;

import java.util.ArrayList;

class ListEditClickListener
    implements android.view.View.OnClickListener
{

    ListEditClickListener(SuperPersonEditActivity activity, int from, ArrayList items)
    {
        this.activity = activity;
        this.from = from;
        this.items = items;
    }

    @Override
    public void onClick(View v)
    {
        // Section 5 goes to the industry picker with the items as a string list extra, which needs
        // the list to hold Strings; every other section goes to the tag editor with from fixed at
        // 5 and the list sent as a Serializable extra.
        if(from == 5)
            activity.startActivityForResult((new Intent(activity.context, IndustryPostSeledActivity.class)).putExtra("from", from).putStringArrayListExtra("list", items), from);
        else
            activity.startActivityForResult((new Intent(activity.attachedActivity, EditHobbyTagsActivity.class)).putExtra("from", 5).putExtra("list", items), from);
    }

    private final int from;
    private final ArrayList items;
    final SuperPersonEditActivity activity;
}
