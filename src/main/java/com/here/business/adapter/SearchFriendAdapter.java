/*
 * Keeps two lists, users and dynas, and the type fixed at construction decides which one getCount,
 * getItem and getView read; the other is ignored. The user methods add, update and remove and the
 * post methods addDyna and updateDyna copy items into these lists. Both kinds share one layout and
 * one UserDynamicMtthod holder, so each bind method sets or hides every part the other kind uses.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.SearchCommendResult.ContentInfo;
import com.here.business.bean.SearchFriends.SearchAroundData;
import com.here.business.common.Navigator;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * People or posts in the search_friends_item row. type "user" lists SearchAroundData (name, post
 * and company, badges; with showCheck each row gets a box whose uid getCheck returns), type
 * "dynamic" lists ContentInfo (author, text, pictures, counts and the first comments). A tap on the
 * face opens the card, with from as the opening source.
 */
public class SearchFriendAdapter extends BaseAdapter {
	private Context context;
	private BaseActivity activity;
	private String type;
	private int from;
	private LayoutInflater inflater;
	private List<SearchAroundData> users = new ArrayList<SearchAroundData>();
	private List<ContentInfo> dynas = new ArrayList<ContentInfo>();
	private boolean check = false;
	private List<String> checkedUids = new ArrayList<String>();
	private UserDynamicMtthod method = new UserDynamicMtthod();

	public SearchFriendAdapter(Context context, BaseActivity activity, String type, int from) {
		this.context = context;
		this.activity = activity;
		this.type = type;
		this.from = from;
		this.inflater = LayoutInflater.from(context);
	}

	public void add(List<SearchAroundData> data) {
		users.addAll(data);
		notifyDataSetChanged();
	}

	public void update(List<SearchAroundData> data) {
		users.clear();
		users.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Removes from users only; position is the user row's index.
	 */
	public void remove(int position) {
		users.remove(position);
		notifyDataSetChanged();
	}

	public void addDyna(List<ContentInfo> data) {
		dynas.addAll(data);
		notifyDataSetChanged();
	}

	public void updateDyna(List<ContentInfo> data) {
		dynas.clear();
		dynas.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Turning the boxes on starts a new choice; turning them off keeps it for getCheck.
	 */
	public void showCheck(boolean show) {
		// Example: select two rows, hide the boxes, and getCheck still returns both; showing the
		// boxes again empties the choice.
		if (show) {
			checkedUids.clear();
		}
		check = show;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy, so later checks change what the caller holds.
	 */
	public List<String> getCheck() {
		return checkedUids;
	}

	private boolean isDynamic() {
		return "dynamic".equals(type);
	}

	@Override
	public int getCount() {
		return isDynamic() ? dynas.size() : users.size();
	}

	@Override
	public Object getItem(int position) {
		return isDynamic() ? dynas.get(position) : users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserDynamicMtthod.ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_friends_item, parent, false);
			// initialView must store the holder in the row's tag, since recycled rows read it back
			// below.
			holder = method.initialView(convertView, null);
		} else {
			holder = (UserDynamicMtthod.ViewHolder) convertView.getTag();
		}
		if (isDynamic()) {
			bindDyna(holder, dynas.get(position));
		} else {
			bindUser(holder, users.get(position));
		}
		return convertView;
	}

	/**
	 * The default head is set first, so a recycled row does not show the last face during the
	 * load. The new listener replaces the old one, so the card that opens always belongs to this
	 * row's uid.
	 */
	private void bindFace(UserDynamicMtthod.ViewHolder holder, final String uid) {
		holder.img.setImageResource(R.drawable.default_head);
		ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(uid, "s"), holder.img);
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openSuperCardFrom(context, uid, from);
			}
		});
	}

	/**
	 * "post | company", or whichever of the two is set.
	 */
	private String job(String post, String company) {
		// Example: post "Manager" and company "Bank" give "Manager | Bank"; only company gives
		// "Bank"; neither gives "".
		boolean hasPost = post != null && !post.equals("");
		boolean hasCompany = company != null && !company.equals("");
		if (hasPost && hasCompany) {
			return post + " | " + company;
		}
		return hasPost ? post : (hasCompany ? company : "");
	}

	private void bindUser(UserDynamicMtthod.ViewHolder holder, final SearchAroundData data) {
		bindFace(holder, data.uid);
		holder.name.setText(data.name);
		holder.job.setText(job(data.post, data.company));
		holder.time.setText(data.distance);
		holder.require.setText(data.tip);
		method.setFlag(data.flag, holder);
		holder.midlelayout.setVisibility(View.GONE);
		// The listener is cleared before setChecked, otherwise restoring a recycled box would fire
		// the previous row's listener and add or drop that row's uid.
		holder.cBox.setOnCheckedChangeListener(null);
		holder.cBox.setVisibility(check ? View.VISIBLE : View.GONE);
		// The checked state comes from checkedUids, not from the view, so it survives scrolling.
		holder.cBox.setChecked(checkedUids.contains(data.uid));
		holder.cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// The contains check keeps each uid only once; remove takes out that single
					// entry.
					if (!checkedUids.contains(data.uid)) {
						checkedUids.add(data.uid);
					}
				} else {
					checkedUids.remove(data.uid);
				}
			}
		});
	}

	private void bindDyna(UserDynamicMtthod.ViewHolder holder, ContentInfo info) {
		bindFace(holder, info.uid);
		// The box is hidden here, so post rows never add to the choice.
		holder.cBox.setVisibility(View.GONE);
		holder.name.setText(info.name);
		holder.job.setText(job(info.post, info.company));
		// time shows the distance on user rows, so it is cleared for posts.
		holder.time.setText("");
		holder.require.setText(info.text);
		method.setFlag(info.flag, holder);
		holder.midlelayout.setVisibility(View.VISIBLE);
		holder.publishtime.setText(method.timeShow(context, info.time));
		holder.city.setText(info.city);
		// A null count shows as "0".
		holder.scan.setText(info.view_num == null ? "0" : info.view_num);
		holder.zan.setText(info.approval_num == null ? "0" : info.approval_num);
		holder.ping.setText(info.comments_num == null ? "0" : info.comments_num);
		holder.zhuan.setText(info.reposts_num == null ? "0" : info.reposts_num);
		if (info.image != null && info.image.size() > 0) {
			holder.gridView.setVisibility(View.VISIBLE);
			// The grid is made not focusable, so it does not take focus from the list row.
			holder.gridView.setFocusable(false);
			// A new UserPhotoAdapter is made on each bind, so a recycled grid never shows the
			// earlier post's pictures.
			holder.gridView.setAdapter(new UserPhotoAdapter(context, info.image, false, 4.2f));
			method.setGridHeight(holder.gridView, 3);
		} else {
			holder.gridView.setVisibility(View.GONE);
		}
		if (info.comments != null && info.comments.size() > 0) {
			holder.listview.setVisibility(View.VISIBLE);
			// TextAdapter is an inner class of UserDynamicMtthod, hence method.new; setListHeight
			// is called after the adapter is set.
			holder.listview.setAdapter(method.new TextAdapter(context, info.comments));
			method.setListHeight(holder.listview);
		} else {
			holder.listview.setVisibility(View.GONE);
		}
	}
}
