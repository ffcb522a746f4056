/*
 * Static builders, one per card layout, that produce list rows for OpportunityLongClickBean items:
 * a moment card, a titled list of people, a row of super card tiles and a single user card. Each
 * one follows the view-holder pattern. When no recycled view is passed, it inflates a view and
 * caches a holder in its tag; otherwise it reuses the tag. It then rebinds fields from the item.
 * Recycled views keep earlier state, so each builder resets what varies before filling it:
 * visibility, child views and click listeners.
 */
package com.here.business.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.DetailItemViewHolder;
import com.here.business.adapter.ProfileCardHolder;
import com.here.business.adapter.SubtitleRowHolder;
import com.here.business.adapter.TitleRowHolder;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.OpportunityLongClickBean;
import com.here.business.bean.SubPerson;
import com.here.business.utils.DateUtils;
import com.here.business.utils.DensityUtils;
import com.here.business.utils.ImageLoader2;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.widget.roundediamgeview.RoundedImageView;

//长按不同类型的view
public class OpportunityViewFactory {

    public static View getMomentView(Context context, LayoutInflater inflater, OpportunityLongClickBean item, int position, View inflate, ViewGroup parent) {
        ProfileCardHolder holder = null;
        // A recycled view must have come from this same method, or the cast of getTag fails with
        // ClassCastException.
        if (inflate == null) {
            holder = new ProfileCardHolder();

            // Inflating with a null root means the layout's root layout_ attributes are not turned
            // into LayoutParams.
            inflate = inflater.inflate(R.layout.item_opportunity_card_moment, null);
            holder.bottomLayout = (LinearLayout) inflate.findViewById(R.id.card_bottom);
            holder.avatar = (ImageView) inflate.findViewById(R.id.avatar_image);
            holder.nameText = (TextView) inflate.findViewById(R.id.name_text);
            holder.infoText = (TextView) inflate.findViewById(R.id.card_info);
            holder.tagText = (TextView) inflate.findViewById(R.id.content_text);
            holder.countText = (TextView) inflate.findViewById(R.id.time_text);
            holder.actionLayout = (LinearLayout) inflate.findViewById(R.id.action_layout);
            inflate.setTag(holder);
        } else {
            holder = (ProfileCardHolder) inflate.getTag();
        }

        // A new listener is attached on every bind and replaces the previous one.
        holder.bottomLayout.setOnClickListener(new NoOpClickListener());

        // The uid is parsed to a number and turned back into text before the face URL is built
        // with folder "s".
        ImageLoader2.displayFaceImage(
                holder.avatar,
                FaceUrls.getFaceUrlInFolder("" + StringUtils.parseNumber(item.uid), "s"));
        holder.nameText.setText(item.founder);
        // String concatenation writes a null company or post as the text "null".
        holder.infoText.setText(item.company + " " + item.post);
        // The text row is set to GONE when item.text is not valid, so a recycled row never shows
        // an earlier item's text.
        if (UIUtils.isValid((Object) item.text)) {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(item.text);
        } else {
            holder.tagText.setVisibility(View.GONE);
        }
        holder.countText.setText(DateUtils.formatDate("" + StringUtils.formatTimestamp(item.addtime), false));

        // Every slot is hidden first with INVISIBLE, so each slot still takes its space. Only as
        // many slots as there are photos are shown again below; with two photos and three slots,
        // the third stays invisible.
        for (int ii = 0; ii < holder.actionLayout.getChildCount(); ii++) {
            holder.actionLayout.getChildAt(ii).setVisibility(View.INVISIBLE);
        }

        if ((item.photos != null) && (item.photos.size() > 0)) {
            // context must be an Activity or the cast throws. The width is screen width minus 11dp
            // and 14dp margins on both sides, split three ways. If dpToPx gives 33 and 42 on a
            // 1080 px screen, (1080 − 66 − 84) / 3 = 310 px.
            int avatarSize = (int) ((DensityUtils.getScreenWidth((Activity) context) - DensityUtils.dpToPx(context, 11.0F) * 2 - DensityUtils
                    .dpToPx(context, 14.0F) * 2) / 3.0F);

            for (int ii = 0; ii < item.photos.size(); ii++) {
                // Photo ii goes to child ii only when that child is a RoundedImageView; any other
                // child type at that index gets no photo.
                if ((holder.actionLayout.getChildAt(ii) instanceof RoundedImageView)) {
                    RoundedImageView imageView = (RoundedImageView) holder.actionLayout.getChildAt(ii);
                    imageView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = avatarSize;
                    params.height = avatarSize;
                    imageView.setLayoutParams(params);
                    // Each photo URL is shown with "_m" added by addSuffix.
                    ImageLoader2.displayDefaultImage(imageView,
                            StringUtils.addSuffix(item.photos.get(ii), "_m"));
                }

            }
        }
        return inflate;
    }

    public static View getOpportunityListView(Context mContext, LayoutInflater mLayoutInflater, OpportunityLongClickBean item, int position, View inflate, ViewGroup parent) {
        SubtitleRowHolder holder = null;
        if (inflate == null) {
            holder = new SubtitleRowHolder();
            inflate = mLayoutInflater.inflate(R.layout.item_opportunity_affairs, null);
            holder.footerLayout = (LinearLayout) inflate.findViewById(R.id.card_bottom);
            holder.contentLayout = (LinearLayout) inflate.findViewById(R.id.item_container);
            holder.titleText = (TextView) inflate.findViewById(R.id.title_text);

            inflate.setTag(holder);
        } else {
            holder = (SubtitleRowHolder) inflate.getTag();
        }
        // Clicking the footer opens the interest-person screen.
        holder.footerLayout.setOnClickListener(new InterestPersonClickListener(mContext));

        holder.titleText.setText(item.title);

        // Old rows are removed before rebinding so a recycled view does not pile up people from
        // earlier items.
        holder.contentLayout.removeAllViews();
        // An invalid item or item list returns a row with only the title set and no people.
        if ((!UIUtils.isValid(item)) || (!UIUtils.isValid(item.items))) {
            return inflate;
        }
        // At most three people are shown. Five items give rows for indexes 0, 1 and 2.
        for (int i = 0; (i < item.items.size()) && (i < 3); i++) {
            SubPerson sub = item.items.get(i);
            // Passing the container with attachToRoot false builds LayoutParams for the container,
            // and the view is then added at index i.
            View itemView = mLayoutInflater.inflate(R.layout.common_opportunity_item_profile, holder.contentLayout, false);
            ImageView avatar = (ImageView) itemView.findViewById(R.id.avatar_image);
            TextView nameText = (TextView) itemView.findViewById(R.id.name_text);
            TextView infoText = (TextView) itemView.findViewById(R.id.card_info);
            TextView remarksText = (TextView) itemView.findViewById(R.id.content_text);
            ImageLoader2.displayFaceImage(
                    avatar,
                    FaceUrls.getFaceUrlInFolder("" + StringUtils.parseNumber(sub.uid), "s"));
            nameText.setText(sub.name);
            remarksText.setText(sub.remarks);
            infoText.setText(sub.company + " " + sub.post);
            holder.contentLayout.addView(itemView, i);
        }

        return inflate;
    }

    public static View getSuperCardView(Context context, LayoutInflater inflater, OpportunityLongClickBean item, int position, View inflate, ViewGroup parent) {
        TitleRowHolder holder = null;
        if (inflate == null) {
            holder = new TitleRowHolder();
            inflate = inflater.inflate(R.layout.common_opportunity_card, null);
            holder.footerLayout = (LinearLayout) inflate.findViewById(R.id.card_bottom);
            holder.contentLayout = (LinearLayout) inflate.findViewById(R.id.item_container);
            holder.titleText = (TextView) inflate.findViewById(R.id.title_text);
            inflate.setTag(holder);

        } else {
            holder = (TitleRowHolder) inflate.getTag();
        }
        holder.footerLayout.setOnClickListener(new NoOpCardClickListener());

        holder.titleText.setText(item.title);

        // context must be an Activity for the cast. Four tiles share the width after 11dp on both
        // sides and three 5dp gaps, and each tile then loses 2dp. If dpToPx gives 33, 15 and 6 on
        // a 1080 px screen, (1080 − 66 − 45) / 4 − 6 = 236.25, and the cast gives 236.
        int avatarSize = (int) ((DensityUtils.getScreenWidth((Activity) context) - DensityUtils.dpToPx(context, 11.0F) * 2 - DensityUtils
                .dpToPx(context, 5.0F) * 3) / 4.0F
                - DensityUtils.dpToPx(context, 2.0F));
        holder.contentLayout.removeAllViews();
        // Besides an invalid item or list, an empty list also returns early with only the title
        // set.
        if ((!UIUtils.isValid(item)) || (!UIUtils.isValid(item.items)) || (!UIUtils.isValid(Boolean.valueOf(item.items.size() > 0)))) {
            return inflate;
        }
        // At most four tiles are added, at indexes 0 to 3.
        for (int i = 0; (i < item.items.size()) && (i < 4); i++) {

            SubPerson sub = item.items.get(i);
            View itemView = inflater.inflate(R.layout.item_opportunity_card_item, holder.contentLayout, false);

            // The cast to LinearLayout.LayoutParams depends on inflating with contentLayout, a
            // LinearLayout, as the parent.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = avatarSize;
            if ((i > 0) || (i < 3)) {
                layoutParams.setMargins(DensityUtils.dpToPx(context, 5.0F), 0, 0, 0);
            }
            itemView.setLayoutParams(layoutParams);

            ImageView avatar = (ImageView) itemView.findViewById(R.id.avatar_image);
            ViewGroup.LayoutParams avatarParams = avatar.getLayoutParams();
            avatarParams.width = avatarSize;
            avatarParams.height = avatarSize;
            avatar.setLayoutParams(avatarParams);

            TextView nameText = (TextView) itemView.findViewById(R.id.name_text);
            TextView timeText = (TextView) itemView.findViewById(R.id.count_text);

            // The tile image URL comes from sub.cname, and its label comes from sub.title.
            ImageLoader2.displayDefaultImage(avatar, sub.cname);
            nameText.setText(sub.title);
            // The count is total followed by 人, so a total of 12 shows "12人".
            timeText.setText(sub.total + "人");
            holder.contentLayout.addView(itemView, i);
        }

        return inflate;
    }

    public static View getCircleView(Context context, LayoutInflater inflater, OpportunityLongClickBean item, int position, View inflate, ViewGroup parent) {
        DetailItemViewHolder holder = null;
        if (inflate == null) {
            holder = new DetailItemViewHolder();

            inflate = inflater.inflate(R.layout.item_opportunity_card_group, null);
            holder.rootLayout = (LinearLayout) inflate.findViewById(R.id.card_bottom);
            holder.titleText = (TextView) inflate.findViewById(R.id.title_text);
            holder.nameText = (TextView) inflate.findViewById(R.id.name_text);
            holder.avatar = (ImageView) inflate.findViewById(R.id.avatar_image);
            holder.postText = (TextView) inflate.findViewById(R.id.post_text);
            holder.companyText = (TextView) inflate.findViewById(R.id.info_text);
            holder.introText = (TextView) inflate.findViewById(R.id.content_text);
            holder.tipText = (TextView) inflate.findViewById(R.id.tip_text);
            inflate.setTag(holder);

        } else {
            holder = (DetailItemViewHolder) inflate.getTag();
        }
        // A new listener bound to this item is attached on each bind, so a click opens the super
        // card of the item currently shown.
        holder.rootLayout.setOnClickListener(new UserClickListener(context,item));

        // Here item.uid goes to getFaceUrlInFolder as it is, without the parseNumber step used for
        // the moment card.
        ImageLoader2.displayFaceImage(holder.avatar,
                FaceUrls.getFaceUrlInFolder(item.uid, "s"));
        holder.titleText.setText(item.title);
        holder.nameText.setText(item.name);
        holder.postText.setText(item.post);
        holder.companyText.setText(item.company);

        // The intro row is set to GONE when item.intro is not valid, so a recycled row never shows
        // an earlier intro.
        if (UIUtils.isValid((Object) item.intro)) {
            holder.introText.setVisibility(View.VISIBLE);
            holder.introText.setText(item.intro);
        } else {
            holder.introText.setVisibility(View.GONE);
        }
        if (UIUtils.isValid(holder.tipText)) {
            holder.tipText.setVisibility(View.VISIBLE);
            holder.tipText.setText(item.tip);
        } else {
            holder.tipText.setVisibility(View.GONE);
        }
        return inflate;
    }
}
