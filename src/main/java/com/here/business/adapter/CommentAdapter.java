/*
 * Supplies rows for a short comment list, turning each Comments entry into one styled line of
 * text. getView inflates a row or reuses one whose views sit in a CommentViewHolder, then
 * bindComment builds a SpannableString. In that string the name parts are colored and carry
 * ClickableLinkSpan links to user ids. The comment's type picks the text shape: 0 is a plain
 * comment, 1 carries a [转发] marker, and any other value carries a [回复] marker. getCount shows at
 * most the first eight entries.
 */
package com.here.business.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.Comments;
import com.here.business.widget.ClickableLinkSpan;
import com.here.business.widget.LinkTextMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private List<Comments> comments = new ArrayList<Comments>();
	private LayoutInflater inflater;
	private Context context;
	
	public CommentAdapter(Context ctx, List<Comments> c) {
		this.inflater = LayoutInflater.from(ctx);
		this.context = ctx;
		// Keeps the caller's list object rather than a copy; a null list is allowed and getCount
		// treats it as empty.
		this.comments = c;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comments c = comments.get(position);
		CommentViewHolder holder;
		// A fresh row is built when there is nothing to reuse or when the reused row's holder
		// records a different position.
		if (convertView == null|| ((CommentViewHolder) convertView.getTag()).position!=position) {
			holder = new CommentViewHolder(this);
			convertView = inflater.inflate(R.layout.view_comment,parent,false);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_comment_name);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_comment_content);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			holder.extraText = (TextView) convertView
					.findViewById(R.id.tv_comment_source);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		bindComment(holder, c,position);
		return convertView;
	}

	private void bindComment(CommentViewHolder holder, Comments comment,int position) {
		String name = comment.name == null ? "" : comment.name;
		String content = comment.content == null ? "" : comment.content;
		// onClickableUid always links to the comment's author. rePostUid links to replay_uid for
		// types 1 and 2, and to the author uid for every other type.
		String onClickableUid = comment.uid + "";
		String rePostUid = "";
		if (comment.type == 1 || comment.type == 2) {
			rePostUid = comment.replay_uid + "";
		} else {
			rePostUid = comment.uid + "";
		}
		if (comment.type == 0) {
			// Type 0 text is name:content, with only characters 0 to name.length() colored and
			// linked; name "Li" and content "hi" give "Li:hi" with spans over 0 to 2.
			SpannableString spanableInfo = new SpannableString(name + ":"
					+ content);
			spanableInfo.setSpan(new ForegroundColorSpan(inflater.getContext()
					.getResources().getColor(R.color.important_info)), 0,
					name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanableInfo.setSpan(new ClickableLinkSpan(context,onClickableUid), 0,
					name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.contentText.setText(spanableInfo);
		} else if(comment.type == 1){
			// An empty or null replay_name falls back to the comment's name, and a null name falls
			// back to the empty string.
			String rePostName = TextUtils.isEmpty(comment.replay_name)?(comment.name==null?"":comment.name):comment.replay_name;
			SpannableString ss =new SpannableString(rePostName+":"+"[转发]"+content);
			ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.important_info)), 0, rePostName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ClickableLinkSpan(context,rePostUid), 0, rePostName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The offsets skip the name and colon so only the marker is colored; with rePostName
			// "Li", start is 3 and end is 3 + 4 = 7, since "[转发]" is four characters.
			int start =(rePostName+":").length();
			int end =(rePostName+":").length()+"[转发]".length();
			ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.str_enable)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			holder.contentText.setText(ss);
		}else {
			// Every type other than 0 and 1 lands here: the leading name links to rePostUid, and
			// the author name after the marker links to the author uid.
			String rePostName = comment.replay_name == null ? "" : comment.replay_name;
			String commentName = comment.name == null ? "" :comment.name;
			SpannableString ss =new SpannableString(rePostName+":"+"[回复]"+commentName+content);
			ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.important_info)), 0, rePostName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ClickableLinkSpan(context,rePostUid), 0, rePostName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int start =(rePostName+":").length();
			int end =(rePostName+":").length()+"[回复]".length();
			ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.str_enable)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The author name starts right after the marker; with rePostName "Li" and commentName
			// "Wu", start1 is 7 and end1 is 9, and content follows with no span.
			int start1=(rePostName+":"+"[回复]").length();
			int end1 = (rePostName+":"+"[回复]").length()+commentName.length();
			ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.important_info)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ClickableLinkSpan(context,onClickableUid), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			holder.contentText.setText(ss);
		}
		// Lets the text wrap but caps it at two lines.
		holder.contentText.setSingleLine(false);
		holder.contentText.setMaxLines(2);
		// setMovementMethod makes a TextView focusable and clickable, so the calls below must come
		// after it to turn that off again; link spans still react to taps while the surrounding
		// row keeps focus and clicks.
		LinkTextMovementMethod ltm = new LinkTextMovementMethod();
		holder.contentText.setMovementMethod(ltm);
		holder.contentText.clearFocus();
		holder.contentText.setFocusable(false);
		holder.contentText.setClickable(false);
		holder.contentText.setLongClickable(false);
	}


	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	public Comments getComment(int position) {
		return comments.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		if (comments == null) {
			return 0;
		} else {
			// Caps the row count at eight: 12 comments give 8 rows and 5 give 5; entries past the
			// eighth are never shown.
			return comments.size() < 8 ? comments.size() : 8;
		}
	}
	
	
}
