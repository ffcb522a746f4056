/*
 * Adds activity-style fields to the feed row binding: title, a cover picture, time range, address
 * or city, distance, publish time, and a sign-up area with participant avatars. bindInfo runs the
 * base binding first and then fills these fields. When fadeIn is true it also clears contentLayout
 * and rebuilds it from the item's content entries through addImage and addText. When fadeIn is
 * false, a special-type item with no picture takes its picture from its content entries and writes
 * it back into the DynamicInfo.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.DynamicInfo;
import com.here.business.ui.discover.PublishActivity.PublishContentInfo;
import com.here.business.ui.discover.PublishActivity.PublishContentInfoType;
import com.here.business.utils.BadgeUtils;
import com.here.business.utils.DateUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.StringUtils;
import com.here.business.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class PictureDynamicViewHolder extends DynamicViewHolder {
    public ImageView pictureView;
    
    TextView titleText;
    TextView timeText;
    TextView addressText;
    TextView distanceText;

    View joinLayout;
    View joinArea;
    HorizontalListView joinAvatars;
    TextView joinCountText;
    TextView publishTimeText;
    

    public PictureDynamicViewHolder(View parent) {
        super(parent);
        titleText = (TextView)parent.findViewById(R.id.title_text);
        pictureView = (ImageView)parent.findViewById(R.id.picture_view);
        timeText = (TextView)parent.findViewById(R.id.activity_time_text);
        addressText = (TextView)parent.findViewById(R.id.address_text);
        distanceText = (TextView)parent.findViewById(R.id.distance_text);
        joinCountText = (TextView)parent.findViewById(R.id.join_count_text);
        joinLayout = parent.findViewById(R.id.join_layout);
        joinArea = parent.findViewById(R.id.join_area);
        joinAvatars = (HorizontalListView)parent.findViewById(R.id.join_avatars);
        publishTimeText = (TextView)parent.findViewById(R.id.publish_time_text);
    }

    @Override
    public void bindInfo(DynamicInfo info, Context context, int width, boolean fadeIn, boolean switchStatus) {

    	super.bindInfo(info, context, width, fadeIn, switchStatus);
    	
        //留出图片两边的padding游刃在外
        final int dy = BadgeUtils.dpToPx(context, 24);
        
        titleText.setText(StringUtils.nullToEmpty(info.getTitle()));

        if (!fadeIn) {
            // Each PIC entry overwrites info.pic, so the last one wins. Because the DynamicInfo
            // itself is changed, later binds of the same item find pic already set and skip this
            // scan.
            if (DynamicInfoAdapter.isSpecialType(info.type)
            		&& info.content != null && StringUtils.isEmpty(info.getPic())) {
            	for (PublishContentInfo aContent : info.content) {
            		PublishContentInfoType type = PublishContentInfoType.getType(aContent.type);
            		// Entries of unknown type or with an empty value are skipped.
            		if ((type == null) || StringUtils.isEmpty(aContent.value.toString())) continue;
            		switch (type) {
        				case PIC:
        					info.pic = aContent.value.toString();
        					break;
        				default:
        					break;
        			}
            	}
            }
        }
        
        if (StringUtils.isEmpty(info.getPic())) {
        	pictureView.setVisibility(View.GONE);
        } else {
        	pictureView.setVisibility(View.VISIBLE);
            // With fadeIn, displayFileImage gets the full width; otherwise
            // DynamicInfoAdapter.loadImage gets the width minus the 24dp padding.
            if (fadeIn) ImageLoadHelper.displayFileImage(info.getPic(), pictureView, width);
            else DynamicInfoAdapter.loadImage(info.getPic(), pictureView, width - dy);
        }
        
        // Both times at zero means there is no schedule, and the time line is hidden.
        if (0L == info.begintime && 0L == info.endtime) {
        	timeText.setVisibility(View.GONE);
        } else {
        	if (DateUtils.isSameDay(info.getBegintime(), info.getEndtime())) {
        		// On the same day the end is shown only through formatDate. endtime is multiplied
        		// by 1000 for formatDate, while formatTime takes the raw value as a string.
        		timeText.setText(DateUtils.formatTime(info.getBegintime()+"", true) + "~" + DateUtils.formatDate(info.getEndtime()*1000L));
        	} else {
        		timeText.setText(DateUtils.formatTime(info.getBegintime()+"", true) + "~" + DateUtils.formatTime(info.getEndtime()+"", true));
        	}
        	timeText.setVisibility(View.VISIBLE);
        }
        
        // The address is shown when it is non-empty; otherwise the city is shown.
        addressText.setText(StringUtils.isEmpty(info.address) ? StringUtils.nullToEmpty(info.city) : StringUtils.nullToEmpty(info.address));
        distanceText.setText(StringUtils.nullToEmpty(info.distance));
        
        // The whole row that contains the address is hidden for dynamic items.
        if (info.isDynamic()) {
        	((View)addressText.getParent()).setVisibility(View.GONE);
		} else {
        	((View)addressText.getParent()).setVisibility(View.VISIBLE);
		}
        
        // The publish time, with the 发起 suffix, appears only for non-dynamic items when fadeIn is
        // true.
        if (!info.isDynamic() && fadeIn) {
        	publishTimeText.setVisibility(View.VISIBLE);
        	publishTimeText.setText((DateUtils.formatDisplayTime(info.getTime()))+"发起");
        } else {
            publishTimeText.setVisibility(View.GONE);
        }
        
        //如果参加人数大于0，则显示
        joinLayout.setVisibility(info.getJoin_num() > 0 ? View.VISIBLE : View.GONE);
        
        joinArea.setOnClickListener(new JoinClickListener(this, context, info));
        
        // The avatar strip is defaultSize dp wide per participant uid, so 4 uids give 4 times
        // defaultSize dp, converted to pixels; a null uid list gives width 0.
        ViewGroup.LayoutParams oldParams = joinAvatars.getLayoutParams();
        int joinSize = info.getJoin_uids() == null ? 0 : info.getJoin_uids().size(); 
    	oldParams.width = BadgeUtils.dpToPx(context, ImageGridAdapter.defaultSize*joinSize);
    	joinAvatars.setLayoutParams(oldParams);
    	
        // With no friends signed up, the text gives only the total; otherwise it gives the friend
        // count and the total. The avatar adapter is set only when someone has joined.
        if (info.getJoin_num() > 0) {
        	if (info.getFriendCount() == 0) joinCountText.setText("有"+info.getJoin_num()+"人报名");
        	else joinCountText.setText("你有"+info.getFriendCount()+"名机友已经报名，共"+info.getJoin_num()+"人");
        	joinAvatars.setAdapter(new ImageGridAdapter(context, info.getJoin_uids()));
        }
        
        if (fadeIn) {
        	// Returns early when the layout has no content container or the item has no content.
        	if (contentLayout == null
        			|| info.content == null)
        		return;
        	
            // Cleared before rebuilding so that a recycled row does not keep an earlier item's
            // views.
            contentLayout.removeAllViews();

            int index = 0;
            //采集每一个最外层界面的图片集合，以便于执行预览动作，以及保存网址路径
            List<String> imgs = new ArrayList<String>();
            for (PublishContentInfo aContent : info.content) {
            	PublishContentInfoType type = PublishContentInfoType.getType(aContent.type);
            	if ((type == null) || StringUtils.isEmpty(aContent.value.toString())) continue;
                switch (type) {
                    case PIC:
                    	imgs.add(aContent.value.toString());
                        // index advances only for pictures, so it counts images, not content
                        // entries.
                        addImage(context, aContent.value.toString(), width-dy, fadeIn, index, imgs, switchStatus);index++;
                        break;
                    case TEXT:
                        // Text is added in full mode, with no line cap, in the same order as the
                        // content entries.
                        addText(context, aContent.value.toString(), false);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
