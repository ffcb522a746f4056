/*
 * Lists detail entries, and each row shows a name, a time, an avatar and a body that depends on
 * the type. One adapter-wide viewType, set through setTypeNormal, setTypeRepost or setTypeForward,
 * applies to every row. bindDetail switches on it to fill the title or the subtitle and content,
 * and it also sets sourceType from viewType and ownProfile. AuthorClickListener and
 * RepostClickListener read context and sourceType from this adapter when tapped.
 */
package com.here.business.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.here.business.R;
import com.here.business.bean.DynamicDetailBean;
import com.here.business.avatar.FaceUrls;
import com.here.business.utils.DateUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.StringUtils;
import com.here.business.widget.ClickableLinkSpan;
import com.here.business.widget.LinkTextMovementMethod;

import java.util.List;

public class DynamicDetailAdapter extends BaseAdapter{

	private List<DynamicDetailBean> details;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Written by bindDetail on each bind and read by the click listeners at tap time; it stays 0
	 * until the first row is bound.
	 */
	int sourceType = 0;
	/**
	 * Shared by all rows: the setters write 0, 1 or 2, and a change reaches rows only as they are
	 * next bound.
	 */
	private int viewType = 0;
	private boolean ownProfile = false;

	public DynamicDetailAdapter(Context context, List<DynamicDetailBean> list, boolean isOwnProfile) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.details = list;
        ownProfile  = isOwnProfile;
	}
	
	public void setTypeNormal(){
		viewType = 0;
	}
	
	public void setTypeRepost(){
		viewType = 1;
	}
	
	public void setTypeForward(){
		viewType = 2;
	}

	@Override
	public int getCount() {
		return details == null ? 0 : details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports the same type, so a recycled row always matches the single layout used
		// in getView.
		return viewType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DynamicDetailBean bean = details.get(position);
		DynamicDetailViewHolder viewHolder;
		// One layout serves every type, so any recycled row already carries a
		// DynamicDetailViewHolder tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_user_details_title, null);
			viewHolder = new DynamicDetailViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (DynamicDetailViewHolder)convertView.getTag();
		}
		bindDetail(viewHolder,bean,position);
		return convertView;
	}

	private void bindDetail(DynamicDetailViewHolder viewHolder,
			final DynamicDetailBean bean,int position) {
		//名字
		viewHolder.nameView.setText(bean.getName());
		//日期
		long time  = bean.getTime();
		// The time is set only when positive, and the avatar below only for a nonzero uid.
		if (time > 0) {
			String timeStr = DateUtils.formatTime(time+"", false);
			viewHolder.timeView.setText(timeStr+"");
		}
		//头像
		int uid = bean.getUid();
		if (uid != 0) {
			String faceUrl = FaceUrls.getFaceUrlInFolder(uid + "", "s");
			ImageLoadHelper.displayImageSafely(faceUrl,viewHolder.avatarView);
		}
		//根据类型显示
		switch (getItemViewType(position)) {
		// Type 0 puts company and post, joined with no separator, in titleView and hides the
		// subtitle.
		case 0:
			//公司和职位
			if (ownProfile) {
				// Each case picks a sourceType pair by ownProfile: 28/32 here, 27/31 for case 1
				// and 29/33 for case 2.
				sourceType = 28;
			}else {
				sourceType = 32;
			}
			viewHolder.titleView.setText(StringUtils.safeText(bean.getCompany()) + StringUtils.safeText(bean.getPost()));
			viewHolder.titleView.setVisibility(View.VISIBLE);
			viewHolder.subtitleView.setVisibility(View.GONE);
			break;
		case 1:
			if (ownProfile) {
				sourceType = 27;
			}else {
				sourceType = 31;
			}
			String re_name = "";
			// A nonzero repost_uid gives "回复:" followed by the linked repost name and then the
			// content; for the name "Wang" the spans cover 3 to 7. Otherwise only the content is
			// shown.
			if (bean.getRepost_uid() != 0) {
				if (bean.getRepost_name() == null) {
					re_name = "";
				}else {
					re_name = bean.getRepost_name();
				}
				String content = StringUtils.safeText(bean.getContent());
				SpannableString ss = new SpannableString("回复"+":"+re_name+content);
				int start =("回复"+":").length();
				int end  = ("回复"+":").length() +re_name.length();
				ss.setSpan(new ForegroundColorSpan(context.getResources()
						.getColor(R.color.important_info)), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new ClickableLinkSpan(context,bean.getRepost_uid()+""),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.contentView.setText(ss);
			}else {
				viewHolder.contentView.setText(StringUtils.safeText(bean.getContent()));
			}
			viewHolder.subtitleView.setVisibility(View.VISIBLE);
			viewHolder.subtitleView.setText(StringUtils.safeText(bean.getCompany()) + StringUtils.safeText(bean.getPost()));
			break;
		case 2:
			if (ownProfile) {
				sourceType = 29;
			}else {
				sourceType = 33;
			}
			// Prefixes the content with "[转发]" and colors those four characters, 0 to 4, with
			// str_enable; no link is added.
			String str = "[转发]";
			String content = StringUtils.safeText(bean.getContent());
			SpannableString sp = new SpannableString("[转发]"+content);
			int index = str.length();
			sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.str_enable)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.contentView.setText(sp);
			viewHolder.subtitleView.setVisibility(View.VISIBLE);
			viewHolder.subtitleView.setText(StringUtils.safeText(bean.getCompany()) + StringUtils.safeText(bean.getPost()));
			break;
		}
		
		// setMovementMethod turns focusable and clickable back on, so these calls must follow it;
		// links still respond to taps while the row handles its own clicks.
		LinkTextMovementMethod ltm =new LinkTextMovementMethod();
		viewHolder.contentView.setMovementMethod(ltm);
		viewHolder.contentView.clearFocus();
		viewHolder.contentView.setFocusable(false);
		viewHolder.contentView.setClickable(false);
		viewHolder.contentView.setLongClickable(false);
		// 点击头像跳转到名片
		viewHolder.avatarView.setOnClickListener(new AuthorClickListener(this, bean));
		viewHolder.repostNameView.setOnClickListener(new RepostClickListener(
				this, bean));
	}
}
