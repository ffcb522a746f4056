/*
 * Click handler for a pager photo that finishes the current BaseActivity when one exists; a null
 * current does nothing.
 */
package com.here.business.adapter;

import android.view.View;

import com.here.business.ui.main.BaseActivity;

class PhotoClickListener implements View.OnClickListener {
	final PictureViewPagerAdapter owner;

	PhotoClickListener(PictureViewPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		BaseActivity current = BaseActivity.getCurrent();
		if (current != null) {
			current.finish();
		}
	}
}
