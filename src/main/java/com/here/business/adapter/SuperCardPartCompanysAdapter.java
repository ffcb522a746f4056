/*
 * Binds a list of company entries to rows of a shared list-item layout, with company and post
 * joined on the outline line. changeLayout decides how many rows are exposed: all entries when
 * expanded, and at most three when collapsed. The constructor starts expanded. The row count is
 * cached, so after the backing list changes, changeLayout must be called again before getCount
 * follows it.
 */
package com.here.business.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.component.SuperCardController;
import com.here.business.ui.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SuperCardPartCompanysAdapter extends BaseAdapter {
	
	private BaseActivity mActivity;
	
	private List<SuperCardFirstResult.Companys> mList = new ArrayList<SuperCardFirstResult.Companys>();
	/**
	 * Expanded state: true exposes every entry, false caps the count at three.
	 */
	private boolean mFlag = false;
	/**
	 * Cached row count returned by getCount, recomputed only in changeLayout.
	 */
	private int mCount = 0;
	private SuperCardController mController;
	
	public SuperCardPartCompanysAdapter(BaseActivity activity, List<SuperCardFirstResult.Companys> list) {
		this.mActivity = activity;
		this.mList = list;
		// Runs before mController is set, which works because changeLayout only reads mList.
		changeLayout(true);
		
		mController = SuperCardController.getInstance();
	}
	
	public List<SuperCardFirstResult.Companys> getData() {
		return mList;
	}
	
	/**
	 * Example: with five entries, changeLayout(false) gives three rows and changeLayout(true)
	 * gives five; with two entries both give two. It then notifies the attached list so it queries
	 * getCount again.
	 */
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
		// Returns the position itself, not the entry; callers that need data use getData.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		SuperCardPartCompanysHolder holder = null;
		if(view == null){
			view = View.inflate(mActivity, R.layout.activity_supercard_for_item_list,null);
			holder = new SuperCardPartCompanysHolder();
			
			// The outline styling (two lines, top margin, 18dip text) is applied only when a row
			// is first inflated; recycled rows keep it through the holder.
			holder.tvOutline = (TextView) view.findViewById(R.id.tv_card_text_outline);
			holder.tvOutline.setSingleLine(false);
			holder.tvOutline.setMaxLines(2);
			final int top = (int) mActivity.getResources().getDimension(R.dimen.super_card_margin_top_12);
			LinearLayout.LayoutParams bars = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			bars.topMargin = top;
			holder.tvOutline.setLayoutParams(bars);
			holder.tvOutline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			
			holder.tvIntro = (TextView) view.findViewById(R.id.tv_card_text_intro);
			holder.tvDesc = (TextView) view.findViewById(R.id.tv_card_text_desc);
			
			view.setTag(holder);
		} else {
			holder = (SuperCardPartCompanysHolder) view.getTag();
		}
		
		SuperCardFirstResult.Companys company = mList.get(position);
		// All three texts are cleared first so a recycled row never shows an earlier entry's text,
		// including when company is null.
		holder.tvOutline.setText("");
		holder.tvIntro.setText("");
		holder.tvDesc.setText("");
		
		if(company != null) {
			//设置公司和职位
			StringBuilder sb = new StringBuilder();
			if(!mController.isBlank(company.company)) {
				sb.append(company.company);
			}
			
			// Example: company "A" and post "B" give "A / B"; a blank company gives just "B"; both
			// blank leave the outline empty.
			if(!mController.isBlank(company.post)) {
				if(sb.length() > 0) {
					sb.append(" / " + company.post);
				} else {
					sb.append(company.post);
				}
			}
			
			holder.tvOutline.setText(sb.toString());
			
			// Company rows use only the outline, so the intro and description views are hidden.
			holder.tvIntro.setVisibility(View.GONE);
			holder.tvDesc.setVisibility(View.GONE);
		}
		
		return view;
	}
}
