/*
 * Shows recommended users, one row each with an avatar, name, company and post. The list is kept
 * by reference from the caller, so later changes to it appear on the next redraw. getView builds a
 * fresh row on every call instead of reusing the recycled view. Avatars are requested from the
 * shared ImageLoader instance by user id.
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
import com.here.business.bean.SavaInputInfo;
import com.here.business.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PublishDetailRecommendAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Overwritten by the constructor with the caller's list, so the adapter and the caller share
	 * one list object.
	 */
	private List<SavaInputInfo.PubUser> list = new ArrayList<SavaInputInfo.PubUser>();
	private ImageLoader loader;
	private Context context;
	
	public PublishDetailRecommendAdapter(Context context,List<SavaInputInfo.PubUser> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because the row is inflated on every call, no state is carried between positions, at the
		// cost of one new view per call.
		View view = inflater.inflate(R.layout.publish_recommend_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.pub_detail_re_img);
		TextView name = (TextView) view.findViewById(R.id.pub_detail_re_name);
		TextView company = (TextView) view.findViewById(R.id.pub_detail_re_company);
		TextView post = (TextView) view.findViewById(R.id.pub_detail_re_post);
		
		SavaInputInfo.PubUser puser = list.get(position);
		// The avatar URL is derived from the uid with the "s" folder argument and handed to the
		// loader along with the target ImageView.
		loader.addTask(FaceUrls.getFaceUrlInFolder(puser.uid, "s"), img);
		name.setText(puser.name);
		company.setText(puser.company);
		post.setText(puser.post);
		return view;
	}

}
