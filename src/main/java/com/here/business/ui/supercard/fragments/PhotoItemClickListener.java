package com.here.business.ui.supercard.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.edit.ShowPhotosActivity;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final EditSecondFragment fragment;
	
	PhotoItemClickListener(EditSecondFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position == size is the add cell. Any photo, or every cell once 30 photos exist, opens
		// the viewer with request code 41.
		if (fragment.photoList.size() >= 30 || position != fragment.photoList.size()) {
			Intent intent = new Intent(fragment.attachedActivity, ShowPhotosActivity.class);
			intent.putExtra("position", position);
			fragment.attachedActivity.startActivityForResult(intent, 41);
		} else {
			// the add cell: the camera answers 39, the album 40, as the fragment reads them
			new InfoMethod().createPickerDialog(fragment.attachedActivity, 39, 30 - fragment.photoList.size()).show();
		}
	}
}
