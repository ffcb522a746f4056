/*
 * Opens the post editor for one company post when a row is tapped, passing the fragment's
 * company_post value as JSON plus the tapped index, under request code 53.
 */
package com.here.business.ui.supercard.fragments;

import android.content.Intent;
import android.view.View;

import com.here.business.ui.supercard.edit.EditPostActivity;
import com.here.business.utils.JsonUtils;

class CompanyPostClickListener implements View.OnClickListener {

	final EditFirstFragment fragment;
	
	CompanyPostClickListener(EditFirstFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The tapped view's tag must be an Integer index.
		int index = (Integer) v.getTag();
		fragment.startActivityForResult(
				new Intent(fragment.context, EditPostActivity.class)
						.putExtra("data",
								JsonUtils.toJson(fragment.cardData.company_post))
						.putExtra("position", index), 53);
	}

}
