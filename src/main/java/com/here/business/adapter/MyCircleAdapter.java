/*
 * Shows DBMyCircle entries as rows with a head image and a name, inflating a new row only when no
 * recycled view is passed in. The adapter keeps the caller's list itself, so clear and addCircles
 * change that list, while setCircles and resetCircles both replace it and refresh the view.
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
import com.here.business.bean.db.DBMyCircle;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.Logger;

import java.util.List;

public class MyCircleAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<DBMyCircle> circles;

	public MyCircleAdapter(Context context, List<DBMyCircle> circle) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.circles = circle;
	}

	public DBMyCircle getCircle(int position) {
		return circles.get(position);
	}

	public void clear() {
		this.circles.clear();
		notifyDataSetChanged();
	}

	public void addCircles(List<DBMyCircle> circles) {
		this.circles.addAll(circles);
		notifyDataSetChanged();
	}

	public List<DBMyCircle> getCircles() {
		return circles;
	}

	public void setCircles(List<DBMyCircle> circles) {
		this.circles = circles;
		notifyDataSetChanged();
	}

	public void resetCircles(List<DBMyCircle> circles) {
		this.circles = circles;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return circles.size();
	}

	@Override
	public Object getItem(int position) {
		return getCircle(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the circle's cid string parsed as a long, so each cid must be numeric text.
		return Long.parseLong(getCircle(position).getCid());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Views are looked up on every bind because no holder is cached; if binding fails, the
		// error is logged and the view is returned as far as it got.
		try {
			DBMyCircle circle = getCircle(position);
			if (convertView == null) {
				view = inflater.inflate(R.layout.circle_other_list_item_view, parent, false);
			} else {
				view =  convertView;
			}
			ImageView headImg=((ImageView) view.findViewById(R.id.iv_head));
			TextView txtName=(TextView) view.findViewById(R.id.tv_name);
			
			// The default head is set first so a recycled row does not show the previous circle's
			// image.
			headImg.setImageResource(R.drawable.default_head);
			ImageLoadHelper.displayImage(circle.getHeadimg(), headImg);
			
			txtName.setText(circle.getName());
			return view;
		} catch (Exception e) {
			Logger.debugWithTag("RecMoreCircleListAdapter", e.getMessage());
			return view;
		}
	}
}
