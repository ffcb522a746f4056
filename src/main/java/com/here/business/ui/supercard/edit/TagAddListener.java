/*
 * Opens EditTravelItemActivity for a result with request code 101, passing the activity's
 * sourceType as the 'from' extra; its answer comes back through EditHobbyTagsActivity's
 * onActivityResult.
 */
package com.here.business.ui.supercard.edit;

import android.content.Intent;
import android.view.View;

class TagAddListener implements View.OnClickListener {
    final EditHobbyTagsActivity activity;

    TagAddListener(EditHobbyTagsActivity editHobbyTagsActivity) {
        this.activity = editHobbyTagsActivity;
    }

    public void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity, EditTravelItemActivity.class).putExtra("from", this.activity.sourceType), 101);
    }
}
