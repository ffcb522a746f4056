/*
 * Opens the super card of the tapped person, or sends unregistered users to the guide screen
 * instead.
 */
package com.here.business.ui.haveveins;

import android.view.View;
import android.widget.AdapterView;

import com.here.business.common.Navigator;

class InterestPersonItemClickListener implements AdapterView.OnItemClickListener {
    final LongClickHaveveinInterestPersonActivity activity;

    InterestPersonItemClickListener(LongClickHaveveinInterestPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!activity.isRegistered()) {
            Navigator.startGuideActivity(activity.context);
        } else if (position >= 1) {
            // position 0 is the list header
            if (activity.extraItems != null && activity.extraItems.size() > 0 && (activity.people == null || activity.people.size() <= 0)) {
                Navigator.openSuperCardFrom(activity, activity.extraItems.get(position - 1).value, 20);
            } else {
                Navigator.openSuperCardFrom(activity, activity.people.get(position - 1).uid, 20);
            }
        }
    }
}
