/*
 * Binds work history records to rows of the shared list-item layout: the outline shows the working
 * period, the intro the company and post, and the description the job introduction. It exposes at
 * most three rows until changeLayout(true) expands it, starting collapsed from the constructor.
 * getSpreadFlag reports the current state.
 */
package com.here.business.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.component.SuperCardController;
import com.here.business.ui.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SuperCardWorkExperienceAdapter extends BaseAdapter {

	private BaseActivity mActivity;
	
	private List<SuperCardFirstResult.CompanyInfo> mList = new ArrayList<SuperCardFirstResult.CompanyInfo>();
	private boolean mFlag = false;
	/**
	 * Row count cached by changeLayout; getCount does not follow later list changes until
	 * changeLayout runs again.
	 */
	private int mCount = 0;
	private SuperCardController mController;
	
	public SuperCardWorkExperienceAdapter(BaseActivity activity, List<SuperCardFirstResult.CompanyInfo> list) {
		this.mActivity = activity;
		this.mList = list;
		changeLayout(false);
		
		mController = SuperCardController.getInstance();
	}
	
	public List<SuperCardFirstResult.CompanyInfo> getData() {
		return mList;
	}
	
	public boolean getSpreadFlag() {
		return mFlag;
	}
	
	public void changeLayout(boolean flag) {
		this.mFlag = flag;
		if(mFlag) {
			mCount = mList.size();
		} else {
			if(mList.size() > 3) {
				mCount = 3;
			} else {
				mCount = mList.size();
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mCount;
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SuperCardWorkExperienceHolder holder = null;
		if(view == null){
			view = View.inflate(mActivity, R.layout.activity_supercard_for_item_list,null);
			holder = new SuperCardWorkExperienceHolder();
			
			holder.tvOutline = (TextView) view.findViewById(R.id.tv_card_text_outline);
			holder.tvIntro = (TextView) view.findViewById(R.id.tv_card_text_intro);
			holder.tvDesc = (TextView) view.findViewById(R.id.tv_card_text_desc);
			
			view.setTag(holder);
		} else {
			holder = (SuperCardWorkExperienceHolder) view.getTag();
		}
		
		SuperCardFirstResult.CompanyInfo company = mList.get(position);
		
		// Cleared first so recycled rows and null records show nothing left over from an earlier
		// position.
		holder.tvOutline.setText("");
		holder.tvIntro.setText("");
		holder.tvDesc.setText("");
		if(company != null) {
			//设置工作时间
			StringBuilder sb = new StringBuilder();
			if(!mController.isBlank(company.start)) {
				sb.append(company.start);
			}
			
			if(!mController.isBlank(company.end)) {
				if(sb.length() > 0) {
					// The end is joined with "至" unless it already contains it. Example: start
					// "2015.03" and end "2018.06" give "2015.03  至2018.06"; a blank start leaves
					// only the end.
					if(company.end.contains("至")) {
						sb.append("  " + company.end);
					} else {
						sb.append("  至" + company.end);
					}
				} else {
					sb.append(company.end);
				}
			}
			holder.tvOutline.setText(sb.toString());
		
			
			//设置公司和职位
			sb = new StringBuilder();
			if(!mController.isBlank(company.company)) {
				sb.append(company.company);
			}
			
			if(!mController.isBlank(company.post)) {
				if(sb.length() > 0) {
					// Company and post are joined with a bare slash: "A" and "B" give "A/B".
					sb.append("/" + company.post);
				} else {
					sb.append(company.post);
				}
			}
			holder.tvIntro.setText(sb.toString());
			
			//设置工作相关
			if(!mController.isBlank(company.intro)) {
				// Left empty when the intro is blank, since the texts were cleared above.
				holder.tvDesc.setText(company.intro);
			}
		}
		
		return view;
	}
}
