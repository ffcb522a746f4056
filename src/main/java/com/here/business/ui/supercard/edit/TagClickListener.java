/*
 * Moves the clicked tag, found by the Integer index stored as the view's tag, from tags to
 * resultTags and redraws. The id at the same index moves from idList to deleteIds.
 */
package com.here.business.ui.supercard.edit;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final EditHobbyTagsActivity activity;

    TagClickListener(EditHobbyTagsActivity editHobbyTagsActivity) {
        this.activity = editHobbyTagsActivity;
    }

    public void onClick(View view) {
        int intValue = ((Integer) view.getTag()).intValue();
        this.activity.resultTags.add(this.activity.tags.get(intValue));
        this.activity.tags.remove(intValue);
        this.activity.renderTags();
        // idList may be null or shorter than tags; then only the tag moves, e.g. index 4 with
        // three ids records no id.
        if (this.activity.idList != null && this.activity.idList.size() > intValue) {
            this.activity.deleteIds.add(this.activity.idList.get(intValue));
            this.activity.idList.remove(intValue);
        }
    }
}
