/*
 * Mirrors the grid's selection in LocalImageListActivity's bottom bar. It writes the selected
 * count and enables the done button only when at least one path is selected.
 */
package com.here.business.ui.common.photo;

import java.util.ArrayList;

import com.here.business.R;
import com.here.business.widget.imagechooser.ui.adapter.SelectionListener;

class ListSelectionListener implements SelectionListener {
    final LocalImageListActivity activity;

    ListSelectionListener(LocalImageListActivity localImageListActivity) {
        this.activity = localImageListActivity;
    }

    @Override
    public void onSelectionChanged(ArrayList<String> paths) {
        int count = 0;
        // A null list counts as zero selected.
        if (paths != null) {
            count = paths.size();
        }
        // Only the count text is null-checked, so doneButton must already have been looked up by
        // initViews.
        if (activity.selectedCountText != null) {
            activity.selectedCountText.setText("" + count);
        }
        // For example, zero paths give the button the disabled colour and disable it, while one or
        // more re-enable it with the normal text colour.
        if (count <= 0) {
            activity.doneButton.setTextColor(activity.getResources().getColor(R.color.common_btn_disable_color));
            activity.doneButton.setEnabled(false);
        } else {
            activity.doneButton.setTextColor(activity.getResources().getColor(R.color.common_text_color));
            activity.doneButton.setEnabled(true);
        }
    }
}
