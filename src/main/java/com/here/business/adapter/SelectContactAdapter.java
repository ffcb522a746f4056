/*
 * Backs a grid where contacts are picked for one operation, fixed by the STYPE given at
 * construction. getView reuses rows through a tag-held ViewHolder. On each bind it resets the
 * face, name, the three operation marks and the dim level from the CheckableItem, so nothing
 * carries over from a recycled row. The adapter only reads checked and enabled; whatever flips
 * them must call notifyDataSetChanged for the grid to redraw.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.utils.ImageLoadHelper;

import java.util.List;

/**
 * Grid of contacts to pick, face and name per cell (value is the uid, label the name). A checked
 * cell shows the mark of the operation: add, delete or set manager. A disabled cell is dimmed.
 */
public class SelectContactAdapter extends BaseAdapter {
	/** 选择联系人的用途：设置管理员、移除、添加 */
	public enum STYPE {
		SETM, DEL, ADD
	}

	private Context context;
	/**
	 * Positions in the grid are indexes into this list; getContact, getItem and getItemId all use
	 * the same index.
	 */
	private List<CheckableItem> contacts;
	private STYPE type;
	private LayoutInflater inflater;

	public SelectContactAdapter(Context context, List<CheckableItem> contacts, STYPE type) {
		this.context = context;
		this.contacts = contacts;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Same element as getItem, typed as CheckableItem so callers need no cast.
	 */
	public CheckableItem getContact(int position) {
		return contacts.get(position);
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout and caches its five child views in the tag. A recycled row
		// reads them back instead of searching again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_select, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_se_3);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.delIcon = (ImageView) convertView.findViewById(R.id.icon_s_del);
			holder.setmIcon = (ImageView) convertView.findViewById(R.id.icon_s_setm);
			holder.addIcon = (ImageView) convertView.findViewById(R.id.icon_s_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CheckableItem contact = contacts.get(position);
		// The default head is shown first, so a reused cell does not show the last contact's face
		// while this one loads.
		holder.avatar.setImageResource(R.drawable.default_head);
		ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(contact.value, "s"), holder.avatar);
		holder.name.setText(contact.label);
		// All three marks are set on every bind, and since type holds one value, at most one of
		// them is ever visible. With type DEL, a checked contact shows only delIcon, and an
		// unchecked one shows none.
		holder.delIcon.setVisibility(contact.checked && type == STYPE.DEL ? View.VISIBLE : View.GONE);
		holder.setmIcon.setVisibility(contact.checked && type == STYPE.SETM ? View.VISIBLE : View.GONE);
		holder.addIcon.setVisibility(contact.checked && type == STYPE.ADD ? View.VISIBLE : View.GONE);
		// Alpha is set both ways on every bind; setting it only for disabled cells would leave
		// recycled cells dimmed.
		convertView.setAlpha(contact.enabled ? 1f : 0.4f);
		return convertView;
	}

	class ViewHolder {
		ImageView avatar;
		TextView name;
		ImageView delIcon;
		ImageView setmIcon;
		ImageView addIcon;
	}
}
