/*
 * Shows a row of avatar images for a list of user id strings; SelectContactActivity uses it for
 * its strip of selected contacts. newView inflates one small item layout, and bindView fills that
 * item's face image from the uid at the given position.
 */
package com.here.business.ui.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.adapter.BaseListAdapter;
import com.here.business.avatar.FaceUrls;
import com.here.business.utils.ImageLoadHelper;

import java.util.List;

class ContactAvatarAdapter extends BaseListAdapter<String> {
	
	final SelectContactActivity activity;
	public ContactAvatarAdapter(SelectContactActivity activity, Context context, List list) {
		super(context, list);
		this.activity = activity;
	}

	@Override
	public View newView(Context context, ViewGroup parent, int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.select_contact_selected_item, parent, false);
		return view;
	}

	@Override
	public void bindView(View view, Context context, int position) {
		String uid = getItem(position);
		// The uid becomes a face URL under the "s" folder, and default_user is shown whenever that
		// image can't be displayed.
		String url = FaceUrls.getFaceUrlInFolder(uid, "s");
		ImageLoadHelper.displayImageOrDefault(url,
				(ImageView)view.findViewById(R.id.face), R.drawable.default_user);
	}

}
