/*
 * Shows branch circles as a grid of square tiles, each a quarter of a saved screen width, with a
 * name label under each image. At most seven circles are shown; an eighth "more" tile is added
 * once there are seven or more.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.CircleFirstList;
import com.here.business.cache.ImageLoader;
import com.here.business.utils.DemaiDensityUtils;
import com.here.business.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleGridAdapter extends BaseAdapter {
	private List<CircleFirstList.ItemList.BranchCircle>contents=new ArrayList<CircleFirstList.ItemList.BranchCircle>();
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader loader;
	private int width;
	public CircleGridAdapter(Context context)
	{
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.loader=ImageLoader.getInstance(context);
		// Width comes from the shared preference "width" (default 0) minus 20px; for example, 1080
		// gives 1060, so each tile is 265px wide.
		width=(Integer) FileUtils.SharePrefrenceUtil.get(context, "width", 0)-20;
	}
	public void addData(List<CircleFirstList.ItemList.BranchCircle>contents)
	{
		this.contents.addAll(contents);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Example: 3 circles show 3 tiles; 7 or 20 circles show 8, where positions 0–6 are circles
		// and 7 is the "more" tile.
		return contents.size()>=7?8:contents.size();
	}
	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call, so size changes made for the "more" tile never
		// carry over to a circle tile.
		View view=inflater.inflate(R.layout.item_phote, null);
		ImageView img=(ImageView) view.findViewById(R.id.grid_img_photo);
		TextView textView=(TextView) view.findViewById(R.id.grid_text_photo);
		RelativeLayout layout=(RelativeLayout) view.findViewById(R.id.item_phote_layout);
		ViewGroup.LayoutParams params=layout.getLayoutParams();
		// The "more" tile is a plain square with no label, unlike the circle tiles below.
		if(position==7)
		{
			params.height=width/4;
			params.width=width/4;
			textView.setVisibility(View.GONE);
			img.setImageResource(R.drawable.recommend_formore);
		}else{
			ViewGroup.LayoutParams pr=img.getLayoutParams(); 
			// The image is 8dp smaller than the tile on each side length, and the tile is 25dp
			// taller than wide to fit the name label.
			pr.height=width/4-DemaiDensityUtils.dip2px(context, 8);
			pr.width=width/4-DemaiDensityUtils.dip2px(context, 8);
			img.setLayoutParams(pr);
			textView.setVisibility(View.VISIBLE);
			loader.addTask(contents.get(position).headimg, img);
			textView.setText(contents.get(position).name);
			params.height=width/4+DemaiDensityUtils.dip2px(context, 25);
			params.width=width/4;
		}
		layout.setLayoutParams(params);
		return view;
	}

}
