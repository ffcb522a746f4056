/*
 * Backs a list of vote options. The constructor takes the option list, the voting state and the
 * whole bean from one VoteInfoBean. getView binds each option's text and, only while voting is
 * open, a checkbox whose changes are written back into that option's checked flag. The list is the
 * bean's own, not a copy, so a caller reading voteInfo.options after the user ticks boxes sees the
 * current choices. Rows are recycled through a ViewHolder stored as each row's tag.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.VoteInfoBean;
import com.here.business.utils.LogUtils;
import com.tencent.plus.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class VoteInfoAdapter extends BaseAdapter {
	private Context mContext;
	private List<VoteInfoBean.Options> optionList = new ArrayList<VoteInfoBean.Options>();
	/**
	 * Row height handed to DensityUtil.dip2px each time a new row is built.
	 */
	private static final int ITEM_HEIGHT = 50;
	/**
	 * getView reads this on each bind, so a changed value shows when rows are next bound.
	 */
	public int can_vote; //是否可以投票： 1 能投票，2 已经投过，不能投票， 3 已经过期，不能投票 4 走出圈子，不能投票
	public static final int CAN_VOTE = 1;
	public static final int VOTED_CAN_NOT_VOTE = 2;
	public static final int EXPIRED_CAN_NOT_VOTE = 3;
	public static final int OUT_CIRCLE_CAN_NOT_VOTE = 4;
	private VoteInfoBean voteInfo;

    public VoteInfoAdapter(Context context, VoteInfoBean voteInfo) {

        mContext = context;
        // voteInfo.options must not be null, since getCount calls size() on it.
        this.optionList = voteInfo.options;
        this.can_vote = voteInfo.can_vote;
        this.voteInfo = voteInfo;
    }

	@Override
	public int getCount() {
		return optionList.size();
	}

	@Override
	public Object getItem(int position) {
		return optionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an option's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VoteInfoBean.Options o = optionList.get(position);
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as tag, so no inflate or view lookups are
		// needed.
		if(convertView != null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			holder = new ViewHolder();
			// Inflated without a parent, so the XML root's layout params are not applied; the
			// fixed height is set just below instead.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.vote_item, null);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
					DensityUtil.dip2px(mContext, ITEM_HEIGHT));
			convertView.setLayoutParams(layoutParams);
			holder.cb_item_circle = (CheckBox) convertView.findViewById(R.id.cb_item_circle);
			holder.pb_vote = (ProgressBar) convertView.findViewById(R.id.pb_vote);
			holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		}
		
		holder.tv_item.setText(o.value);
		// Only CAN_VOTE shows the checkbox. States 2 to 4 hide it with INVISIBLE, which keeps its
		// space. Any other value leaves the checkbox as the recycled row had it.
		if(can_vote == CAN_VOTE){
			holder.cb_item_circle.setVisibility(View.VISIBLE);
			// 复用的视图可能还带着上一个选项的监听，先移除，避免setChecked改到别的选项
			holder.cb_item_circle.setOnCheckedChangeListener(null);
			// Restores this option's saved choice onto a checkbox that may have come from another
			// row.
			if(o.checked){
				holder.cb_item_circle.setChecked(true);
			}else{
				holder.cb_item_circle.setChecked(false);
			}
		    // Set after setChecked, so the restore above does not fire it; the listener closes
		    // over this row's option o.
		    holder.cb_item_circle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					o.checked = isChecked;
					LogUtils.d(VoteInfoAdapter.class.getCanonicalName(), "voteInfo:"+voteInfo.toString());
				}
			});
		}else if(can_vote == VOTED_CAN_NOT_VOTE){
			holder.cb_item_circle.setVisibility(View.INVISIBLE);
			
		}else if(can_vote == EXPIRED_CAN_NOT_VOTE){
			holder.cb_item_circle.setVisibility(View.INVISIBLE);
		}else if(can_vote == OUT_CIRCLE_CAN_NOT_VOTE){
			holder.cb_item_circle.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		CheckBox cb_item_circle;
		ProgressBar pb_vote;
		TextView tv_item;
	}

}
