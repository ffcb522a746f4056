/*
 * Opens the shared company and school editor for a tapped school row, sending every school entry
 * as JSON together with the tapped index.
 */
package com.here.business.ui.supercard.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.here.business.ui.supercard.edit.SuperEditCompanyActivity;
import com.here.business.utils.JsonUtils;

class SchoolItemClickListener implements AdapterView.OnItemClickListener
{

    SchoolItemClickListener(SuperPersonEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> v, View view, int position, long id)
    {
        // from 0 matches ExperienceAdapter's school mode, and request code 12 separates school
        // results from company results, which use 11.
        activity.startActivityForResult((new Intent(activity.context, SuperEditCompanyActivity.class)).putExtra("data", JsonUtils.toJson(activity.data.schools)).putExtra("from", 0).putExtra("position", position), 12);
    }

    final SuperPersonEditActivity activity;
}
