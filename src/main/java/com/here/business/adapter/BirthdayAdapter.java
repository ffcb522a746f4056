/*
 * Binds a list of BirthdayTip entries to rows that show an avatar, a name and a date. A row is
 * inflated once and then reused through a BirthdayViewHolder stored as the view tag. Each bind
 * attaches a new BirthdayClickListener, so tapping the avatar opens that person's super card. The
 * list can be replaced with setTips or extended with addTips, and both trigger a redraw.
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
import com.here.business.bean.BirthdayTip;
import com.here.business.utils.ImageLoader2;
import com.here.business.utils.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BirthdayAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BirthdayTip> tips;

    public BirthdayAdapter(Context context, List<BirthdayTip> tips) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tips = tips;
    }

	private static View.OnClickListener createClickListener(Context context, BirthdayTip tip) {
        return new BirthdayClickListener(context,tip);
    }

    /**
     * Appends into the current list object, so that list must be mutable; after setTips this is
     * the caller's own list, which changes in place.
     */
    public void addTips(List<BirthdayTip> list) {
        this.tips.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and getCount reads it directly, so later
     * changes to that list appear on the next redraw.
     */
    public void setTips(List<BirthdayTip> tips) {
        this.tips = tips;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.tips.size();
    }

    public Object getItem(int position) {
        return this.tips.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

	public View getView(int position, View convertView, ViewGroup parent) {
        View convertView1 = convertView;
        BirthdayViewHolder holder;
        try {
			BirthdayTip tip = tips.get(position);
			Logger.debugWithTag(BirthdayAdapter.class.getName() , tip.toString());
			// A null convertView means there is no recycled row: inflate one and cache its three
			// child views in a holder on the tag; otherwise reuse the cached holder.
			if (convertView1 == null) {
				convertView1 = inflater.inflate(R.layout.public_find_birthday_item, null);
				holder = new BirthdayViewHolder();
				holder.avatar = (ImageView) convertView1.findViewById(R.id.search_avatar);
				holder.nameView = (TextView) convertView1.findViewById(R.id.comment_name);
				holder.dateView = (TextView) convertView1.findViewById(R.id.sum_group_num);
				convertView1.setTag(holder);
			} else {
				holder = (BirthdayViewHolder) convertView1.getTag();
			}
				// Resets to the default icon before the face image is requested, so a recycled row
				// does not keep showing the previous person's avatar.
				holder.avatar.setImageResource(R.drawable.defaulticon);
				holder.avatar.setOnClickListener(createClickListener(context, tip));
				ImageLoader2.displayFaceImage(holder.avatar,
						FaceUrls.getFaceUrlInFolder(new StringBuilder(
								String.valueOf(tip.getUid())).toString(), "s"));
				holder.nameView.setText(tip.getName());
				holder.dateView.setText(tip.getDate());
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
        	// An exception here is only logged; the row is returned as far as it was bound, and it
        	// stays null if the failure came before inflation.
        	Logger.debugWithTag("BirthdayAdapter", e.getMessage());
        }
        return convertView1;
    }
}
