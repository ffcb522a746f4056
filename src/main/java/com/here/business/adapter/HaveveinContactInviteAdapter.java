/*
 * Binds each DBMobileListinfo into a havevein_list_contact_invite_friends row and shows one of two
 * controls in it, chosen by hasAccount: the follow icon or the invite button, with the other
 * hidden. Because rows are recycled, every bind resets the face, the visibility and the click
 * listener the previous contact left. The adapter passes itself to the follow dialog along with
 * the tapped view and the contact.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.common.Navigator;
import com.here.business.dialog.UserInfoAttentionAndUnfollowDialogForContact;
import com.here.business.utils.ImageLoadHelper;

import java.util.List;

/**
 * Phone contacts to follow or invite. A contact with an account (uid above 0) shows its follow
 * state as in the friend list (type -2 none, 0 mine, 1 theirs, 2 both) and a tap on it follows or
 * unfollows through UserInfoAttentionAndUnfollowDialogForContact; one without gets an invite
 * button that sends the invitation by SMS.
 */
public class HaveveinContactInviteAdapter extends BaseAdapter {
	private Context context;
	private List<DBMobileListinfo> items;
	private LayoutInflater inflater;

	public HaveveinContactInviteAdapter(Context context, List<DBMobileListinfo> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// items must not be null; there is no null check here, unlike the pager adapters.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Parses uid as a number: "123" counts, while null, "0", negatives and text such as "abc" do
	 * not; the last case goes through the caught NumberFormatException.
	 */
	private static boolean hasAccount(DBMobileListinfo listinfo) {
		String uid = listinfo.getUid();
		try {
			return uid != null && Integer.parseInt(uid) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Anything but "0", "1" or "2", null included, gets the add-follow icon.
	 */
	private static int attentionIcon(String type) {
		if ("0".equals(type)) {
			return R.drawable.ic_myattention_contact;
		} else if ("1".equals(type)) {
			return R.drawable.ic_attentionme_contact;
		} else if ("2".equals(type)) {
			return R.drawable.ic_mutualattention_contact;
		}
		return R.drawable.ic_addattention_contact;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.havevein_list_contact_invite_friends, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_username);
			holder.description = (TextView) convertView.findViewById(R.id.tv_description);
			holder.attention = (ImageView) convertView.findViewById(R.id.iv_friendship);
			holder.invite = (Button) convertView.findViewById(R.id.btn_item_invite);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DBMobileListinfo listinfo = items.get(position);
		// A null or empty name falls back to the mobile number.
		holder.name.setText(listinfo.getName() != null && !listinfo.getName().equals("")
				? listinfo.getName() : listinfo.getMobile());
		// The placeholder is set first, so a recycled row never shows the last contact's face
		// while the new one loads, and contacts without an account keep it.
		holder.avatar.setImageResource(R.drawable.avatar_empty);
		if (hasAccount(listinfo)) {
			ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(listinfo.getUid(), "s"), holder.avatar);
			// A null company or post becomes empty, so with both missing the text is a single
			// space.
			holder.description.setText((listinfo.getCompany() == null ? "" : listinfo.getCompany()) + " "
					+ (listinfo.getPost() == null ? "" : listinfo.getPost()));
			holder.invite.setVisibility(View.GONE);
			holder.attention.setVisibility(View.VISIBLE);
			holder.attention.setImageResource(attentionIcon(listinfo.getType()));
			holder.attention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DBFriendship friendship = new DBFriendship();
					friendship.setUid(listinfo.getUid());
					friendship.setName(listinfo.getName());
					friendship.setAttention(listinfo.getType());
					// The dialog takes one argument array: login info, a DBFriendship with the
					// contact's uid, name and follow type, the tapped icon and the contact.
					Object[] params = { AppContext.getApplication().getLoginInfo(), friendship, v, listinfo };
					// context is cast to Activity here, so the adapter must be built with an
					// Activity for this tap to work.
					new UserInfoAttentionAndUnfollowDialogForContact((Activity) context,
							R.string.login_lfp_sending_in, R.string.login_lfp_send_failed,
							HaveveinContactInviteAdapter.this, false).execute(new Object[][] { params });
				}
			});
		} else {
			holder.description.setText(listinfo.getMobile());
			holder.attention.setVisibility(View.GONE);
			holder.invite.setVisibility(View.VISIBLE);
			holder.invite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.sendSms(context, listinfo);
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView description;
		ImageView attention;
		Button invite;
	}
}
