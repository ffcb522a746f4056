/*
 * Supplies the emoji picker grid from the Smiley singleton: each cell shows the drawable resource
 * at that index, and getItem returns the matching emoji text parsed into spans by SmileyParser.
 * getCount reads the resource list size on each call, so the grid follows that list.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.bean.Smiley;
import com.here.business.parser.SmileyParser;

public class EmojiAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	Smiley smiley ;
	public EmojiAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		smiley = Smiley.getInstance(mContext);
	}

	@Override
	public int getCount() {
		return smiley.getResList().size();
	}

	@Override
	public Object getItem(int position) {
		// Parses on every call, converting the emoji text at the same index as the image into a
		// styled span.
		return SmileyParser.getInstance(mContext).parseSmileySpans(smiley.getEmojiText(position));
	}

	/**
	 * Every item reports id 0, so callers must use the position, not the id, to tell cells apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder myHolder = null;
		if (convertView == null) {
			myHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.common_item_emoji, null);
			myHolder.emojiView = (ImageView) convertView.findViewById(R.id.emoji_img);
			convertView.setTag(myHolder);
		}else {
			myHolder = (ViewHolder) convertView.getTag();
		}
		// A recycled cell always has its image replaced, so no earlier emoji remains visible.
		myHolder.emojiView.setImageResource(smiley.getResList().get(position));
		return convertView;
	}
	
	class ViewHolder {
		public ImageView emojiView;
	}

}
