package com.here.business.ui.mine;

import android.widget.CompoundButton;

class GalleryCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GalleryAdapter adapter;

    GalleryCheckedListener(GalleryAdapter paramGalleryAdapter) {
        this.adapter = paramGalleryAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // The tag holds the item position set in GalleryAdapter.getView.
        int i = ((Integer) paramCompoundButton.getTag()).intValue();
        if (paramBoolean) {
            ((GalleryImage) this.adapter.items.get(i)).selected = 1;
            // The contains checks keep each path in selectedUris at most once.
            if (!this.adapter.activity.selectedUris.contains(((GalleryImage) this.adapter.items.get(i)).path))
                this.adapter.activity.selectedUris.add(((GalleryImage) this.adapter.items.get(i)).path);
        } else {
            ((GalleryImage) this.adapter.items.get(i)).selected = 0;
            if (this.adapter.activity.selectedUris.contains(((GalleryImage) this.adapter.items.get(i)).path))
                this.adapter.activity.selectedUris.remove(((GalleryImage) this.adapter.items.get(i)).path);
        }
        // A full refresh lets every cell re-evaluate the nine-image limit and show or hide its
        // box.
        this.adapter.notifyDataSetChanged();
    }
}
