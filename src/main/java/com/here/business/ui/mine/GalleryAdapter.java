/*
 * Feeds the photo picker grid of GalarryListActivity with square thumbnails, each sized to a third
 * of the stored width, plus a checkbox that mirrors the image's selected flag. The checkbox
 * carries its position as a tag and a GalleryCheckedListener, which updates the flag and
 * selectedUris and then refreshes the grid. Checkbox visibility follows a nine-image limit counted
 * over selectedUris plus oldUris.
 */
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

class GalleryAdapter extends BaseAdapter {
    final GalarryListActivity activity;
    List<GalleryImage> items = new ArrayList<>();
    /**
     * Cell side is (width − 30) / 3, so a stored width of 1080 gives (1080 − 30) / 3 = 350.
     */
    private int itemSize;

    GalleryAdapter(GalarryListActivity activity) {
        this.activity = activity;
        this.itemSize = (((Integer) PreferenceHelper.getValue(activity, "width", 1)).intValue() - 30) / 3;
    }

    public void addItems(List<GalleryImage> images) {
        this.items.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_phote, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.grid_img_photo);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = this.itemSize;
        // Width copies height so the cell stays square.
        layoutParams.width = layoutParams.height;
        imageView.setLayoutParams(layoutParams);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.grid_img_photo_add);
        // The checked state is set before the listener is attached, so building the cell is not
        // handled as a user change.
        if (this.items.get(position).selected == 1)
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);
        // While fewer than nine images are picked every box is shown, otherwise only checked ones
        if (this.activity.selectedUris != null
                && (this.activity.oldUris != null && this.activity.selectedUris.size() + this.activity.oldUris.size() < 9
                || this.activity.oldUris == null && this.activity.selectedUris.size() < 9)) {
            // When selectedUris is null the limit test
            // fails, so only checked boxes stay visible.
            checkBox.setVisibility(View.VISIBLE);
        } else if (!checkBox.isChecked()) {
            // With 3 oldUris and 6 selectedUris the sum is 9, which is not below 9, so unchecked
            // boxes are hidden and no further image can be ticked.
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
        // The tag gives GalleryCheckedListener the row index into items.
        checkBox.setTag(Integer.valueOf(position));
        checkBox.setOnCheckedChangeListener(new GalleryCheckedListener(this));
        imageView.setImageBitmap(this.items.get(position).bitmap);
        return view;
    }
}
