/*
 * Shows one flat list with up to two sections: manager entries first, then member entries. Both
 * sit in group, split by tag, the number of manager entries at its front. getCount and getView add
 * one header row per non-empty section and map list positions back to group indexes around those
 * headers. In selection mode, set by setShow, rows may carry a checkbox whose checked uids are
 * kept in data and read through getUids. updateManager clears members as well, so it has to be
 * called before addMember or updateMember.
 */
package com.here.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.CircleDetail;
import com.here.business.cache.ImageLoader;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SuperCardActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public class BadgeExpandableAdapter extends BaseAdapter {
	/**
	 * Managers occupy indexes 0 to tag - 1, and members follow them.
	 */
	private List<CircleDetail> group;
	private Context context;
	private ImageLoader loader;
	private LayoutInflater inflater;
	/**
	 * Selected uids, with no duplicates; setShow clears them.
	 */
	private List<String> data;
	
	/**
	 * When true, getView shows checkboxes on the rows chosen by action and role.
	 */
	private boolean show;
	
	private InfoMethod method;
	
	/**
	 * tag marks the manager/member boundary in group. action and role pick which rows get a
	 * checkbox.
	 */
	public int tag,action,role;
	
	public BadgeExpandableAdapter(Context context) {
		group = new ArrayList<CircleDetail>();
		data = new ArrayList<String>();
		show = false;
		method = new InfoMethod();
		
		tag=0;
		action=0;
		role=0;
		
		this.context = context;
		loader =ImageLoader.getInstance(context);
		inflater = LayoutInflater.from(context);
	}

	public List<String> getUids() {
		return data;
	}

	/**
	 * Any change of mode drops the previous selections.
	 */
	public void setShow(boolean show,int action,int role) {
		this.data.clear();
		this.show = show;
		this.action=action;
		this.role=role;
		notifyDataSetChanged();
	}

	/**
	 * Inserts the list ahead of the members and moves the boundary by len rather than by
	 * list.size(), so the sections only line up when the two are equal.
	 */
	public void addManager(List<CircleDetail> list,int len) {
		group.addAll(tag,list);
		tag+=len;
		notifyDataSetChanged();
	}

	/**
	 * Clears members too, so members must be added again after this call.
	 */
	public void updateManager(List<CircleDetail> list,int len) {
		this.group.clear();
		tag=0;
		addManager(list,len);
	}
	
	public void addMember(List<CircleDetail> list) {
		this.group.addAll(list);
		notifyDataSetChanged();
	}

	public void updateMember(List<CircleDetail> list) {
		// group becomes the subList view of the manager entries, so the old members drop out of
		// what the adapter sees and the new ones follow the managers.
		this.group=this.group.subList(0, tag);
		addMember(list);
	}
	
	/**
	 * Adds one member header when entries exist past the managers, and one manager header when tag
	 * is above zero. With tag 2 and five entries the count is 5 + 1 + 1 = 7; with tag 0 and no
	 * entries it is 0.
	 */
	@Override
	public int getCount() {
		int len=group.size();
		if (group.size()>tag) {
			len++;
		}
		if (tag>0) {
			len++;
		}

		return len;
	}

	@Override
	public Object getItem(int arg0){
		return group.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View result=null;
		int p=0;
		// Position 0, and also position tag + 1 when managers exist, are headers. A header is
		// inflated anew each time rather than recycled.
		if (position == 0 || (tag>0 && position==tag+1)) {			
			convertView = inflater.inflate(R.layout.expandable_group_item,null);
			TextView tvGroup=(TextView) convertView.findViewById(R.id.group_item_tv);
			
			if (tag==0) {
				tvGroup.setText(context.getString(R.string.circle_member_title));
			}else if (tag>0) {
				if (position == 0) {
					tvGroup.setText(context.getString(R.string.circle_adminior));
				}else {
					tvGroup.setText(context.getString(R.string.circle_member_title));
				}
			}
			
			result = convertView;
		} else {
			ViewHolder holder;
			// A recycled RelativeLayout is inflated over rather than reused, so getTag is only
			// read from a row built in this branch.
			if (convertView == null || convertView instanceof RelativeLayout) {
				convertView = inflater.inflate(R.layout.search_friends_item,null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.userItem_tv_name);
				holder.post = (TextView) convertView.findViewById(R.id.userItem_tv_belowName);
				holder.img = (ImageView) convertView.findViewById(R.id.userItem_iv_icon);
				holder.phone=(ImageView) convertView.findViewById(R.id.userItem_iv_phone);
				holder.icon=(ImageView) convertView.findViewById(R.id.userItem_iv_email);
				holder.id=(ImageView) convertView.findViewById(R.id.userItem_iv_id);
				holder.cBox = (CheckBox) convertView.findViewById(R.id.userItem_iv_check);
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.s_f_i_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Skips the headers: manager rows 1 to tag lose one, and rows after tag + 1 lose two.
			// With tag 2, positions 1 and 2 give indexes 0 and 1, and position 4 gives 2. With tag
			// 0, position 1 gives index 0.
			if ((tag > 0 && position<=tag && position>0) || (tag==0 && position>0)) {
				p=position-1;
			}else if (position > tag && tag > 0) {
				p=position-2;
			}else {
				p=position;
			}
			
			final CircleDetail detail = group.get(p);
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					context.startActivity(new Intent(context,SuperCardActivity.class).putExtra("uid", detail.uid));
				}
			});
			
			holder.layout.setTag(detail.uid);
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					context.startActivity(new Intent(context,SuperCardActivity.class).putExtra("uid", (String)arg0.getTag()).putExtra("fromid", ""));
				}
			});
			
			if (show) {
				// Action 0 gives every row a checkbox except manager rows when role is 1. Action 1
				// gives one only to member rows, and action 2 only to manager rows. With tag 2,
				// the manager rows are positions 1 and 2, and the member rows start at 4.
				if ((action==0 && (role!=1 || position>=tag+1 || tag<=0)) || 
						(action==1 && ((position>tag && tag==0) || position>=tag+1 && tag>0))
						|| (action==2 && tag>0 && position<tag+1)) {
					holder.cBox.setVisibility(View.VISIBLE);
				}else {
					holder.cBox.setVisibility(View.GONE);
				}
				// The old listener is removed before setChecked, so restoring a recycled row's
				// state does not add or remove the uid of the row it last showed.
				holder.cBox.setOnCheckedChangeListener(null);
				if (data.contains(detail.uid)) {
					holder.cBox.setChecked(true);
				} else {
					holder.cBox.setChecked(false);
				}

				holder.cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
						if (isChecked) {
							if (!data.contains(detail.uid)) {
								data.add(detail.uid);
							}
						} else {
							if (data.contains(detail.uid)) {
								data.remove(detail.uid);
							}
						}
					}
				});
			} else {
				holder.cBox.setVisibility(View.GONE);
			}
			
			if (detail.status!=null) {
				if (Integer.parseInt(detail.status)>0) {
					holder.icon.setVisibility(View.VISIBLE);
				}else {
					holder.icon.setVisibility(View.GONE);
				}
			}
			if (detail.flag!=null) {
				// This uses the same bit reading as the search adapter. 513 shows both the phone
				// and id icons, and 512 shows only the id icon.
				int id=Integer.parseInt(detail.flag);
				int x=id%2;
				if (id>0 && x==1) {
					holder.phone.setVisibility(View.VISIBLE);
				}else {
					holder.phone.setVisibility(View.GONE);
				}
				int y=id/512;
				if (y>0 && y%2==1) {
					holder.id.setVisibility(View.VISIBLE);
				}else {
					holder.id.setVisibility(View.GONE);
				}
			}
			
			holder.name.setText(detail.nickname);
			// The default head is set first, so a recycled row does not keep another user's face
			// while the loader task runs.
			holder.img.setImageResource(R.drawable.defaulthead);
			loader.addTask(FaceUrls.getFaceUrlInFolder(detail.uid, "s"), holder.img);

			// If isNull holds for both post and company, both are shown joined; if it holds for
			// one, that one is shown; if for neither, the text is cleared.
			if (method.isNull(detail.post) && method.isNull(detail.company)) {
				holder.post.setText(detail.post + " | " + detail.company);
			} else if (method.isNull(detail.post)) {
				holder.post.setText(detail.post);
			} else if (method.isNull(detail.company)) {
				holder.post.setText(detail.company);
			} else {
				holder.post.setText("");
			}
			result = convertView;
		}
		return result;
	}

	class ViewHolder {
		public TextView name, post;
		public ImageView img,phone,icon,id;
		public CheckBox cBox;
		public RelativeLayout layout;
	}
}
