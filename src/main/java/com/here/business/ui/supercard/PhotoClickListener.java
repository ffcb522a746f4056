/*
 * Opens ShowPhotosActivity for the tapped photo, passing its position, the card's uid and
 * show=true, and waits for a result under request code 41.
 */
package com.here.business.ui.supercard;

import android.content.Intent;
import android.view.View;

import com.here.business.ui.supercard.edit.ShowPhotosActivity;

class PhotoClickListener implements View.OnClickListener {
	final SuperCardActivity activity;
	private final int position;
	PhotoClickListener(SuperCardActivity activity,int position) {
		this.activity = activity;
		this.position=position;
	}

	@Override
    public void onClick(View v) {
		this.activity.startActivityForResult(new Intent(this.activity, ShowPhotosActivity.class)
                .putExtra("position", this.position)
                .putExtra("uid",this.activity.uid)
                .putExtra("show",true),
                41);
    }
}
