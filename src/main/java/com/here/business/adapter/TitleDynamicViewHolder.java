/*
 * Feed row variant that shows a title, a city and a picture count along with the item's content.
 * bindInfo clears contentLayout before the base binding, then appends the title and the content
 * entries in order. When fadeIn is false, only the first picture and the first text are added,
 * with the text capped at two lines; when fadeIn is true, every entry is added and the text is not
 * capped.
 */
package com.here.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.DynamicInfo;
import com.here.business.ui.discover.PublishActivity.PublishContentInfo;
import com.here.business.ui.discover.PublishActivity.PublishContentInfoType;
import com.here.business.utils.BadgeUtils;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TitleDynamicViewHolder extends DynamicViewHolder {

	TextView pictureCountText;
	View pictureCountLayout;
	
	View cityLayout;
	TextView cityText;

	public TitleDynamicViewHolder(View parent) {
		super(parent);
		pictureCountText = (TextView)parent.findViewById(R.id.picture_count_text);
		pictureCountLayout = parent.findViewById(R.id.picture_count_layout);
		
		cityText = (TextView)parent.findViewById(R.id.city_text);
		cityLayout = parent.findViewById(R.id.city_layout);
	}
	

    private void addTitleText(Context context, String str) {
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setTextAppearance(context, R.style.text_dynamic_title);

        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(-2, -2);
        // The negative bottom margin of 5dp tightens the gap to the content below.
        textLp.setMargins(0, BadgeUtils.dpToPx(context, 10), 0, -1 * BadgeUtils.dpToPx(context, 5));

        contentLayout.addView(textView, textLp);
    }

    @Override
    public void bindInfo(DynamicInfo info, Context context, int width, boolean fadeIn, boolean switchStatus) {

    	// Clearing first stops a recycled row from keeping the previous item's title and content.
    	contentLayout.removeAllViews();
        super.bindInfo(info, context, width, fadeIn, switchStatus);

        if (!StringUtils.isEmpty(info.title)) {
        	addTitleText(context, info.title);
		}
        
        if (!TextUtils.isEmpty(info.city)) {
            cityText.setText(info.city);
            cityLayout.setVisibility(View.VISIBLE);
		} else {
			cityLayout.setVisibility(View.GONE);
		}
        
        // The picture-count views are optional in the layout, hence the null check.
        if (pictureCountLayout != null) {
        	if (info.pic_num > 0) {
        		pictureCountLayout.setVisibility(View.VISIBLE);
                // A count of 3 gives 3图.
                pictureCountText.setText(info.pic_num+"图");
        	} else {
                pictureCountLayout.setVisibility(View.GONE);
			}
        }

        if (info.content != null) {
        	boolean isShortTextModel = !fadeIn;

            //留出图片两边的padding游刃在外
            final int dy = BadgeUtils.dpToPx(context, 24);

            int index = 0;
            boolean hadAddImage = false;
            boolean hadAddText = false;
            //采集每一个最外层界面的图片集合，以便于执行预览动作，以及保存网址路径
            List<String> imgs = new ArrayList<String>();
            for (PublishContentInfo aContent : info.content) {
            	
            	PublishContentInfoType type = PublishContentInfoType.getType(aContent.type);
            	if (type == null) continue;
                switch (type) {
					case PIC:
						// With content [TEXT, PIC, TEXT, PIC] and fadeIn false, only the first
						// text and the first picture are shown. Unlike in
						// PictureDynamicViewHolder, entries with empty values are not skipped
						// here.
						if (fadeIn || !hadAddImage) {
							// When fadeIn is false, addImage attaches no click handler, so this
							// list is used only when fadeIn is true.
							imgs.add(aContent.value.toString());
				            addImage(context, aContent.value.toString(), width-dy, fadeIn, index, imgs, switchStatus); index++;
				            hadAddImage = true;
						}
			            break;
			        case TEXT:
			        	if (fadeIn || !hadAddText) {
			        		addText(context, aContent.value.toString(), isShortTextModel);
			        		hadAddText = true;
			        	}
			        	break;
			        default:
			        	break;
		        }
            }
        }

    }
}
