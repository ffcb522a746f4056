/*
 * Binds school records to rows of the shared list-item layout: the outline shows the study period,
 * the intro the school, and the description the type. It exposes at most three rows until
 * changeLayout(true) expands it, and the constructor starts collapsed. getSpreadFlag reports the
 * current expanded state.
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

public class SuperCardStudyExperienceAdapter extends BaseAdapter {

	private BaseActivity mActivity;
	
	private List<SuperCardFirstResult.SchoolInfo> mList = new ArrayList<SuperCardFirstResult.SchoolInfo>();
	private boolean mFlag = false;
	/**
	 * Row count cached by changeLayout; call changeLayout again after the backing list changes.
	 */
	private int mCount = 0;
	private SuperCardController mController;
	
	public SuperCardStudyExperienceAdapter(BaseActivity activity, List<SuperCardFirstResult.SchoolInfo> list) {
		this.mActivity = activity;
		this.mList = list;
		changeLayout(false);
		
		mController = SuperCardController.getInstance();
	}
	
	public List<SuperCardFirstResult.SchoolInfo> getData() {
		return mList;
	}
	
	public boolean getSpreadFlag() {
		return mFlag;
	}
	
	public void changeLayout(boolean flag) {
		this.mFlag = flag;
		// Example: seven schools give three rows collapsed and seven expanded.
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
		SuperCardStudyExperienceHolder holder = null;
		if(view == null){
			view = View.inflate(mActivity, R.layout.activity_supercard_for_item_list,null);
			holder = new SuperCardStudyExperienceHolder();
			
			holder.tvOutline = (TextView) view.findViewById(R.id.tv_card_text_outline);
			holder.tvIntro = (TextView) view.findViewById(R.id.tv_card_text_intro);
			holder.tvDesc = (TextView) view.findViewById(R.id.tv_card_text_desc);
			
			view.setTag(holder);
		} else {
			holder = (SuperCardStudyExperienceHolder) view.getTag();
		}
		
		SuperCardFirstResult.SchoolInfo company = mList.get(position);
		
		// Texts are cleared before binding so recycled rows and null records show nothing stale.
		holder.tvOutline.setText("");
		holder.tvIntro.setText("");
		holder.tvDesc.setText("");
		if(company != null) {
			//设置时间
			StringBuilder sb = new StringBuilder();
			if(!mController.isBlank(company.start)) {
				sb.append(company.start);
			}
			
			if(!mController.isBlank(company.end)) {
				if(sb.length() > 0) {
					// An end value that already contains a dash is appended after two spaces;
					// otherwise a dash is added. Example: start "2010" and end "2014" give "2010
					// -2014"; a blank start leaves just the end.
					if(company.end.contains("-")) {
						sb.append("  " + company.end);
					} else {
						sb.append("  -" + company.end);
					}
				} else {
					sb.append(company.end);
				}
			}
			holder.tvOutline.setText(sb.toString());
		
			
			//设置学校
			sb = new StringBuilder();
			if(!mController.isBlank(company.school)) {
				sb.append(company.school);
			}
			
			holder.tvIntro.setText(sb.toString());
			
			// A blank type leaves the description empty, because it was cleared above.
			if(!mController.isBlank(company.type)) {
				holder.tvDesc.setText(company.type);
			}
		}
		
		return view;
	}
}
