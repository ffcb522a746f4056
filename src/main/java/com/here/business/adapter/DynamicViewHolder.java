/*
 * Caches the views of one feed row and binds a DynamicInfo into them: name, post, avatar, an
 * optional repost avatar, heat, approval state, an inline comment list and a comment count drawn
 * as digit icons. addImage and addText append views to contentLayout, and only subclasses call
 * them: PictureDynamicViewHolder runs this bindInfo first and then its own fields, while
 * TitleDynamicViewHolder clears contentLayout first. Clicks go to small listener classes that keep
 * the bound DynamicInfo and Context. The fadeIn flag switches two paths: comments are bound only
 * when it is false, and images get a preview click handler only when it is true.
 */
package com.here.business.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.FrescoImageHelper;
import com.facebook.fresco.FrescoParam;
import com.here.business.R;
import com.here.business.bean.DynamicInfo;
import com.here.business.avatar.FaceUrls;
import com.here.business.utils.BadgeUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.StringUtils;
import com.here.business.widget.MyListView;

import java.util.List;

public class DynamicViewHolder {
    public ImageView avatar;
    public ImageView repostAvatar;
	public View commentsHeader;
	public TextView approvalText;
	public View hotLayout;
    public TextView hotText;
    public LinearLayout tagLayout;
    View repostLayout;
    
    /**
     * Digit images for the comment count; they stay null when the layout lacks them, because the
     * constructor casts only views it finds.
     */
    private ImageView commentsTensView;
    private ImageView commentsOnesView;
    
    public MyListView commentList;
    
    /**
     * Replaced by a new adapter on every bind where fadeIn is false.
     */
    CommentAdapter commentAdapter;
    public View commentsLayout;
    TextView nameText;
    TextView postText;
    /**
     * Container that addImage and addText append to; null when the layout has no content_layout.
     */
    LinearLayout contentLayout;

    public DynamicViewHolder(View parent) {
    	repostLayout = parent.findViewById(R.id.repost_layout);
    	repostAvatar = (ImageView) parent.findViewById(R.id.repost_avatar_image);
        avatar = (ImageView) parent.findViewById(R.id.avatar_image);
        nameText = (TextView) parent.findViewById(R.id.nick_name_text);
        postText = (TextView) parent.findViewById(R.id.post_text);

        hotLayout = parent.findViewById(R.id.hot_layout);
        hotText = (TextView) parent.findViewById(R.id.hot_text);
        
		approvalText = (TextView) parent.findViewById(R.id.approval_text);
        commentsHeader = parent.findViewById(R.id.comments_header);
        
        tagLayout = (LinearLayout) parent.findViewById(R.id.tag_layout);

        View tensView = parent.findViewById(R.id.comments_tens);
        if (tensView != null) commentsTensView = (ImageView)tensView;
        View onesView = parent.findViewById(R.id.comments_ones);
        if (onesView != null) commentsOnesView = (ImageView)onesView;
        
    	commentsLayout = parent.findViewById(R.id.comments_layout);
        commentList = (MyListView) parent.findViewById(R.id.comment_list);
        
        View contentV = parent.findViewById(R.id.content_layout);
        if (contentV != null) contentLayout = (LinearLayout)contentV;
    }
    
    /** 
     * 解析链接URL中的图片比例数据
     * @param img_url 图片URL
     * @return 返回比例数据，无法解析时返回null
     */
	private int[] parseImageRatio(String img_url){
		if (img_url != null && img_url.trim().length() > 0) {
			if (img_url.contains("/")) {
				// A URL with no slash is never split and returns null.
				String[] strs = img_url.split("/");
				if (strs != null && strs.length >= 3) {
					// Width and height are the third- and second-to-last path segments; for
					// a/640/480/b.jpg this yields 640 and 480.
					String widthStr = strs[strs.length-3];
					String heightStr = strs[strs.length-2];
					// A non-numeric segment lands in the catch and falls through to null.
					try {
						return new int[]{Integer.parseInt(widthStr), Integer.parseInt(heightStr)};
					} catch (Exception e) {
					}
				}
			}
		}
		return null;
	}

    void addImage(Context context, String url, int width, boolean fadeIn, final int index, final List<String> images, boolean loadFace) {
        // Square is the default when the URL carries no size.
        float aspectRatio = 1.0f;
        int[] imgSizes = parseImageRatio(url);
        if (imgSizes != null) {
        	// Width over height; 300 by 600 gives 0.5.
        	aspectRatio = imgSizes[0]*1.0f/imgSizes[1];
        	// When fadeIn is false the ratio is held at 0.666 or more, so 0.5 becomes 0.666 and,
        	// with the top-left focus crop below, a tall image loses its lower part.
        	if (!fadeIn  && aspectRatio < 0.666f) aspectRatio = 0.666f;
        }
        
        SimpleDraweeView imageView = FrescoImageHelper.createView(context);
        
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height set by the
        // aspect ratio.
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(-1, -2);
        imageLp.setMargins(0, BadgeUtils.dpToPx(context, 15), 0, 0);

        // Each call appends, so images appear in the order the callers add them.
        contentLayout.addView(imageView, imageLp);

        imageView.setAspectRatio(aspectRatio);
        if (fadeIn) {
        	FrescoParam fParams = new FrescoParam(url);
        	fParams.setDefaultImage(R.drawable.img_default_circle_border);
        	// Without a parsed size the ratio-changing helper is used; otherwise the plain loader
        	// runs with the ratio already set.
        	if (imgSizes == null) FrescoImageHelper.getImage_ChangeRatio(fParams, imageView);
        	else FrescoImageHelper.getImage(fParams, imageView, null);
    		// Only this branch gets a click handler; it keeps the caller's image list and this
    		// image's index for the preview.
    		imageView.setOnClickListener(new ImageClickListener(this, loadFace, context, images, index));
        } else {
        	FrescoParam fParams = new FrescoParam(url);
        	fParams.setDefaultImage(R.drawable.img_default_circle_border);
        	// A focus point of (0, 0) makes FOCUS_CROP keep the upper-left part of the image.
        	fParams.setScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        	fParams.setScaleFocusPoint(0.0f, 0.0f);
    		FrescoImageHelper.getImage(fParams, imageView, null);
        }
    }

    void addText(Context context, String text, boolean shortText) {
        TextView textView = new TextView(context);
        textView.setText(text);
        
        // Short mode caps the text at two lines; full mode makes it selectable on API 11 and
        // above, where setTextIsSelectable exists.
        if (shortText) {
            textView.setMaxLines(2);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                textView.setTextIsSelectable(true);
            }
        }
        textView.setTextAppearance(context, R.style.text_dynamic_normal);

        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(-2, -2);
        // The negative bottom margin of 2dp pulls the next child slightly up.
        textLp.setMargins(0, BadgeUtils.dpToPx(context, 9), 0, -1 * BadgeUtils.dpToPx(context, 2));

        contentLayout.addView(textView, textLp);
    }
    
    /**
     * 填充数据
     * 
     * @param info 需要填充的数据
     * @param context 上下文环境
     * @param width 预留宽度
     * @param fadeIn 设置图片展示过渡
     */
    public void bindInfo(DynamicInfo info, final Context context, int width, boolean fadeIn, boolean switchStatus) {
    	
        nameText.setText(StringUtils.nullToEmpty(info.getName()));
        postText.setText(StringUtils.nullToEmpty(info.getPost()));
        
        // The avatar URL is built from the uid as a string, and the click listener is replaced on
        // every bind so it points at the current item.
        ImageLoadHelper.displayImageSafely(FaceUrls.getFaceUrl(""+info.getUid()), avatar);
        avatar.setOnClickListener(new ProfileClickListener(this, info, context));
        // Items that DynamicInfoAdapter.isSpecialType accepts show the reposter's avatar; for all
        // others the repost area is GONE and takes no space.
        if (DynamicInfoAdapter.isSpecialType(info.type)) {
        	repostLayout.setVisibility(View.VISIBLE);
            ImageLoadHelper.displayImageSafely(FaceUrls.getFaceUrl(""+info.repost_uid), repostAvatar);
            repostAvatar.setOnClickListener(new RepostClickListener2(this, context, info));
        } else {
        	repostLayout.setVisibility(View.GONE);
        }
        
        // Heat is shown as the raw number followed by a degree-Celsius sign.
        hotText.setText(info.hot+"℃");
		// Any non-zero approval state marks the approval text as selected.
		approvalText.setSelected(info.getApproval_state() != 0);

        // The comment list is hidden when the new adapter has no rows.
        if (!fadeIn) {
        	commentAdapter = new CommentAdapter(context, info.comments);
            commentList.setAdapter(commentAdapter);
            commentList.setVisibility(commentAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        }
        
        if (!fadeIn) {
            // The count is drawn as two digit icons: 7 hides the tens and shows 7, 37 shows 3 and
            // 7, and 123 shows 2 and 3, because only the last two digits are used.
            if (info.comments_num < 10) {
            	commentsTensView.setVisibility(View.GONE);
            	commentsOnesView.setImageResource(DynamicInfoAdapter.getTypeIcon(info.comments_num%10));
            } else {
            	commentsTensView.setVisibility(View.VISIBLE);
            	commentsTensView.setImageResource(DynamicInfoAdapter.getTypeIcon(info.comments_num/10%10));
            	commentsOnesView.setImageResource(DynamicInfoAdapter.getTypeIcon(info.comments_num%10));
            }
        }

    }
}
