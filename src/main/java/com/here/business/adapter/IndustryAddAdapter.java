/*
 * Lists the user's chosen industry tags, each with a delete icon. `mList`, from the base adapter,
 * holds the shown names, and `industry_list` is a parallel list aligned to it by index. A delete
 * removes the same index from both lists and refreshes the view. It then saves each list as a
 * "|"-joined string in shared preferences, under keys ending in the logged-in uid.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.utils.FileUtils;
import com.here.business.utils.LogUtils;

import java.util.List;

public class IndustryAddAdapter extends ModeBaseAdapter<String> {
	/**
	 * Must hold an entry at every index shown, since deletes remove the same position here as in
	 * `mList`.
	 */
	private List<String>  industry_list;
	public IndustryAddAdapter(Context context, List<String> data,List<String>  industry_list) {
		super(context, data);
		this.industry_list = industry_list;
	}

	@Override
	public View loadView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		final String entity = mList.get(position); 
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.industry_third_screen, null);
			holder.tView = (TextView) view.findViewById(R.id.tv_item);
			holder.imageView=(ImageView) view.findViewById(R.id.btn_iv_del);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		 LogUtils.d("MainActivity","IndustryAddActivity holder.tView:" +mList.get(position));
		holder.tView.setText(entity);
		// A new listener is attached on every bind, so it captures this row's current position.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.i("MainActivity","Adapter mList: "+mList);
				LogUtils.i("MainActivity","Adapter industry_list: "+industry_list);
				mList.remove(position);
				industry_list.remove(position);
				notifyDataSetChanged();
				
				// Joins without a trailing separator: ["A","B","C"] gives "A|B|C", and an empty
				// list gives "".
				StringBuffer sBuffer = new StringBuffer();
				StringBuffer sBuffer1 = new StringBuffer();
				for (int i = 0; i < mList.size(); i++) {
					if (i!=mList.size()-1) {
						sBuffer.append(mList.get(i)+"|");
					}else {
						sBuffer.append(mList.get(i));
					}
				}
				for (int i = 0; i < industry_list.size(); i++) {
					if (i!=industry_list.size()-1) {
						sBuffer1.append(industry_list.get(i)+"|");
					}else {
						sBuffer1.append(industry_list.get(i));
					}
				}
				// The uid suffix keeps each account's saved choice apart. Shown names go under
				// `mytag_deltail_industry` and the parallel values under `mytag_industry`.
				FileUtils.SharePrefrenceUtil.put(context, "mytag_deltail_industry"+AppContext.getApplication().getLoginUid(), sBuffer.toString());
				FileUtils.SharePrefrenceUtil.put(context, "mytag_industry"+AppContext.getApplication().getLoginUid(), sBuffer1.toString());
			}
		});
		return view;
	}
	
	class ViewHolder { 
		TextView tView;
		ImageView imageView;
	}

}
