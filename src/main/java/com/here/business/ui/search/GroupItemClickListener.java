/*
 * Opens GroupDetailActivity for the circle tapped in SearchGroupList, passing its id as gid and
 * its name as gname.
 */
package com.here.business.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.here.business.bean.db.DBMyCircle;
import com.here.business.ui.group.GroupDetailActivity;
import com.here.business.utils.StringUtils;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final SearchGroupList listActivity;

    GroupItemClickListener(SearchGroupList listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The list position is shifted down by one before indexing the adapter, so row 1 maps to
        // circle 0.
        position -= 1;
        DBMyCircle circle = listActivity.adapter.getCircle(position);
        listActivity.startActivity((new Intent(listActivity
                .getApplicationContext(), GroupDetailActivity.class)).putExtra(
                "gid", StringUtils.parseId(circle.getCid() + ""))
                .putExtra("gname", circle.getName()));
    }
}
