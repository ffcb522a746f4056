/*
 * Shows an event's detail content as a list that mixes text rows and image rows. A KeyValuePair
 * becomes a text row when its text is non-empty and an image row otherwise. getItemViewType makes
 * that choice, and loadView dispatches to setText or setPic. Each of those inflates a layout only
 * for a null convertView and caches the child view in a holder tag. Image rows are sized from the
 * screen width and from dimensions parsed out of the pic URI before the image is loaded.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.OpportunityPostBean.KeyValuePair;
import com.here.business.utils.DemaiDensityUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UniversalImageLoadTool;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.List;

public class HuodongDetailContentAdapter extends
		ModeBaseAdapter<KeyValuePair>{
	/**
	 * The count is 2, covering TEXT 0 and PIC 1, so a ListView only recycles a row into a view of
	 * the same type.
	 */
	private int viewTypeCount  = 2;
	private final int TEXT = 0;
	private final int PIC = 1;
	private Activity activity;


	/**
	 * The context must be an Activity because it is cast here, and setPic uses it for resources
	 * and screen width.
	 */
	public HuodongDetailContentAdapter(Context context, List<KeyValuePair> data) {
		super(context, data);
		this.activity = (Activity) context;
	
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}
	
	@Override
	public int getItemViewType(int position) {
		KeyValuePair entity = mList.get(position);
		// An entry with text "Hi" maps to TEXT (0). An entry with null or empty text maps to PIC
		// (1), whatever its pic value.
		String flag = !TextUtils.isEmpty(entity.text)?"text":"pic";
		return flag.equals("text")?TEXT:PIC;
	}
	
	@Override
	public View loadView(int position, View convertView, ViewGroup parent) {
		KeyValuePair entity = mList.get(position);
		switch(getItemViewType(position)){
			case TEXT:
				convertView = setText(parent, convertView, entity);
				break;
			case PIC:
				convertView = setPic(parent, convertView, entity);
				break;
		}
		
		return convertView;
	}
	class TextHolder{
		TextView textView;
	}
	class PicHolder{
		ImageView imageView;
	}
	private View setText(ViewGroup parent, View convertView, KeyValuePair entity) {
		TextHolder textHolder;
		if(convertView == null){
			textHolder = new TextHolder();
			convertView = inflater.inflate(R.layout.huodong_text, parent,false);
			textHolder.textView = (TextView) convertView.findViewById(R.id.tv_huodong);
			convertView.setTag(textHolder);
		}else 
			textHolder = (TextHolder) convertView.getTag();
		textHolder.textView.setText(entity.text);
		return convertView;
	}
	/**
	 * Estimates line count as ceil(measured text width / (screen width minus the parent's left and
	 * right padding)) + 2. For example, a width of 1500 over 1080 - 40 - 40 = 1000 gives ceil(1.5)
	 * + 2 = 4 lines. If the TextView is already laid out, its real line count replaces the
	 * estimate. The parent must be a LinearLayout or the casts throw.
	 */
	private float getMaxLineHeight(TextView textView, String str) {
		float screenW = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();// 屏幕的宽度
		float paddingLeft = ((LinearLayout)textView.getParent()).getPaddingLeft();// padding
		float paddingReft = ((LinearLayout)textView.getParent()).getPaddingRight();
		int line = (int) Math.ceil(textView.getPaint().measureText(str)/(screenW-paddingLeft-paddingReft))+2;
		// 计算文本行数

		Layout layout = textView.getLayout();
		if (layout != null) {
			line = layout.getLineCount(); // 行数
			LogUtil.d("ZsxActivity", "----line set:" + line + ",descent");
		}
		LogUtil.d("ZsxActivity", "----line:" + line + ",descent");
		LogUtil.d("ZsxActivity",
				"----descent:" + textView.getPaint().getFontMetrics().descent);
		LogUtil.d("ZsxActivity",
				"----ascent:" + textView.getPaint().getFontMetrics().ascent);
		// The height of one line is descent minus ascent, and ascent is negative, so this gives
		// the full font height times the line count.
		float height = (textView.getPaint().getFontMetrics().descent - textView
				.getPaint().getFontMetrics().ascent)
				* line; // 行数 * 字体高度

		LogUtil.d("ZsxActivity", "----height :" + height);
		return height;
	}
	private View setPic(ViewGroup parent, View convertView, KeyValuePair entity) {
		PicHolder picHolder;
		if(convertView == null){
			picHolder = new PicHolder();
			convertView = inflater.inflate(R.layout.huodong_pic, parent,false);
			picHolder.imageView = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(picHolder);
		}else 
			picHolder = (PicHolder) convertView.getTag();
		// getImgSizeFromUri returns the image's two dimensions, which getRatioHeight uses together
		// with the target width.
		int[] imgSize = StringUtils.getImgSizeFromUri(entity.pic);
		float padding = activity.getResources().getDimension(R.dimen.huodong_detail_simple_info_paddingleft);
		ViewGroup.LayoutParams params =  picHolder.imageView.getLayoutParams();
		int picWidth = DemaiDensityUtils.getScreenWidth(activity);
		// The image spans the screen width minus the padding dimension on both sides, and its
		// height comes from the parsed size so the row is sized before the image arrives.
		params.width = (int) (picWidth-2*padding);
		params.height =  (int)DemaiDensityUtils.getRatioHeight(picWidth-2*padding, imgSize[0], imgSize[1]);
		picHolder.imageView.setLayoutParams(params);
		// The default drawable is set first, so a recycled row does not keep showing its previous
		// picture until the loader sets the new one.
		picHolder.imageView.setImageResource(R.drawable.ic_image_default);
		UniversalImageLoadTool.disPlayImg(entity.pic, picHolder.imageView);
		return convertView;
	}

}
