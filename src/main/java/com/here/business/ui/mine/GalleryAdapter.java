package com.here.business.ui.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for GalarryListActivity. Items are only ever added, through addItems.
 */
class GalleryAdapter extends BaseAdapter {
    final GalarryListActivity activity;
    List<GalleryImage> items = new ArrayList<>();
    private int itemSize;

    GalleryAdapter(GalarryListActivity paramGalarryListActivity) {
        this.activity = paramGalarryListActivity;
        // Three square cells per row: the stored width minus 30 px of spacing, split three ways.
        // For example, 1080 gives (1080 - 30) / 3 = 350.
        this.itemSize = (((Integer) PreferenceHelper.getValue(paramGalarryListActivity, "width", 1)).intValue() - 30) / 3;
    }

    public void addItems(List<GalleryImage> paramList) {
        this.items.addAll(paramList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // Each call inflates a fresh view, so no check state or listener carries over from a
        // recycled row.
        View localView = LayoutInflater.from(this.activity).inflate(R.layout.item_phote, null);
        ImageView localImageView = (ImageView) localView.findViewById(R.id.grid_img_photo);
        ViewGroup.LayoutParams localLayoutParams = localImageView.getLayoutParams();
        localLayoutParams.height = this.itemSize;
        // Width copies height to keep the thumbnail square.
        localLayoutParams.width = localLayoutParams.height;
        localImageView.setLayoutParams(localLayoutParams);
        CheckBox localCheckBox = (CheckBox) localView.findViewById(R.id.grid_img_photo_add);
        if (this.items.get(paramInt).selected == 1)
            localCheckBox.setChecked(true);
        else
            localCheckBox.setChecked(false);
        // While fewer than nine images are picked every box is shown, otherwise only checked ones
        if (this.activity.selectedUris != null
                && (this.activity.oldUris != null && this.activity.selectedUris.size() + this.activity.oldUris.size() < 9
                || this.activity.oldUris == null && this.activity.selectedUris.size() < 9)) {
            // 0 is View.VISIBLE and 8 is View.GONE. When selectedUris is null the limit test
            // fails, so only checked boxes stay visible.
            localCheckBox.setVisibility(0);
        } else if (!localCheckBox.isChecked()) {
            localCheckBox.setVisibility(8);
        } else {
            localCheckBox.setVisibility(0);
        }
        // The position tag lets the shared listener find its item. The listener is attached after
        // setChecked, so binding never fires onCheckedChanged.
        localCheckBox.setTag(Integer.valueOf(paramInt));
        localCheckBox.setOnCheckedChangeListener(new GalleryCheckedListener(this));
        localImageView.setImageBitmap(this.items.get(paramInt).bitmap);
        return localView;
    }
}
