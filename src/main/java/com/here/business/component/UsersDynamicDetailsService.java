/*
 * Builds and updates the row of liker avatars on a dynamic's detail page. Each avatar is an
 * ImageView tagged with the user's uid. The tag lets cancleZan find the current user's own avatar
 * and lets the shared click handler open that user's SuperCardActivity. layout is the outer row
 * that is shown or hidden, and container holds the avatars.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.User;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.UIUtils;

import java.util.List;

/**
 * 动态详情的点赞头像栏：赞过的人的头像，点赞/取消赞时加入或移除自己的头像，点头像打开名片
 */
public class UsersDynamicDetailsService implements View.OnClickListener {
	private final Context context;
	/** 动态发布者 */
	private final String dynamicUid;

	public UsersDynamicDetailsService(Context context, String dynamicUid) {
		this.context = context;
		this.dynamicUid = dynamicUid;
	}

	public void createZanView(List<User> approval, LinearLayout layout, LinearLayout container) {
		// Rebuilds from scratch, so calling it again after a refresh doesn't duplicate avatars; an
		// empty list hides the row.
		container.removeAllViews();
		for (User user : approval) {
			container.addView(createFaceView(user.getUid()));
		}
		layout.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/** 点赞：自己的头像放在最前 */
	public void addZan(LinearLayout layout, LinearLayout container) {
		layout.setVisibility(View.VISIBLE);
		container.addView(createFaceView(UIUtils.getUid()), 0);
	}

	/** 取消赞：移除自己的头像 */
	public void cancleZan(LinearLayout container) {
		// Removes the first avatar whose tag equals the current uid; if there is none, nothing
		// changes.
		View face = container.findViewWithTag(UIUtils.getUid());
		if (face != null) {
			container.removeView(face);
		}
	}

	private ImageView createFaceView(String uid) {
		ImageView face = new ImageView(context);
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.recommend_item_opptunity_challengers_thumbnail_width);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.rightMargin = context.getResources().getDimensionPixelSize(
				R.dimen.recommend_item_opptunity_challengers_thumbnail_margin);
		face.setLayoutParams(params);
		face.setTag(uid);
		face.setOnClickListener(this);
		// Loads the small-size ("s") face image for the uid.
		ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(uid, "s"), face);
		return face;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, SuperCardActivity.class);
		intent.putExtra("uid", (String) v.getTag());
		context.startActivity(intent);
	}
}
