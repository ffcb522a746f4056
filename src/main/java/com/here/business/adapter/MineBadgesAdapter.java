/*
 * Lists the user's badges; each row shows the badge icon, its name, the recommending admin, a
 * comment and the award date. getView reuses row views through the ViewHolder tag, sets a default
 * image, then queues the icon URL with the shared ImageLoader, which fills the image later.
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
import com.here.business.bean.MineUserResult.BadgeInfos;
import com.here.business.cache.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MineBadgesAdapter extends BaseAdapter {
	private Context context;
	private List<BadgeInfos> data;
	private ImageLoader loader;
	private LayoutInflater inflater;
	public MineBadgesAdapter(Context context,List<BadgeInfos> data)
	{
		this.data = new ArrayList<BadgeInfos>();
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance(context);
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//利用holder优化 降低内存
		ViewHolder holder = null;
		if (convertView==null)
		{
			convertView = inflater.inflate(R.layout.mine_badges_listview_item,null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.mine_bades_img);
			holder.name = (TextView) convertView.findViewById(R.id.mine_bades_name);
			holder.recommend =(TextView) convertView.findViewById(R.id.mine_bades_recommend);
			holder.remark = (TextView) convertView.findViewById(R.id.mine_bades_remark);
			holder.time = (TextView) convertView.findViewById(R.id.mine_bades_time);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The default image is set before the load is queued, so a recycled row doesn't show the
		// previous badge until the new one arrives.
		holder.img.setImageResource(R.drawable.defaulthead);
		BadgeInfos temp = data.get(position);
		//图片异步的加载
		loader.addTask(temp.icon, holder.img);
		holder.name.setText(temp.name);
		// The admin and comment labels come from string resources, with the value appended after
		// them.
		holder.recommend.setText(context.getString(R.string.card_catch_adminname)+temp.adminname);
		holder.remark.setText(context.getString(R.string.card_catch_comment)+temp.comment);
		//秒级时间戳转为可读的时间格式
		SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.time_paten_short));
		// time is a string of seconds multiplied by 1000 into milliseconds, e.g. "1500000000"
		// becomes 1500000000000 ms; a null or non-numeric value makes parseLong throw, and nothing
		// here catches it.
		Date date = new Date(Long.parseLong(temp.time) * 1000);
		holder.time.setText(sdf.format(date));
		return convertView;
	}
	class ViewHolder
	{
		public ImageView img;
		public TextView name;
		public TextView recommend;
		public TextView remark;
		public TextView time;
	}
}
