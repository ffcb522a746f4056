/*
 * Shows a list of DianpinContent reviews with avatar, name, post and text, an edit button, and an
 * expand bar for long text. getView inflates or reuses a row with a DianpinHolder tag, fills the
 * fields, then calls bindActions to attach the helpers. ExpandCheckTask runs after layout and
 * decides whether the expand bar appears. ExpandToggleListener switches the text between three
 * lines and unlimited, and PositionClickListener sends edit clicks to the OnItemActionListener.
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
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.DianpinContent;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.StringUtils;
import com.here.business.widget.CircleImageView;

import java.util.List;

public class DianpinAdapter extends BaseAdapter {

	/**
	 * Package-visible so PositionClickListener can reach it; when it is null, edit clicks are
	 * ignored.
	 */
	OnItemActionListener listener;

	private LayoutInflater inflater;
	private List<DianpinContent> contents = null;
	private Context context;
	// 是否所有点评都可编辑
	private boolean editable;

	public DianpinAdapter(Context context, List<DianpinContent> contents, OnItemActionListener listener, boolean editable) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.contents = contents;
		this.editable = editable;
		this.listener = listener;
	}

	/**
	 * Runs on every getView so recycled rows get listeners for their current holder and position.
	 * The line-count check is posted to the text view because getLineCount only has a meaningful
	 * value after the text has been laid out.
	 */
	private void bindActions(DianpinHolder holder, int position) {
		// 判断是否显示展开和收起
		holder.content.post(new ExpandCheckTask(this, holder));
		// 点击展开和收起
		holder.expandBar.setOnClickListener(new ExpandToggleListener(this, holder));
		// 点击编辑按钮
		holder.editButton.setOnClickListener(new PositionClickListener(this, position));

	}

	@Override
	public int getCount() {
		return contents == null ? 0 : contents.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this indexes the list directly, so a null list or a bad position
		// throws.
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DianpinHolder holder = null;
		DianpinContent content = contents.get(position);
		if (view == null) {
			holder = new DianpinHolder(this);
			view = inflater.inflate(R.layout.dianpin_item, null);
			holder.avatar = (CircleImageView) view.findViewById(R.id.dianpin_avatar);
			holder.name = (TextView) view.findViewById(R.id.follow_name);
			holder.post = (TextView) view.findViewById(R.id.follow_title);
			holder.content = (TextView) view.findViewById(R.id.dianpin_content);
			holder.editButton = (TextView) view.findViewById(R.id.dianping_edit);
			holder.arrowButton = (ImageView) view.findViewById(R.id.expand_arrow);
			holder.expandBar = (RelativeLayout) view.findViewById(R.id.expand_bar);
			// The position is stored only when the row is created; the edit listener receives its
			// position directly from bindActions.
			holder.position = position;
			view.setTag(holder);
		} else {
			holder = (DianpinHolder) view.getTag();
		}
		
		// 显示用户头像
		String imageUrl = content.getUid()+"";
		// The avatar URL is derived from the user id through FaceUrls, using the s folder.
		imageUrl = FaceUrls.getFaceUrlInFolder(imageUrl, "s");
		ImageLoadHelper.displayImageSafely(imageUrl, holder.avatar);
		
		// 可编辑或是自己发表的点评时显示编辑按钮
		if(editable || (content.getUid()+"").equals(StringUtils.getLoginUid(context))) {
			// Shown when the adapter was built editable, or when the review's uid as a string
			// equals the logged-in uid from StringUtils.
			holder.editButton.setVisibility(View.VISIBLE);
		} else {
			holder.editButton.setVisibility(View.GONE);
		}

		// 显示用户名
		if ("".equals(content.getName()) || content.getName() == null || "null".equals(content.getName())) {
			// Name, post and text each hide their view when the value is null, empty or the
			// literal string null. Visibility is set both ways so recycled rows are reset.
			holder.name.setVisibility(View.GONE);
		} else {
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText("" + content.getName()); // 用户名字
		}
		
		// 显示用户职称
		if ("".equals(content.getPost()) || content.getPost() == null || "null".equals(content.getPost())) {
			holder.post.setVisibility(View.GONE);
		} else {
			holder.post.setVisibility(View.VISIBLE);
			holder.post.setText("" + content.getPost()); // 公司职位
		}
		
		// 显示点评内容
		if ("".equals(content.getText()) || content.getText() == null || "null".equals(content.getText())) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(content.getText()); // 点评内容
		}

		// 绑定点击事件
		bindActions(holder, position);

		return view;
	}

}
