/*
 * Lists phone-book contacts in two row layouts: contacts with a positive uid get a card with a
 * follow button or a followed label, and the rest get an invite card. getItemViewType picks the
 * layout from the uid, and getView inflates or reuses the matching holder and wires its listeners.
 * A follow click goes through followUser to the owning activity's requestAsync, and the reply
 * comes back in FollowCallback, which updates the contact's type and redraws. addItems, setItems,
 * replaceItems and delItem change the list.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.component.ContactCounter;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.ImageLoader2;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class MobileContactsAdapter extends BaseAdapter {
	private Context context;
	private List<DBMobileListinfo> items;
	private LayoutInflater inflater;

	/**
	 * followUser calls requestAsync on this, and only the four-argument constructor sets it.
	 */
	private BaseActivity activity;

	/**
	 * Stays -1 unless the four-argument constructor or setMode sets it.
	 */
	private int mode = -1;

	private int state = 0;

	int index = 0;

	public MobileContactsAdapter(Context context, List<DBMobileListinfo> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	public MobileContactsAdapter(Context context, List<DBMobileListinfo> items,
			int mode, BaseActivity activity) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.mode = mode;
		this.activity = activity;
	}

	/**
	 * 点击查看联系人信息的监听器
	 */
	private static View.OnClickListener createProfileListener(Context context,
			DBMobileListinfo listinfo) {
		return new ProfileClickListener2(context, listinfo);
	}

	/**
	 * 点击邀请联系人的监听器
	 */
	private View.OnClickListener createInviteListener(Context context,
			DBMobileListinfo listinfo) {
		return new InviteClickListener(this, context, listinfo);
	}

	/**
	 * 联系人关注方法
	 */
	void followUser(final DBMobileListinfo listinfo) {
		// Builds a request with the logged-in user's token and uid, the client info and the target
		// contact's uid. It then sends the request asynchronously through the activity, and the
		// reply goes to a FollowCallback for the same contact.
		RequestVo params = new RequestVo();
		// This is a static field, so it is shared by all RequestVo instances.
		RequestVo.context = context;
		params.url = "https://api.contacts.example/attention";
		HashMap<String, Object> data2 = new HashMap<String, Object>();
		data2.put("from", 2);
		data2.put("apptoken", AppContext.getInstance().getLoginUser()
				.getToken());
		data2.put("uid", AppContext.getInstance().getLoginUser().getUid());
		data2.put("client_info", RequestVo.getClientInfo());
		data2.put("target", listinfo.getUid());
		params.params = data2;
		activity.requestAsync(params, new FollowCallback(this, listinfo));
	}

	public void setMode(int mode) {
		this.mode = mode;
		// Changing the mode also clears the mobile-contact count in ContactCounter.
		ContactCounter.clearMobileCount();
	}

	/**
	 * 添加新的联系人列表并通知加载自adapter
	 */
	public void addItems(List<DBMobileListinfo> newData) {
		// Appends to whichever list object is currently held, which may be the caller's own list.
		items.addAll(newData);
		notifyDataSetChanged();
	}

	/**
	 * 将新的联系人列表设置到adapter中，无需删除旧数据
	 */
	public void setItems(List<DBMobileListinfo> items) {
		// Swaps in the given list by reference, the same as replaceItems does.
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * 从列表中移除该联系人
	 */
	public void delItem(DBMobileListinfo listinfo) {
		// Removes the first element equal to the argument by its equals method; if there is no
		// match, the list is unchanged, though observers are still notified.
		items.remove(listinfo);
		notifyDataSetChanged();
	}

	/**
	 * 删除原有数据并重新设置联系人列表
	 */
	public void replaceItems(List<DBMobileListinfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
	 * ItemView被分成0/1两种类型 0:正常联系人视图 1:邀请联系人视图
	 */
	@Override
	public int getItemViewType(int position) {
		// A uid that is null, the text "null" or empty counts as 0. For example, "1235" gives 1235
		// and type 0, while "" or "0" gives type 1.
		DBMobileListinfo listinfo = null;
		try {
			listinfo = items.get(position);
			/** 格式化uid(字符串1235-->数字1235) **/
			String uid = listinfo.getUid();
			int uid2 = (
					(uid == null || uid.equals("null") || uid.equals("")) ? 0
							: (Integer.valueOf(uid))
					);
			if (uid2 <= 0) {
				return 1;
			}
			if (uid2 > 0) {
				return 0;
			}
		} catch (Exception e) {
			// A non-integer uid such as "abc" makes Integer.valueOf throw; the contact is logged
			// and the method falls through to type 0.
			Logger.errorMessage("DBMobileListinfo:" + listinfo.toString());
		}
		// Reached only after an exception, and it gives the normal card layout.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Any exception while binding is caught and logged, and the current convertView is
		// returned.
		try {
			DBMobileListinfo listinfo = this.items.get(position);
			ContactHolder2 holder2 = null;
			ContactInviteHolder holder3 = null;
			// With two view types, a recycled convertView always has the same type as the
			// position, so the tag cast matches the branch's layout.
			switch (getItemViewType(position)) {
			case 0:/** 正常联系人视图 **/
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_contact_card2,
							null);
					holder2 = new ContactHolder2();
					holder2.avatarView = (ImageView) convertView
							.findViewById(R.id.avatar_view);
					holder2.nameView = (TextView) convertView
							.findViewById(R.id.contact_name);
					holder2.companyView = (TextView) convertView
							.findViewById(R.id.company_view);
					holder2.actionButton = (Button) convertView
							.findViewById(R.id.action_button);
					holder2.followedView = (TextView) convertView
							.findViewById(R.id.infriend_view);
					convertView.setTag(holder2);
				} else {
					holder2 = (ContactHolder2) convertView.getTag();
				}
				/** 设置头像 **/
				holder2.avatarView.setImageResource(R.drawable.avatar_empty);
				// The placeholder set just before keeps a recycled row from showing the previous
				// contact's face if loading fails; a loading failure is printed and ignored.
				try {
					ImageLoader2.displayFaceImage(holder2.avatarView,
							FaceUrls.getFaceUrlInFolder(listinfo.getUid(), "s"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				/** 重置显示源 **/
				holder2.nameView.setText("");
				holder2.companyView.setText("");
				// The default state is a visible follow button and a hidden followed label, so a
				// recycled row starts from a known state before the type switch.
				holder2.actionButton.setText("关注");
				holder2.actionButton.setVisibility(View.VISIBLE);
				holder2.followedView.setText("已关注");
				holder2.followedView.setVisibility(View.GONE);
				/** 设置姓名 **/
				if (StringUtils.isNotEmpty(listinfo.getName()))
					holder2.nameView.setText(listinfo.getName());
				else
					holder2.nameView.setText(listinfo.getUname());
				/** 设置职位 **/
				if (new InfoMethod().isValidText(listinfo.getCompany())
						&& new InfoMethod().isValidText(listinfo.getPost()))
					holder2.companyView.setText(listinfo.getCompany() + " "
							+ listinfo.getPost());
				else if (new InfoMethod().isValidText(listinfo.getCompany())
						|| new InfoMethod().isValidText(listinfo.getPost()))
					holder2.companyView.setText(listinfo.getCompany()
							+ listinfo.getPost());
				// 查看联系人资料图片点击监听
				holder2.avatarView
						.setOnClickListener(createProfileListener(context,
								listinfo));
				// 设置关注事件监听
				holder2.actionButton.setOnClickListener(null);
				// The follow type decides the action: 1 and -2 show the follow button with an
				// AttentionClickListener, and 0 and 2 hide it and show the followed label. Any
				// other value keeps the reset state with no click listener. A non-numeric type
				// throws, and binding ends in the outer catch.
				int viewType = Integer.parseInt(listinfo.getType());
				switch (viewType) {
				case 1:
				case -2:
					holder2.actionButton
							.setOnClickListener(new AttentionClickListener(this,
									listinfo));
					holder2.actionButton.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder2.actionButton.setVisibility(View.GONE);
					holder2.followedView.setVisibility(View.VISIBLE);
					break;
				case 0:
					holder2.actionButton.setVisibility(View.GONE);
					holder2.followedView.setVisibility(View.VISIBLE);
					break;

				}
				holder2.avatarView.setVisibility(View.VISIBLE);
				holder2.nameView.setVisibility(View.VISIBLE);
				holder2.companyView.setVisibility(View.VISIBLE);

				holder2.actionButton.setTag(listinfo);
				break;
			case 1:/** 邀请联系人视图 **/
				// Invite rows use their own layout and holder, and the name falls back to the
				// mobile number when the contact has no name.
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.item_contact_invite_card, null);
					holder3 = new ContactInviteHolder();
					holder3.container = (LinearLayout) convertView
							.findViewById(R.id.list_item);
					holder3.nameView = (TextView) convertView
							.findViewById(R.id.name_view);
					holder3.inviteButton = (Button) convertView
							.findViewById(R.id.invite_button);
					convertView.setTag(holder3);
				} else {
					holder3 = (ContactInviteHolder) convertView.getTag();
				}
				/** 设置姓名 **/
				if (StringUtils.isNotEmpty(listinfo.getName()))
					holder3.nameView.setText(listinfo.getName());
				else
					holder3.nameView.setText(listinfo.getMobile());
				/** 设置邀请事件监听器 **/
				holder3.inviteButton
						.setOnClickListener(createInviteListener(context,
								listinfo));
				break;
			}
		} catch (Exception e) {
			Logger.debugWithTag("MobileContactsAdapter", e.getMessage());
		}
		return convertView;
	}

	/**
	 * 列表item视图的类型（根据ItemView的不同将联系人分为两种视图）
	 * 0:正常联系人视图 1:邀请联系人视图
	 */
	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, 0 and 1, so rows are recycled only
		// within the same layout.
		return 2;
	}
}
