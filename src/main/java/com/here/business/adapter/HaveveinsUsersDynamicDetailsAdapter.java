/*
 * Binds each comment (Reviews) into a dynamic_comments_item row and keeps the list in step with
 * the screen's edits. update swaps in a whole page, updateReviews merges a reply by cid, and
 * updateRemoveReviews drops one by cid. Every change ends in notifyDataSetChanged. _mDetails is
 * only handed to the dialog for other people's comments.
 */
package com.here.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails;
import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails.Reviews;
import com.here.business.common.UIHelper;
import com.here.business.dialog.DynamicOperationDialog.ReplyOperationDialog;
import com.here.business.dialog.DynamicOperationDialog.ReplyOperationDialog.ReplyOperationListener;
import com.here.business.dialog.DynamicOperationDialog.SelfReplyOperationDialog;
import com.here.business.dialog.DynamicOperationDialog.SelfReplyOperationDialog.SelfReplyOperationListener;
import com.here.business.utils.TimeUtil;
import com.here.business.utils.UIUtils;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.List;

/**
 * Comments under a post. The operate icon of one's own comment opens the
 * delete/copy dialog, of another's the card/reply/report dialog; the screen gets the choice
 * through its listeners.
 */
public class HaveveinsUsersDynamicDetailsAdapter extends ModeBaseAdapter<Reviews> {
	private SelfReplyOperationListener _mSelfListener;
	private ReplyOperationListener _mListener;
	private UsersDynamicDeltails _mDetails;

	public HaveveinsUsersDynamicDetailsAdapter(Context context, List<Reviews> data,
			SelfReplyOperationListener selfListener, ReplyOperationListener listener,
			UsersDynamicDeltails details) {
		super(context, data);
		this._mSelfListener = selfListener;
		this._mListener = listener;
		this._mDetails = details;
	}

	/**
	 * Shows another page of comments in place of the current ones.
	 */
	public void update(List<Reviews> data) {
		// The new list replaces the reference, so later updateReviews, updateRemoveReviews and add
		// work on it, and it must be mutable.
		mList = data;
		notifyDataSetChanged();
	}

	/**
	 * A reply comes back from the reply screen: it replaces the comment with the same cid, or goes
	 * on top as a new one.
	 */
	public void updateReviews(Reviews reviews) {
		if (reviews == null) {
			return;
		}
		// Example: with cids [a, b], a reply with cid b replaces the second row in place, while
		// cid c makes the list [c, a, b]. TextUtils.equals counts two null cids as equal.
		for (int i = 0; i < mList.size(); i++) {
			if (TextUtils.equals(mList.get(i).cid, reviews.cid)) {
				mList.set(i, reviews);
				notifyDataSetChanged();
				return;
			}
		}
		mList.add(0, reviews);
		notifyDataSetChanged();
	}

	/**
	 * Takes out the deleted comment, found by its cid.
	 */
	public void updateRemoveReviews(Reviews reviews) {
		// Only the first row with that cid is removed; with no match the list is unchanged but
		// still refreshed.
		for (int i = 0; i < mList.size(); i++) {
			if (TextUtils.equals(mList.get(i).cid, reviews.cid)) {
				mList.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View loadView(int position, View convertView, ViewGroup parent) {
		// Each bind makes new listeners that capture this entity, so a tap always acts on the
		// comment the row currently shows.
		final Reviews entity = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dynamic_comments_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.c_name = (TextView) convertView.findViewById(R.id.name);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.c_time = (TextView) convertView.findViewById(R.id.time);
			holder.iv_comment = (ImageView) convertView.findViewById(R.id.iv_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The default face is set before the async load, so a recycled row never shows the
		// previous author.
		holder.icon.setImageResource(R.drawable.ownerface);
		UniversalImageLoadTool.disPlayUserFace(FaceUrls.getFaceUrlInFolder(entity.c_uid, "s"), holder.icon);
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showSuperCard(context, entity.c_uid);
			}
		});
		holder.c_name.setText(entity.c_name);
		// A reply names the one replied to before the text.
		if (TextUtils.isEmpty(entity.r_name)) {
			holder.text.setText(entity.text);
		} else {
			holder.text.setText("回复" + entity.r_name + ": " + entity.text);
		}
		holder.c_time.setText(TimeUtil.getFriendlyTime(entity.c_time, true));
		// A comment counts as one's own when c_uid equals the logged-in uid from UIUtils. Both
		// branches set a listener, so a recycled row never keeps the other kind of dialog.
		if (TextUtils.equals(entity.c_uid, UIUtils.getUid())) {
			holder.iv_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SelfReplyOperationDialog dialog = new SelfReplyOperationDialog(context, entity);
					dialog.setTitle(context.getString(R.string.operating_title));
					dialog.setListener(_mSelfListener);
					dialog.show();
				}
			});
		} else {
			holder.iv_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the own-comment dialog, this one also gets the post details.
					ReplyOperationDialog dialog = new ReplyOperationDialog(context, entity, _mDetails);
					dialog.setTitle(context.getString(R.string.operating_title));
					dialog.setListener(_mListener);
					dialog.show();
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView c_name;
		TextView text;
		TextView c_time;
		ImageView iv_comment;
	}
}
