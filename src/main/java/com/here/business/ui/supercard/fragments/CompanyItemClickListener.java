/*
 * Opens the company editor when a row in the company list is tapped, passing the whole company
 * list as JSON along with the tapped index.
 */
package com.here.business.ui.supercard.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.here.business.ui.supercard.edit.SuperEditCompanyActivity;
import com.here.business.utils.JsonUtils;

class CompanyItemClickListener implements AdapterView.OnItemClickListener
{

    CompanyItemClickListener(SuperPersonEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> v, View view, int position, long id)
    {
        // Request code 11 separates this result from the school edit, which uses 12, and from 1
        // matches ExperienceAdapter's company mode.
        activity.startActivityForResult((new Intent(activity.context, SuperEditCompanyActivity.class)).putExtra("data", JsonUtils.toJson(activity.data.companys)).putExtra("from", 1).putExtra("position", position), 11);
    }

    final SuperPersonEditActivity activity;
}
