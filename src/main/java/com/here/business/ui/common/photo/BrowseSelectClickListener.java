/*
 * Toggles whether the image shown in LocalImageBrowseActivity is selected and caps selections at
 * the activity's maxCount, then has the activity refresh its checkbox and selected count.
 */
package com.here.business.ui.common.photo;

import android.view.View;

import com.here.business.R;
import com.here.business.utils.UIUtils;
import com.here.business.utils.UIUtils.JyToastType;

import java.util.ArrayList;

class BrowseSelectClickListener implements View.OnClickListener {
    final LocalImageBrowseActivity activity;

    BrowseSelectClickListener(LocalImageBrowseActivity localImageBrowseActivity) {
        this.activity = localImageBrowseActivity;
    }

    @Override
    public void onClick(View view) {
        // With no images there is no current path, so the click is ignored.
        if (!activity.allImages.isEmpty()) {
            if (activity.selectedImages == null)
                activity.selectedImages = new ArrayList<String>();
            String currentPath = activity.allImages.get(activity.currentIndex);
            if (activity.selectedImages.contains(currentPath)) {
                activity.selectedImages.remove(currentPath);
            } else {
                // This is the number of free slots. For example, maxCount 9 with 9 already
                // selected gives 0, so a warning toast shows and the method returns without
                // refreshing.
                int sub = activity.maxCount - activity.selectedImages.size();
                if (sub > 0) {
                    activity.selectedImages.add(currentPath);
                } else {
                    UIUtils.showToast(view.getContext().getString(
                            R.string.local_image_list_photo_select_max_message,activity.maxCount),JyToastType.WARNING);
                    return;
                }
            }
            // The refresh runs only after a real add or remove.
            activity.updateCheckBox();
            activity.updateCount(activity.selectedImages);
        }
    }
}
