package com.here.business.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionListActivity activity;

    CollectionItemClickListener(CollectionListActivity paramCollectionListActivity) {
        this.activity = paramCollectionListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The position indexes straight into the adapter data, so list positions must line up with
        // data indices.
        CollectionListActivity.CollectionBean localCollectionBean = (CollectionListActivity.CollectionBean) this.activity.adapter.getData().get(paramInt);
        // Only a list opened from chat reacts to a tap, by passing the tapped bean to showDialog.
        if (TextUtils.equals("FROM_ID_CHAT", this.activity.fromId)) {
            this.activity.showDialog(this.activity.activity, localCollectionBean, null, null);
        } else {
            TextUtils.equals("FROM_ID_MINE", this.activity.fromId);
        }
    }
}
