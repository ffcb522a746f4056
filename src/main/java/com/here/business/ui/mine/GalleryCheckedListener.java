/*
 * Keeps an image's selected flag and the activity's selectedUris in step when its grid checkbox
 * changes, using the checkbox tag as the index into items.
 */
package com.here.business.ui.mine;

import android.widget.CompoundButton;

class GalleryCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GalleryAdapter adapter;

    GalleryCheckedListener(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = ((Integer) buttonView.getTag()).intValue();
        if (isChecked) {
            this.adapter.items.get(i).selected = 1;
            // The contains checks keep each path in selectedUris at most once; selectedUris must
            // be non-null here.
            if (!this.adapter.activity.selectedUris.contains(this.adapter.items.get(i).path))
                this.adapter.activity.selectedUris.add(this.adapter.items.get(i).path);
        } else {
            this.adapter.items.get(i).selected = 0;
            if (this.adapter.activity.selectedUris.contains(this.adapter.items.get(i).path))
                this.adapter.activity.selectedUris.remove(this.adapter.items.get(i).path);
        }
        // Refreshing re-runs getView, so box visibility follows the new count against the
        // nine-image limit.
        this.adapter.notifyDataSetChanged();
    }
}
