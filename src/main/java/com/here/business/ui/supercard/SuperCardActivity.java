/*
 * Renders one user's profile card as the headers of a pull-to-refresh list: a cover image sized
 * from the screen width, then an inflated layout holding every card section. loadCardInfo first
 * reads a cached JSON copy of the card from a per-user file and renders it, then requests a fresh
 * copy and hands the response to SuperCardInfoCallback along with that file name. refreshViews
 * runs one fill method per section, and each of them reads the shared cardInfo field and hides its
 * section when the data is empty. isSelf compares the logged-in uid with uid, and that result
 * decides which edit controls, listeners and bottom-bar actions appear. One onClick dispatches
 * taps by view id and keeps toggle state in view tags, while onActivityResult applies results from
 * the edit, camera, crop and picker screens by request code.
 */
package com.here.business.ui.supercard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.ImageGridAdapter2;
import com.here.business.adapter.StringListAdapter;
import com.here.business.adapter.ViewLayoutHelper;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.DynamicInfo;
import com.here.business.bean.ErrorBean;
import com.here.business.bean.MobileContacts;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.common.Navigator;
import com.here.business.component.ChatShareHelper;
import com.here.business.component.ShareContentHolder;
import com.here.business.component.ShareController;
import com.here.business.component.SuperCardController;
import com.here.business.config.StoragePaths;
import com.here.business.dialog.RecommendShareDialog;
import com.here.business.dialog.RecommendShareListener;
import com.here.business.service.PhotoUploadService;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.haveveins.HaveveinCommentsForwardActivity;
import com.here.business.ui.huodong.AddDianpingActivity;
import com.here.business.ui.huodong.DianpinActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.PointChatActivity;
import com.here.business.ui.mine.MinePeopleListActivity;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.ui.supercard.edit.EditHobbyTagsActivity;
import com.here.business.ui.supercard.edit.EditTravelItemActivity;
import com.here.business.ui.supercard.edit.ShowPhotosActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.DensityUtils;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.DialogHelper;
import com.here.business.utils.FileUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.CircleImageView;
import com.here.business.widget.ListViewFillHeight;
import com.here.business.widget.MyGridView;
import com.here.business.widget.MyLinkedView;
import com.here.business.widget.SuperRelationManageDialog;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;
import com.here.business.widget.roundediamgeview.RoundedImageView;
import com.here.business.wrapper.CircleFriendshipItem;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Besides click handling, the activity is the listener for the share dialog's six actions, the
 * Weibo login callback (onSuccess), and the list's refresh callbacks.
 */
public class SuperCardActivity extends BaseActivity implements View.OnClickListener, RecommendShareListener, LoginCallback, XListViewListener {

    /**
     * A helper instance shared by many steps: splitting tag strings, filling linked tag views,
     * camera and crop, dialling, and submitting approvals and impressions.
     */
    private InfoMethod infoMethod = new InfoMethod();
    /**
     * Created in initListener, so it is null until then; the third and fourth share actions pass
     * it to the controller.
     */
    private IWXAPI wxApi;
    /**
     * Display strings in the form "label total", kept index-aligned with cardInfo.impression, so
     * that onImpressionClick and the request-12 result can remove the same position from both
     * lists.
     */
    ArrayList<String> impressionLabels = new ArrayList<>();
    /**
     * Inflated once in initView and added as the second list header; section views are looked up
     * inside it, while bottom-bar views are found through the activity's own findViewById.
     */
    View headerView;
    boolean showTagFlag = false;
    private SuperCardController cardController;
    /**
     * Null until the cache or the server supplies a card; loadCardInfo replaces it as a whole on
     * every reload, and every fill method assumes it is non-null.
     */
    public SuperCardFirstResult cardInfo;
    XListView listView;
    /** The cover above the card; a tap on one's own cover takes a new one (xlist_header_img). */
    ImageView coverView;
    /**
     * The uid of the card being shown, taken from the "uid" intent extra; when that extra is
     * missing or not valid text it falls back to deviceId, the same value loadCardInfo sends as
     * the requester's uid.
     */
    String uid;
    /**
     * Sent as "from" in the card request; it defaults to 0 when the intent carries no "fromId".
     */
    private int fromId;
    /**
     * Created lazily on the first showPopup and then reused: each popup replaces its content view,
     * so only one confirmation dialog exists at a time.
     */
    private Dialog callDialog;
    /**
     * Four fifths of the screen width in pixels, computed in initView.
     */
    private int coverHeight;

    /**
     * A serializable response shape that carries only an error bean.
     */
    public class Resu implements Serializable {

        public ErrorBean error;
    }

    /**
     * A serializable response shape that carries only an attention state.
     */
    public class AttenRe implements Serializable {

        public int attention;
    }

    /**
     * A serializable response shape that carries a level and a minimum level.
     */
    public class CardLevel implements Serializable {

        public int level;
        public int min_level;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.super_card_listview);
        listView = (XListView) findViewById(R.id.super_main_list);
        headerView = this.getLayoutInflater().inflate(R.layout.activity_supercard, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide screen gives 1080 / 5 * 4 = 864 px of cover height.
        coverHeight = (int) (dm.widthPixels / 5.0f * 4.0f);
        coverView = new ImageView(this);
        coverView.setId(R.id.xlist_header_img);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Header views are children of an AbsListView, so they need its LayoutParams type rather
        // than a plain ViewGroup one.
        coverView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
        listView.addHeaderView(coverView);
        listView.addHeaderView(headerView);
        // The header views carry all of the card content; this adapter supplies the list body
        // below them.
        listView.setAdapter(new ImageGridAdapter2(SuperCardActivity.this));
        // the card is one page: pulled down it reloads, there is nothing more to load
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        // The footer is hidden outright because loading more is disabled, so onLoadMore has
        // nothing to fetch.
        listView.mFooterView.hide();

        // isSelf and the cache file name in loadCardInfo both depend on uid, so it has to be set
        // here before initData and initListener run.
        if (getIntent() != null) {
            uid = getIntent().getStringExtra("uid");
            fromId = getIntent().getIntExtra("fromId", 0);
        }
        if (!InfoMethod.isValidText(uid)) {
            uid = deviceId;
        }

    }

    @Override
    protected void initData() {
        // A singleton controller; fillContacts and fillCompanyContacts use its isBlank check, and
        // the share actions use its WeChat methods.
        cardController = SuperCardController.getInstance();
        findViewById(R.id.super_btn_back_back).setOnClickListener(this);

        avatar = (RoundedImageView) headerView.findViewById(R.id.iv_card_common_pic);
        avatar.setOval(true);
        name = (TextView) headerView.findViewById(R.id.tv_card_common_name);

        sex = (ImageView) headerView.findViewById(R.id.iv_card_common_sex);
        area = (TextView) headerView.findViewById(R.id.tv_common_city);

        work = (ListViewFillHeight) headerView.findViewById(R.id.lv_card_common_profession);

        seq = (TextView) headerView.findViewById(R.id.tv_card_common_auth_uid);

        sign = (TextView) headerView.findViewById(R.id.tv_card_common_story_value);

        imglayout = (LinearLayout) headerView.findViewById(R.id.rl_card_common_pic_layout);

        topic_text = (TextView) headerView.findViewById(R.id.tv_card_dynamic_content_info);
        topic_title = (TextView) headerView.findViewById(R.id.tv_card_dynamic_content_title);
        topic_num = (TextView) headerView.findViewById(R.id.tv_card_dynamic_num);
        topic_item = (LinearLayout) headerView.findViewById(R.id.ll_card_dynamic_layout);
        topic_img = (RoundedImageView) headerView.findViewById(R.id.iv_card_dynamic_content_user);

        groupnum = (TextView) headerView.findViewById(R.id.tv_card_circle_title_num);
        grouplayout = (LinearLayout) headerView.findViewById(R.id.gv_card_circle);
        birthdaytext = (TextView) headerView.findViewById(R.id.tv_card_birthday_date);
        constanttext = (TextView) headerView.findViewById(R.id.tv_card_birthday_hometown);

        myHobbylinkedView = ((MyLinkedView) headerView.findViewById(R.id.gv_card_interest));
        myBooklinkedView = ((MyLinkedView) headerView.findViewById(R.id.gv_card_booklink));
        myMoviewlinkedView = ((MyLinkedView) headerView.findViewById(R.id.gv_card_filmlink));
        travelwlinkedView = ((MyLinkedView) headerView.findViewById(R.id.gv_card_wantlink));
        travellinkedView = ((MyLinkedView) headerView.findViewById(R.id.gv_card_havelink));
        personlinkedView = ((MyLinkedView) headerView.findViewById(R.id.mv_card_post));
        professionlinkedView = ((MyLinkedView) headerView.findViewById(R.id.mv_card_industry));

        mytagnum = (TextView) headerView.findViewById(R.id.tv_card_insterest_info_title_number);
        mybooknum = (TextView) headerView.findViewById(R.id.tv_card_book_info_title_number);
        mymoviewnum = (TextView) headerView.findViewById(R.id.tv_card_film_info_title_number);
        travelwnum = (TextView) headerView.findViewById(R.id.tv_card_want_info_title_number);
        travelnum = (TextView) headerView.findViewById(R.id.tv_card_have_info_title_number);
        personnum = (TextView) headerView.findViewById(R.id.tv_card_post_title_number);
        professionnum = (TextView) headerView.findViewById(R.id.tv_card_industry_title_number);

        schoolV = (TextView) headerView.findViewById(R.id.lv_card_study_experience);
        companyV = (TextView) headerView.findViewById(R.id.lv_card_work_experience);
        companynumV = (TextView) headerView.findViewById(R.id.tv_card_work_experience_title_number);
        schoolnumV = (TextView) headerView.findViewById(R.id.tv_card_study_experience_title_number);

        work_cop = (RelativeLayout) headerView.findViewById(R.id.rl_card_contact_company_web_layout);
        work_cop_tipV = (TextView) headerView.findViewById(R.id.tv_card_contact_company_web_value);
        work_addr = (RelativeLayout) headerView.findViewById(R.id.rl_card_contact_company_address_layout);
        work_addr_tipV = (TextView) headerView.findViewById(R.id.tv_card_contact_company_address_value);
        work_phone = (RelativeLayout) headerView.findViewById(R.id.rl_card_contact_company_telephone_layout);
        work_phone_tipV = (TextView) headerView.findViewById(R.id.tv_card_contact_company_telephone_value);
        work_fax_num = (RelativeLayout) headerView.findViewById(R.id.rl_card_contact_company_fax_layout);
        work_fax_num_tipV = (TextView) headerView.findViewById(R.id.tv_card_contact_company_fax_value);
        work_email = (RelativeLayout) headerView.findViewById(R.id.rl_card_contact_company_mail_layout);
        work_email_tipV = (TextView) headerView.findViewById(R.id.tv_card_contact_company_mail_value);
        work_qq = (RelativeLayout) headerView.findViewById(R.id.rl_card_contact_personal_qq_layout);
        work_qq_tipV = (TextView) headerView.findViewById(R.id.tv_card_contact_personal_qq_value);
        address = (RelativeLayout) headerView.findViewById(R.id.rl_card_contact_personal_address_layout);
        address_tipV = (TextView) headerView.findViewById(R.id.tv_card_contact_personal_address_value);
        work_vx = (RelativeLayout) headerView.findViewById(R.id.rl_card_contact_personal_wechet_layout);
        work_vx_tipV = (TextView) headerView.findViewById(R.id.tv_card_contact_personal_wechet_value);
        work_email_we = (RelativeLayout) headerView.findViewById(R.id.rl_card_contact_personal_mail_layout);
        work_email_we_tipV = (TextView) headerView.findViewById(R.id.tv_card_contact_personal_mail_value);
        work_phone_we = (RelativeLayout) headerView.findViewById(R.id.rl_card_contact_personal_mobile_layout);
        work_phone_we_tipV = (TextView) headerView.findViewById(R.id.tv_card_contact_personal_mobile_value);
        work_sina = (RelativeLayout) headerView.findViewById(R.id.rl_card_contact_personal_weibo_layout);
        work_sina_tipV = (TextView) headerView.findViewById(R.id.tv_card_contact_personal_weibo_value);
        work_phone_other = (RelativeLayout) headerView.findViewById(R.id.rl_card_contact_personal_othermobile_layout);
        work_phone_other_tipV = (TextView) headerView.findViewById(R.id.tv_card_contact_personal_othermobile_value);

        // The attention text and icon live in the activity layout's bottom bar, not in headerView,
        // so they are looked up on the activity.
        atreV = (TextView) findViewById(R.id.tv_card_attention_ca_attention_layout);
        atreHint = (ImageView) findViewById(R.id.iv_card_attention_ca_attention_img);

        TextView tv_right = (TextView) findViewById(R.id.super_btn_back_title);

        // The title text depends on whose card is shown, which is why uid must already be
        // resolved.
        if (isSelf()) {
            tv_right.setText(getString(R.string.string_7f0b0677));
        } else {
            tv_right.setText(getString(R.string.string_7f0b0678));
        }
    }

    @Override
    protected void initListener() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        WXShareHelper.getApi(this);
        loadCardInfo();
    }

    @Override
    public void onRefresh() {
        loadCardInfo();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onFirstAction() {
        ShareContentHolder holder = new ShareContentHolder();
        holder.superCard = this.cardInfo;
        ShareController.getInstance().shareWithWeiboAuth(this, ShareController.ShareContentType.SUPER_CARD, holder, this);
    }

    @Override
    public void onSecondAction() {
        Dialog dialog = new HaveveinCommentsForwardActivity(this, this, uid);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Opened by the share button in the bottom bar; this activity receives whichever of the six
     * actions the user picks.
     */
    public void showRecommendShare() {
        RecommendShareDialog dialog = new RecommendShareDialog(this.context, RecommendShareDialog.SHARE_TYPE.SUPER_CONTACT);
        dialog.setListener(this);
        dialog.showDialog();
    }

    @Override
    public void onThirdAction() {
        SuperCardController.getInstance().shareToWeChatLenient(this, cardInfo, wxApi, uid);
    }

    @Override
    public void onFourthAction() {
        SuperCardController.getInstance().shareToWeChat(this, cardInfo, wxApi, uid);
    }

    @Override
    public void onFifthAction() {
        ActivityLauncher.startSearchFriendsWithRequest(context, "\u9009\u62e9\u673a\u53cb", this.hashCode(), 2);
    }

    @Override
    public void onSixthAction() {
        SuperCardController.sendCard(this, this.cardInfo);
    }

    /**
     * Runs the fill methods in a fixed order once a card exists. It runs twice on a normal load,
     * once for the cache and once for the server copy, so each section has to rebuild its views
     * instead of appending to them.
     */
    final void refreshViews() {

        if (cardInfo != null) {
            // Share and send actions read cardInfo.uid, and the server payload may leave it empty,
            // so it is stamped here on every render.
            cardInfo.uid = uid;
            findViewById(R.id.super_btn_back_more).setOnClickListener(this);
            fillHeader();
            fillTopic();
            fillAppraise();
            fillImpressions();
            fillGroups();
            fillBirthday();
            fillTagLists();
            fillCompanySchool();
            fillCompanyContacts();
            fillContacts();
            fillActions();
        }

    }

    /**
     * Shows up to five circle logos; the count beside them comes from cardInfo.groupnum, not from
     * the list size. For example, 8 entries give 5 avatars and whatever total the server reports.
     */
    private void fillGroups() {
        if (cardInfo.grouplist != null && cardInfo.grouplist.size() > 0) {
            int len = cardInfo.grouplist.size();
            if (len > 5) {
                len = 5;
            }
            // Without clearing first, the second render (cache, then server) and every refresh
            // would append duplicate avatars.
            grouplayout.removeAllViews();
            for (int i = 0; i < len; i++) {
                // Passes length 0, so the "N+" overlay test in buildAvatarView (length > 3 for
                // link avatars) never matches here.
                grouplayout.addView(buildAvatarView(cardInfo.grouplist.get(i).logo, true, i, 0, true));
            }
            groupnum.setText(cardInfo.groupnum + "");
            headerView.findViewById(R.id.ll_card_circle_layout).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.rl_card_circle_layout).setOnClickListener(this);
        } else {
            headerView.findViewById(R.id.ll_card_circle_layout).setVisibility(View.GONE);
        }
    }

    private RoundedImageView avatar, topic_img;
    private TextView name, area;
    private ImageView sex;
    private ListViewFillHeight work;
    private TextView seq, sign, topic_text, topic_title, topic_num, groupnum;
    private LinearLayout imglayout, topic_item, grouplayout;

    /**
     * Fills the top block: cover, avatar, name, location line, card number, work lines, sex icon,
     * badges, photos, sign, and the common-feature row.
     */
    private void fillHeader() {
        if (cardInfo != null) {
            // Own-card cover taps lead to onClick's xlist_header_img case, which starts the camera
            // with request 19.
            ImageLoadHelper.displayImageOrDefault(cardInfo.cover, coverView, R.drawable.img_7f02027e);
            if (isSelf()) {
                coverView.setOnClickListener(this);
            }
            avatar.setOnClickListener(this);
            ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(uid, "s"), avatar);
            name.setText(cardInfo.name);
            // Area and constellation are joined with a separator; a null field is printed as the
            // text "null" by string concatenation.
            area.setText(cardInfo.area + " \u00b7 " + cardInfo.constellation);
            seq.setText("\u661f\u5361\u53f7:" + cardInfo.sequence);

            List<String> list = new ArrayList<String>();
            // The work list adapter is replaced only when company_post has entries, and each line
            // is company and post separated by a space.
            if (cardInfo.company_post != null && cardInfo.company_post.size() > 0) {
                for (int i = 0; i < cardInfo.company_post.size(); i++) {
                    String company = StringUtils.toDisplayText(cardInfo.company_post.get(i).company);
                    String post = StringUtils.toDisplayText(cardInfo.company_post.get(i).post);
                    list.add(company + " " + post);
                }
                work.setAdapter(new StringListAdapter(SuperCardActivity.this, list, false));
                new ViewLayoutHelper().fitListToContent(work);
            }

            // 0 hides the icon, while 1 and 2 choose between two images; any other value leaves
            // the icon as it was.
            switch (cardInfo.sex) {
                case 0:
                    sex.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    sex.setImageResource(R.drawable.img_7f020279);
                    break;
                case 2:
                    sex.setImageResource(R.drawable.img_7f020277);
                    break;
            }
            ImageView isVip = (ImageView) headerView.findViewById(R.id.iv_card_common_auth_id);
            ImageView isRz = (ImageView) headerView.findViewById(R.id.iv_card_common_auth_phone);
            ImageView isBlog = (ImageView) headerView.findViewById(R.id.iv_card_common_auth_card);
            // Badges are encoded as bits 0, 9 and 17 of the flag value
            int flag = cardInfo.flag;
            // For example, with flag = 513, 513 % 2 == 1 sets the phone badge, 513 / 512 == 1
            // (odd) sets the card badge, and 513 >> 17 == 0 leaves the VIP badge alone. flag =
            // 131072 sets only the VIP badge.
            if (flag > 0 && flag % 2 == 1) {
                isRz.setBackgroundResource(R.drawable.img_7f02010a);
            }
            if (flag / 512 > 0 && (flag / 512) % 2 == 1) {
                isBlog.setImageDrawable(this
                        .getResources()
                        .getDrawable(
                                R.drawable.img_7f020106));

            }
            if (flag >> 17 > 0 && (flag >> 17) % 2 == 1) {
                isVip.setImageDrawable(this
                        .getResources()
                        .getDrawable(
                                R.drawable.img_7f020108));
            }
            fillPhotos();

            if (InfoMethod.isValidText(cardInfo.signtitle)) {
                TextView st = (TextView) headerView.findViewById(R.id.tv_card_common_story);
                st.setText(cardInfo.signtitle);
            }

            if (InfoMethod.isValidText(cardInfo.sign)) {
                sign.setText(cardInfo.sign);
            }

            // When the sign runs past three lines, the expand arrow shows with tag 0 (collapsed);
            // onClick flips the tag and switches maxLines between 3 and 50.
            if (sign.getLineCount() > 3) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(24, 6, 24, 0);
                sign.setLayoutParams(param);
                headerView.findViewById(R.id.rl_card_common_story_arrow_layout).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.rl_card_common_story_arrow_layout).setOnClickListener(this);
                headerView.findViewById(R.id.rl_card_common_story_arrow_layout).setTag(0);
            } else {
                headerView.findViewById(R.id.rl_card_common_story_arrow_layout).setVisibility(View.GONE);
            }

            if (cardInfo.common_feature != null) {
                SuperCardFirstResult.CommenFeature common_feature = cardInfo.common_feature;

                headerView.findViewById(R.id.super_commen_layout).setVisibility(View.VISIBLE);
                // The tag keeps the total so the layout's click handler can pass it to the people
                // list as "number".
                headerView.findViewById(R.id.super_commen_layout).setTag(common_feature.total);
                headerView.findViewById(R.id.super_commen_layout).setOnClickListener(this);
                TextView common_feature_total_tv = (TextView) headerView.findViewById(R.id.super_commen_num);
                common_feature_total_tv.setText(common_feature.total + "");
                TextView common_feature_type_tv = (TextView) headerView.findViewById(R.id.super_commen_text);
                TextView common_feature_name_tv = (TextView) headerView.findViewById(R.id.super_commen_text2);

                if (common_feature.tip != null) {
                    String tip = common_feature.tip;
                    String tip2 = common_feature.tip2;
                    // Types 1 and 3 join both tips into one view: "A" and "B" give "A;B", a blank
                    // first tip gives just "B", and two blank tips give "". Other types put tip
                    // and tip2 into separate views.
                    if (common_feature.type == 3 || common_feature.type == 1) {
                        String append = "";
                        if (InfoMethod.isValidText(tip)) {
                            append = tip;
                            if (InfoMethod.isValidText(tip2)) {
                                append += ";" + tip2;
                            }
                        } else if (InfoMethod.isValidText(tip2)) {
                            append = tip2;
                        }
                        common_feature_type_tv.setText(append);
                    } else {
                        common_feature_type_tv.setText(tip);
                        common_feature_name_tv.setText(tip2);
                    }
                    LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.super_commen_item_layout);
                    // The two text views are already children of this layout; clearing it detaches
                    // them, so adding them back keeps them first and drops the avatars from the
                    // last render.
                    layout.removeAllViews();
                    layout.addView(common_feature_type_tv);
                    layout.addView(common_feature_name_tv);
                    // At most two avatars are added. Type 1 appends them after both texts; type 2
                    // inserts them at i + 1, which gives text, avatar 0, avatar 1, name. Type 3
                    // adds no avatars.
                    if (common_feature.uids != null && common_feature.uids.size() > 0) {
                        int len = common_feature.uids.size();
                        if (len > 2) {
                            len = 2;
                        }
                        for (int i = 0; i < len; i++) {
                            View view = buildAvatar(FaceUrls.getFaceUrlInFolder(common_feature.uids.get(i), "s"), true, i, common_feature.uids.size());
                            if (common_feature.type == 1) {
                                layout.addView(view);
                            } else if (common_feature.type == 2) {
                                layout.addView(view, (i + 1));
                            }
                        }
                    }
                }
                MyLinkedView mtipLinkedView = (MyLinkedView) headerView.findViewById(R.id.super_commen_tags);
                // The linked tag view is filled with flag 1, but only when the feature actually
                // has tags.
                if (common_feature.tags != null && common_feature.tags.size() > 0) {
                    infoMethod.fillLinkedView(this, mtipLinkedView, common_feature.tags, 1);
                }
            } else {
                headerView.findViewById(R.id.super_commen_layout).setVisibility(View.GONE);
            }

        }

    }

    /**
     * Shows up to six photo thumbnails but passes the full count, so the sixth can carry an
     * overlay: with 9 photos, 6 thumbnails are built and the one at index 5 shows "9+".
     */
    private void fillPhotos() {
        if (cardInfo.photos != null && cardInfo.photos.size() > 0) {
            imglayout.setVisibility(View.VISIBLE);
            imglayout.removeAllViews();
            int len = cardInfo.photos.size() > 6 ? 6 : cardInfo.photos.size();
            for (int i = 0; i < len; i++) {
                imglayout.addView(buildAvatar(this.cardInfo.photos.get(i), false, i, cardInfo.photos.size()));
            }
        } else {
            imglayout.setVisibility(View.GONE);
        }
    }

    /**
     * The cache file name is "cardinfo" for the user's own card and "cardinfo" plus the uid for
     * anyone else's; the same name goes to the callback.
     */
    private void loadCardInfo() {
        String fileName;
        if (isSelf()) {
            fileName = "cardinfo";
        } else {
            fileName = "cardinfo" + uid;
        }
        // Show the cached card first, then refresh it from the server
        cardInfo = JsonUtils.fromJson(FileUtils.readText(this, StoragePaths.getUrlDir(this) + "/" + fileName + ".data"), SuperCardFirstResult.class);
        // The cache is rendered only when it parses and reports success == 1; otherwise the screen
        // waits for the server response.
        if (cardInfo != null && cardInfo.success == 1) {
            refreshViews();
        }
        RequestVo requestVo = new RequestVo();
        // The request context is set through a static field, so it is shared by every RequestVo.
        RequestVo.context = this;
        requestVo.requestUrl = "http://api.cardapp.example/cardinfo";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("apptoken", this.deviceName);
        // The requester identity comes from the base activity's deviceName and deviceId; otherId
        // is added only when viewing someone else's card.
        map.put("uid", this.deviceId);
        map.put("from", this.fromId);
        if (!uid.equals(this.deviceId)) {
            map.put("otherId", this.uid);
        }
        map.put("client_info", RequestVo.getClientInfo());
        requestVo.requestDataMap = map;
        requestAsync(requestVo, new SuperCardInfoCallback(this,
                fileName));
    }

    /**
     * Returns false when uid is null or does not match, and also when looking up the login user
     * throws, for example when nobody is logged in.
     */
    final boolean isSelf() {
        boolean result = false;
        try {
            if (AppContext.getInstance().getLoginUser().getUid().equals(uid)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets up the heat label, share and praise buttons, the contact-name lookup task, and a bottom
     * bar that differs for your own card and for another user's.
     */
    private void fillActions() {
        ((TextView) headerView.findViewById(R.id.super_hot_degree)).setText(cardInfo.heat + "\u2103");
        headerView.findViewById(R.id.supercard_hot_layout).setOnClickListener(this);
        findViewById(R.id.ll_card_attention_ca_share_layout).setOnClickListener(this);
        headerView.findViewById(R.id.super_praise_layout).setOnClickListener(this);

        // Starts ContactInfoTask with the card's mobile number; the task's work happens off this
        // method.
        new ContactInfoTask(this)
                .execute(this.cardInfo.mobile, this.cardInfo.mobile);

        RelativeLayout rlFind = (RelativeLayout) findViewById(R.id.rl_card_attention_layout);
        ViewGroup.LayoutParams params = rlFind.getLayoutParams();
        // On your own card the bar narrows to 234 dp, follow and chat are hidden and edit is
        // shown; for others the bar fills the width and updateAttentionView sets its state.
        if (isSelf()) {
            params.width = DeviceInfoUtils.dip2px(this, 234.0f);
            findViewById(R.id.ll_card_attention_ca_attention_layout).setVisibility(View.GONE);

            findViewById(R.id.ll_card_attention_ca_chat_layout).setVisibility(View.GONE);

            findViewById(R.id.super_bottom_me_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.super_bottom_me_edit).setOnClickListener(this);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            updateAttentionView(cardInfo.attention);
        }
        rlFind.setLayoutParams(params);

        updateApproval();
    }

    /**
     * Switches to the praised background and icon only when approval_state is 1; nothing here
     * switches them back.
     */
    private void updateApproval() {
        if (cardInfo.approval_state == 1) {
            ((RelativeLayout) headerView.findViewById(R.id.super_praise_layout)).setBackgroundResource(R.drawable.img_7f020044);
            ((ImageView) headerView.findViewById(R.id.super_praise_icon)).setBackgroundResource(R.drawable.img_7f0202ab);

        }
    }

    /**
     * Shows the first impression label on the lead tag, sizes the grid to its content with two
     * columns, and wires grid taps to SuperCardItemClickListener; with no labels it shows
     * placeholder text and hides the grid.
     */
    private void refreshImpressions() {
        LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.search_tag_layout);
        headerView.findViewById(R.id.search_tag_item_icon).setVisibility(View.GONE);
        TextView textView = ((TextView) headerView.findViewById(R.id.search_tag_item_name));
        layout.setGravity(Gravity.CENTER);
        MyGridView gridView = ((MyGridView) headerView.findViewById(R.id.super_impress_grid));
        if (impressionLabels.size() > 0) {
            layout.setBackgroundResource(R.drawable.img_7f02004d);
            textView.setText(impressionLabels.get(0));
            textView.setTextColor(context.getResources().getColor(R.color.color_7f090037));
            gridView.setAdapter(new ImpressionAdapter(SuperCardActivity.this));
            new ViewLayoutHelper().fitGridToContent(gridView, 2);
            gridView.setOnItemClickListener(new SuperCardItemClickListener(SuperCardActivity.this));
            gridView.setVisibility(View.VISIBLE);
        } else {
            layout.setBackgroundResource(R.drawable.img_7f02002d);
            textView.setText(context.getString(R.string.string_7f0b01ef));
            textView.setTextColor(context.getResources().getColor(R.color.color_7f090014));
            gridView.setVisibility(View.GONE);
        }
        // On your own card with impressions, this method adds no click on the lead tag; otherwise
        // a tap leads to onClick's search_tag_layout case (vote on index 0 or add an impression).
        if (!isSelf() || impressionLabels.size() == 0) {
            layout.setOnClickListener(this);
        }
    }

    /**
     * Rebuilds impressionLabels from the card: an entry with label "X" and total 3 becomes "X 3".
     * When the impression list is null the section is left as it was.
     */
    public void fillImpressions() {
        if (cardInfo.impression != null) {
            headerView.findViewById(R.id.super_impress_layout).setVisibility(View.VISIBLE);
            if (isSelf() && cardInfo.impression.size() > 0) {
                headerView.findViewById(R.id.super_impress_edit).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.super_impress_edit).setOnClickListener(this);
            } else {
                headerView.findViewById(R.id.super_impress_edit).setVisibility(View.GONE);
            }
            impressionLabels.clear();
            // Sorting the card's own list in place keeps the labels and the list in the same
            // order, which the index-based removal in onImpressionClick needs.
            Collections.sort(cardInfo.impression);
            for (int i = 0; i < cardInfo.impression.size(); i++) {
                SuperCardFirstResult.ImpressionList impression = cardInfo.impression.get(i);
                impressionLabels.add(impression.label + " " + impression.total);
            }
            refreshImpressions();
        }
    }

    private TextView appraiseLabel;

    /**
     * The appraise field is untyped, so it counts as present when its JSON form is anything but
     * "[]", and it is converted to AppraiseBean by going through JSON and back.
     */
    private void fillAppraise() {
        headerView.findViewById(R.id.function).setVisibility(View.GONE);
        if (cardInfo.appraise != null && !JsonUtils.toJson(cardInfo.appraise).equals("[]")) {
            if (isSelf()) {
                headerView.findViewById(R.id.super_appriase_edit).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.super_appriase_edit).setOnClickListener(this);
            } else {
                headerView.findViewById(R.id.super_appriase_edit).setVisibility(View.GONE);
            }
            headerView.findViewById(R.id.my_pingjia_blank).setVisibility(View.GONE);
            SuperCardFirstResult.AppraiseBean appraiseBean = JsonUtils.fromJson(JsonUtils.toJson(cardInfo.appraise), SuperCardFirstResult.AppraiseBean.class);
            headerView.findViewById(R.id.my_pingjia_layout).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.my_pingjia_layout).setOnClickListener(this);
            CircleImageView circleImageView = (CircleImageView) headerView.findViewById(R.id.head_img);
            ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(String.valueOf(appraiseBean.uid), "s"), circleImageView);
            ((TextView) headerView.findViewById(R.id.nickname)).setText(appraiseBean.name);
            ((TextView) headerView.findViewById(R.id.post)).setText(appraiseBean.post);
            ((TextView) headerView.findViewById(R.id.super_pingjia_sum)).setText(String.format(getString(R.string.string_7f0b02da), String.valueOf(appraiseBean.total)));
            this.appraiseLabel = ((TextView) headerView.findViewById(R.id.content_text));
            this.appraiseLabel.setEllipsize(TextUtils.TruncateAt.END);
            this.appraiseLabel.setText(appraiseBean.label);
        } else {
            headerView.findViewById(R.id.my_pingjia_layout).setVisibility(View.GONE);
            headerView.findViewById(R.id.my_pingjia_blank).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.my_pingjia_blank).setOnClickListener(this);
            // The empty-state text differs: your own card shows an invitation with an arrow, while
            // others show a plain notice. Taps on it are handled in onClick's my_pingjia_blank
            // case.
            if (isSelf()) {
                ((TextView) headerView.findViewById(R.id.my_pingjia_blank)).setText(getString(R.string.string_7f0b038f) + ">");
            } else {
                ((TextView) headerView.findViewById(R.id.my_pingjia_blank)).setText(getString(R.string.string_7f0b038d));
            }
        }
    }

    private void fillTopic() {
        // An empty topic is detected by its toString form, covering both an empty list and a list
        // holding one empty list.
        if (cardInfo.topic == null || cardInfo.topic.toString().equals("[[]]") || cardInfo.topic.toString().equals("[]")) {
            topic_item.setVisibility(View.GONE);
            return;
        }
        // Converts the untyped topic into TopicBean items through JSON; only the first item is
        // shown, and the click opens the user's feed.
        List topicList = JsonUtils.fromJsonList(JsonUtils.toJson(cardInfo.topic), new TopicListTypeToken(this));
        if (topicList != null && topicList.size() > 0) {
            SuperCardFirstResult.TopicBean topicBean = (SuperCardFirstResult.TopicBean) topicList.get(0);
            if (topicBean != null) {
                topic_num.setText(topicBean.total + "");
                if (InfoMethod.isValidText(topicBean.cover)) {
                    ImageLoadHelper.displayImageOrDefault(topicBean.cover, topic_img, R.drawable.img_7f020122);
                } else {
                    topic_img.setVisibility(View.GONE);
                }
                // Types 20001 and 20002 get different title prefixes; any other type leaves the
                // title text unchanged.
                if (topicBean.type == 20001) {
                    topic_title.setText(getString(R.string.string_7f0b03ef) + InfoMethod.nullToEmpty(topicBean.title));
                } else if (topicBean.type == 20002) {
                    topic_title.setText(getString(R.string.string_7f0b03f0) + InfoMethod.nullToEmpty(topicBean.title));
                }
                if (topicBean.content != null) {
                    String _topicContent = "";
                    if (InfoMethod.isValidText(topicBean.content)) {
                        _topicContent = topicBean.content;
                    }
                    topic_text.setText(_topicContent);
                }
            }
            topic_item.setOnClickListener(this);
        }
    }

    private void fillBirthday() {
        // Both parts must be positive: month 3 and day 7 give "3" and "7", each followed by its
        // suffix character. A zero in either part hides the whole section.
        if (cardInfo.month > 0 && cardInfo.day > 0) {
            birthdaytext.setText(cardInfo.month + "\u6708" + cardInfo.day + "\u65e5");
            constanttext.setText(cardInfo.home);
            headerView.findViewById(R.id.ll_card_birthday_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.ll_card_birthday_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Photo and common-feature avatars go through here, with the friend-circle frame turned off.
     */
    private View buildAvatar(String url, boolean isLink, int index, int length) {
        return buildAvatarView(url, isLink, index, length, false);
    }

    /**
     * Builds one square image cell. Its width is a fifth of the padded screen for link and friend
     * cells and a sixth for photos, and it may carry an "N+" count overlay.
     */
    private View buildAvatarView(String url, boolean isLink, int index, int length, boolean isFirend) {
        View view = LayoutInflater.from(this).inflate(R.layout.search_grid_item, null, true);
        RoundedImageView riv = (RoundedImageView) view.findViewById(R.id.search_grid_img);
        TextView pauseView = (TextView) view.findViewById(R.id.search_grid_name);
        TextView picpView = (TextView) view.findViewById(R.id.search_grid_company);
        // For example, on a 1080 px screen at density 3: 1080 - 24 = 1056; a link cell gets (1056
        // - 60) / 5 = 199 and a photo cell gets 1056 / 6 = 176, and both then lose 36 px (12 dp)
        // to give 163 and 140.
        int screenWidth = DensityUtils.getScreenWidth(this);
        screenWidth = screenWidth - 24;
        int imgwidth;
        if (isFirend) {
            imgwidth = (int) ((screenWidth - 60.0f) / 5.0f);
        } else if (isLink) {
            imgwidth = (int) ((screenWidth - 60.0f) / 5.0f);
        } else {
            imgwidth = (int) (screenWidth / 6.0f);
        }

        imgwidth = imgwidth - DeviceInfoUtils.dip2px(this, 12.0f);
        ViewGroup.LayoutParams lp = riv.getLayoutParams();
        // Friend cells show a background ring 4 px wider than the computed width, while the image
        // itself ends 2 px narrower: 163 gives a 167 px ring and a 161 px image.
        if (isFirend) {
            RoundedImageView riv_bg = (RoundedImageView) view.findViewById(R.id.iv_icon_bg);
            riv_bg.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp_bg = riv_bg.getLayoutParams();
            imgwidth = imgwidth + 4;
            lp_bg.width = imgwidth;
            lp_bg.height = imgwidth;
            riv_bg.setLayoutParams(lp_bg);
            imgwidth = imgwidth - 6;
        }

        lp.height = imgwidth;
        lp.width = imgwidth;

        picpView.setVisibility(View.GONE);
        pauseView.setVisibility(View.GONE);

        riv.setLayoutParams(lp);
        riv.setOval(isLink);
        // Photo URLs get the "_s" suffix through appendSuffix, while link avatars load their URL
        // as given.
        ImageLoadHelper.displayImageOrUri(isLink ? url : StringUtils.appendSuffix(url, "_s"), riv, R.drawable.img_7f02008b);
        riv.setCornerRadius(DeviceInfoUtils.dip2px(this.appContext, 5.0f));
        // The last visible item shows how many items there are in total
        if ((length > 6 && index == 5 && !isLink) || (length > 3 && index == 2 && isLink)) {
            TextView moreView = (TextView) view.findViewById(R.id.circle_gray);
            if (!isLink) {
                moreView.setBackgroundResource(R.drawable.img_7f020042);
            }
            ViewGroup.LayoutParams lps = moreView.getLayoutParams();
            lps.height = imgwidth;
            lps.width = imgwidth;
            moreView.setLayoutParams(lps);
            moreView.setText(length + "+");
            moreView.setVisibility(View.VISIBLE);
        }
        // Only photo cells open the photo viewer at their index; link avatars are not clickable
        // here.
        if (!isLink) {
            view.setOnClickListener(new PhotoClickListener(this, index));
        }
        return view;
    }


    private MyLinkedView travellinkedView, travelwlinkedView, myMoviewlinkedView, myBooklinkedView, personlinkedView, professionlinkedView, myHobbylinkedView;
    private TextView birthdaytext, constanttext, mybooknum, mymoviewnum, travelnum, travelwnum, personnum, professionnum, mytagnum, schoolV, companynumV, companyV, schoolnumV;

    /**
     * Each of the six tag strings is split; if the split gives a list, its count, arrow flag and
     * linked view are set. The outer interest section shows when any list was built. The arrow
     * handlers in onClick call this again so a changed flag is redrawn.
     */
    private void fillTagLists() {
        // The hobby list is tracked apart as a boolean, while the other five add to a counter;
        // either one is enough to show the section.
        int hasTags = 0;
        boolean hasTag = false;
        //我的爱好标签
        if (InfoMethod.isValidText(cardInfo.mytag)) {
            List tagList = infoMethod.splitNonEmpty(cardInfo.mytag);
            if (tagList != null) {
                hasTag = true;
                mytagnum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(myHobbylinkedView, R.id.super_card_interest_arrow);
                infoMethod.fillLinkedView(this, myHobbylinkedView, tagList, _linkedViewFlag);
            }
            headerView.findViewById(R.id.rl_card_interest_info_title_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.rl_card_interest_info_title_layout).setVisibility(View.GONE);
        }

        //我的读物标签
        if (InfoMethod.isValidText(cardInfo.booklist)) {
            List tagList = infoMethod.splitNonEmpty(cardInfo.booklist);
            if (tagList != null) {
                hasTags += 1;
                mybooknum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(myBooklinkedView, R.id.iv_card_book_arrow);
                infoMethod.fillLinkedView(this, myBooklinkedView, tagList, _linkedViewFlag);
            }
            this.headerView.findViewById(R.id.rl_card_book_info_title_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.rl_card_book_info_title_layout).setVisibility(View.GONE);
        }

        //我的影音标签
        if (InfoMethod.isValidText(cardInfo.videolist)) {
            List tagList = this.infoMethod.splitNonEmpty(cardInfo.videolist);
            if (tagList != null) {
                hasTags += 1;
                mymoviewnum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(myMoviewlinkedView, R.id.iv_card_film_arrow);
                infoMethod.fillLinkedView(this, myMoviewlinkedView, tagList, _linkedViewFlag);
            }
            headerView.findViewById(R.id.rl_card_film_info_title_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.rl_card_film_info_title_layout).setVisibility(View.GONE);
        }
        //我想去的天地
        if (InfoMethod.isValidText(cardInfo.traveltagwantgo)) {
            List tagList = this.infoMethod.splitNonEmpty(cardInfo.traveltagwantgo);
            if (tagList != null) {
                hasTags += 1;
                travelwnum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(travelwlinkedView, R.id.iv_card_want_arrow);
                infoMethod.fillLinkedView(this, travelwlinkedView, tagList, _linkedViewFlag);
            }
            headerView.findViewById(R.id.rl_card_want_info_title_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.rl_card_want_info_title_layout).setVisibility(View.GONE);
        }

        //我去过的天地
        if (InfoMethod.isValidText(cardInfo.traveltaggo)) {
            List tagList = this.infoMethod.splitNonEmpty(cardInfo.traveltaggo);
            if (tagList != null) {
                hasTags += 1;
                travelnum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(travellinkedView, R.id.iv_card_have_arrow);
                infoMethod.fillLinkedView(this, travellinkedView, tagList, _linkedViewFlag);
            }
            headerView.findViewById(R.id.rl_card_have_info_title_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.rl_card_have_info_title_layout).setVisibility(View.GONE);
        }

        //人物标签
        if (InfoMethod.isValidText(cardInfo.personmark)) {
            List tagList = this.infoMethod.splitNonEmpty(cardInfo.personmark);
            if (tagList != null) {
                hasTags += 1;
                personnum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(personlinkedView, R.id.iv_card_post_arrow);
                infoMethod.fillLinkedView(this, personlinkedView, tagList, _linkedViewFlag);
            }
            headerView.findViewById(R.id.rl_card_post_title_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.rl_card_post_title_layout).setVisibility(View.GONE);
        }

        //专业标签
        if (InfoMethod.isValidText(cardInfo.profession)) {
            List tagList = this.infoMethod.splitNonEmpty(cardInfo.profession);
            if (tagList != null) {
                hasTags += 1;
                professionnum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(professionlinkedView, R.id.iv_card_industry_arrow);
                infoMethod.fillLinkedView(this, professionlinkedView, tagList, _linkedViewFlag);
            }
            headerView.findViewById(R.id.rl_card_industry_title_layout).setVisibility(View.VISIBLE);

        } else {
            headerView.findViewById(R.id.rl_card_industry_title_layout).setVisibility(View.GONE);
        }

        if (hasTags > 0 || hasTag) {
            headerView.findViewById(R.id.ll_card_interest_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.ll_card_interest_layout).setVisibility(View.GONE);
        }
    }

    /**
     * The arrow view's tag holds the display flag for its linked view. The first call stores and
     * returns 3, and later calls return whatever onClick last stored (3 or 0), so a toggle
     * survives the next fillTagLists.
     */
    private int initLinkedView(MyLinkedView linkedView, int id) {
        int _linkedViewFlag = 3;
        View linkedViewRight = headerView.findViewById(id);
        linkedViewRight.setOnClickListener(this);
        linkedView.setTag(headerView.findViewById(id));
        // A non-null tag means the arrow has been set up already; overwriting it here would undo
        // the user's toggle.
        if (linkedViewRight.getTag() == null) {
            linkedViewRight.setTag(_linkedViewFlag);
            if (showTagFlag) {
                linkedViewRight.setTag(3);
            }
        } else {
            _linkedViewFlag = (Integer) linkedViewRight.getTag();
        }
        return _linkedViewFlag;
    }

    /**
     * Builds two multi-line text blocks, one for work history and one for study history; entries
     * are separated by a blank line, and a block over 12 lines gets an expand arrow.
     */
    private void fillCompanySchool() {

        if (cardInfo.companys != null && cardInfo.companys.size() > 0) {
            headerView.findViewById(R.id.ll_card_work_experience_layout).setVisibility(View.VISIBLE);
            companynumV.setText(cardInfo.companys.size() + "");
            String str = "";
            for (int i = 0; i < cardInfo.companys.size(); i++) {
                SuperCardFirstResult.CompanyInfo info = cardInfo.companys.get(i);
                // Each company entry takes four lines (dates, company, post, intro), so two
                // entries take 4 + 1 + 4 = 9 lines before any wrapping, which stays under the
                // 12-line arrow threshold.
                str += info.start + "-" + info.end + "\n" + info.company + "\n" + info.post + "\n" + info.intro;
                if (i < cardInfo.companys.size() - 1) {
                    str += "\n\n";
                }

            }
            companyV.setText(str);

            // The arrow starts with tag 0; onClick toggles it to 1 and raises maxLines from 12 to
            // 100, and back again.
            if (companyV.getLineCount() > 12) {
                headerView.findViewById(R.id.iv_card_work_experience_arrow).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.iv_card_work_experience_arrow).setOnClickListener(this);
                headerView.findViewById(R.id.iv_card_work_experience_arrow).setTag(0);
            } else {
                headerView.findViewById(R.id.iv_card_work_experience_arrow).setVisibility(View.GONE);
            }

        } else {
            headerView.findViewById(R.id.ll_card_work_experience_layout).setVisibility(View.GONE);
        }

        if (cardInfo.schools != null && cardInfo.schools.size() > 0) {
            headerView.findViewById(R.id.ll_card_study_experience_layout).setVisibility(View.VISIBLE);
            schoolnumV.setText(cardInfo.schools.size() + "");
            String str = "";
            for (int i = 0; i < cardInfo.schools.size(); i++) {
                SuperCardFirstResult.SchoolInfo info = cardInfo.schools.get(i);
                str += info.start + "-" + info.end + "\n" + info.school + "\n" + info.type;
                if (i < cardInfo.schools.size() - 1) {
                    str += "\n\n";
                }
            }
            schoolV.setText(str);

            if (schoolV.getLineCount() > 12) {
                headerView.findViewById(R.id.iv_card_study_experience_arrow).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.iv_card_study_experience_arrow).setOnClickListener(this);
                headerView.findViewById(R.id.iv_card_study_experience_arrow).setTag(0);
            } else {
                headerView.findViewById(R.id.iv_card_study_experience_arrow).setVisibility(View.GONE);
            }
        } else {
            headerView.findViewById(R.id.ll_card_study_experience_layout).setVisibility(View.GONE);
        }
    }

    private RelativeLayout work_cop, work_addr, work_phone, work_fax_num, work_email, work_qq, address, work_vx, work_email_we, work_phone_we, work_sina, work_phone_other;
    private TextView work_cop_tipV, work_addr_tipV, work_phone_tipV, work_fax_num_tipV, work_email_tipV, work_qq_tipV, address_tipV, work_vx_tipV, work_email_we_tipV, work_phone_we_tipV, work_sina_tipV, work_phone_other_tipV;

    /**
     * Counts the non-blank personal contact fields and hides the rows for blank ones; the whole
     * personal block hides when the count is 0.
     */
    private void fillContacts() {
        int mPersonContNum = 0;
        if (cardController.isBlank(cardInfo.wxnumber)) {
            this.work_vx.setVisibility(View.GONE);
        } else {
            mPersonContNum += 1;
            this.work_vx_tipV.setText(cardInfo.wxnumber + "");
        }

        if (!cardController.isBlank(cardInfo.weibo)) {
            mPersonContNum += 1;
            this.work_sina_tipV.setText(cardInfo.weibo + "");
        } else {
            this.work_sina.setVisibility(View.GONE);
        }

        if (cardController.isBlank(cardInfo.address)) {
            this.address.setVisibility(View.GONE);
        } else {
            mPersonContNum += 1;
            this.address_tipV.setText(cardInfo.address);
        }
        if (cardController.isBlank(cardInfo.mobile)) {
            this.work_phone_we.setVisibility(View.GONE);
        } else {
            mPersonContNum += 1;
            // The phone rows keep the number in their tag, so the shared click case can read it
            // and open the call confirmation.
            this.work_phone_we_tipV.setText(cardInfo.mobile);
            this.work_phone_we_tipV.setTag(cardInfo.mobile);
            this.work_phone_we_tipV.setOnClickListener(this);
        }
        if (cardController.isBlank(cardInfo.othermobile)) {
            this.work_phone_other.setVisibility(View.GONE);
        } else {
            mPersonContNum += 1;
            this.work_phone_other_tipV.setText(cardInfo.othermobile);
            this.work_phone_other_tipV.setTag(cardInfo.othermobile);
            this.work_phone_other_tipV.setOnClickListener(this);
        }
        if (cardController.isBlank(cardInfo.email)) {
            this.work_email_we.setVisibility(View.GONE);
        } else {
            mPersonContNum += 1;
            this.work_email_we_tipV.setText(cardInfo.email);
        }

        if (cardController.isBlank(cardInfo.qq)) {
            this.work_qq.setVisibility(View.GONE);
        } else {
            mPersonContNum += 1;
            this.work_qq_tipV.setText(cardInfo.qq);
        }
        if (mPersonContNum > 0) {
            headerView.findViewById(R.id.ll_card_contact_personal_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.ll_card_contact_personal_layout).setVisibility(View.GONE);
        }
    }

    /**
     * The same scheme as fillContacts, for the five company fields; only the company telephone
     * gets a tag and a click listener.
     */
    private void fillCompanyContacts() {
        int mCompanyContNum = 0;
        if (cardController.isBlank(cardInfo.cpemail)) {
            this.work_email.setVisibility(View.GONE);
        } else {
            mCompanyContNum += 1;
            this.work_email_tipV.setText(cardInfo.cpemail);
        }

        if (cardController.isBlank(cardInfo.cpaddress)) {
            this.work_addr.setVisibility(View.GONE);
        } else {
            mCompanyContNum += 1;
            this.work_addr_tipV.setText(cardInfo.cpaddress);
        }

        if (cardController.isBlank(cardInfo.cpwebsite)) {
            this.work_cop.setVisibility(View.GONE);
        } else {
            mCompanyContNum += 1;
            this.work_cop_tipV.setText(cardInfo.cpwebsite);
        }

        if (cardController.isBlank(cardInfo.tel)) {
            this.work_phone.setVisibility(View.GONE);
        } else {
            mCompanyContNum += 1;
            this.work_phone_tipV.setText(cardInfo.tel);
            this.work_phone_tipV.setTag(cardInfo.tel);
            this.work_phone_tipV.setOnClickListener(this);
        }

        if (cardController.isBlank(cardInfo.fax)) {
            this.work_fax_num.setVisibility(View.GONE);
        } else {
            mCompanyContNum += 1;
            this.work_fax_num_tipV.setText(cardInfo.fax);
        }
        if (mCompanyContNum > 0) {
            headerView.findViewById(R.id.ll_card_contact_company_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.ll_card_contact_company_layout).setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the local contacts for a phone number matching the given mobile
     * (with or without the +86 prefix) and returns that contact's name.
     */
    public String getContactNameByMobile(String mobile) {
        // Returns null straight away for a null or empty number, without querying the contacts
        // provider.
        if (mobile == null || mobile.equals("")) {
            return null;
        }
        try {
            Uri uri = Uri.parse("content://com.android.contacts/contacts");
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(uri, new String[]{"_id"}, null, null, null);
            try {
                // Scans every contact, querying each one's data rows; the first contact with a
                // matching phone row wins, and any exception along the way makes the method return
                // null.
                while (cursor != null && cursor.moveToNext()) {
                    Cursor dataCursor = resolver.query(Uri.parse("content://com.android.contacts/contacts/"
                                    + cursor.getInt(0) + "/data"),
                            new String[]{"mimetype", "data1", "data2", "data_version"},
                            null, null, null);
                    try {
                        MobileContacts.MobileContactUploads uploads = new MobileContacts.MobileContactUploads();
                        while (dataCursor != null && dataCursor.moveToNext()) {
                            String data = dataCursor.getString(dataCursor.getColumnIndex("data1"));
                            String mimeType = dataCursor.getString(dataCursor.getColumnIndex("mimetype"));
                            // The name row sets the candidate name whatever its order among the
                            // rows, because the match is only checked after every row has been
                            // read.
                            if ("vnd.android.cursor.item/name".equals(mimeType)) {
                                if (!TextUtils.isEmpty(data)) {
                                    uploads.name = data;
                                }
                                continue;
                            }
                            // A stored value "+86123" matches "123", and "123" stored matches a
                            // lookup of "+86123"; the literal text "null" is ignored.
                            if ("vnd.android.cursor.item/phone_v2".equals(mimeType)
                                    && !TextUtils.isEmpty(data) && !"null".equalsIgnoreCase(data)
                                    && (data.equals(mobile) || data.replace("+86", "").equals(mobile)
                                    || mobile.replace("+86", "").equals(data))) {
                                uploads.mobileList.add(data);
                            }
                        }
                        // A matching contact that has no name row returns null here, the same as
                        // no match at all.
                        if (uploads.mobileList.size() > 0) {
                            return uploads.name;
                        }
                    } finally {
                        // The data cursor is closed even when the loop returns early, because of
                        // the finally block.
                        StringUtils.closeQuietly(dataCursor);
                    }
                }
            } finally {
                StringUtils.closeQuietly(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void callNumber(String mobile) {
        showPopup(mobile, 0);
    }


    /**
     * Three popup modes share one dialog. Mode 0 asks to call, and the confirm button's tag is the
     * number as a String. Modes 1 and 2 set an Integer tag, which onClick's dele_ok case turns
     * into requestAttention(1) or requestAttention(0).
     */
    private void showPopup(final String mobile, int i) {
        final View view = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
        view.findViewById(R.id.dele_ok).setOnClickListener(this);
        view.findViewById(R.id.dele_cancle).setOnClickListener(this);
        TextView mobileV = (TextView) view.findViewById(R.id.dele_title);
        if (i == 0) {
            view.findViewById(R.id.dele_ok).setTag(mobile);
            String txt = getString(R.string.string_7f0b03f5);
            txt += mobile;
            SpannableString spannableString = new SpannableString(txt);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_7f090014));
            // Colours the characters from offset 6 to the end of the message text.
            spannableString.setSpan(span, 6, txt.length(), 0);
            mobileV.setText(spannableString);
            ((TextView) view.findViewById(R.id.dele_ok)).setText(getString(R.string.string_7f0b03f6));
        } else if (i == 1) {
            view.findViewById(R.id.dele_ok).setTag(i);
            mobileV.setText(this.getString(R.string.string_7f0b03f8));
        } else if (i == 2) {
            view.findViewById(R.id.dele_ok).setTag(i);
            mobileV.setText(this.getString(R.string.string_7f0b03e5));
            ((TextView) view.findViewById(R.id.dele_ok)).setText(this.getString(R.string.string_7f0b03e6));
        }
        // The dialog is built once with its style; later calls only swap its content view and show
        // it again.
        if (callDialog == null) {
            callDialog = new Dialog(this, R.style.style_7f0c0016);
        }
        callDialog.setContentView(view);
        callDialog.show();
    }

    private TextView atreV;
    private ImageView atreHint;

    /**
     * State -1 replaces the follow and chat buttons with a notice whose tail, from character 11
     * on, is a tappable link. Any other state shows the buttons, with one look for 0 or 2 and
     * another for the rest.
     */
    public void updateAttentionView(int state) {

        TextView party_desc = (TextView) findViewById(R.id.super_blank_text_skip);
        if (state == -1) {
            party_desc.setVisibility(View.VISIBLE);
            String tip = getString(R.string.string_7f0b02f4);
            Spannable sp = new SpannableStringBuilder(tip);
            sp.setSpan(new BackgroundColorSpan(Color.WHITE), 11, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The URLSpan has an empty URL, but its onClick is overridden, so a tap opens the
            // people list (tag 4) instead of following a link.
            URLSpan span = new URLSpan("") {
                @Override
                public CharacterStyle getUnderlying() {
                    return new BackgroundColorSpan(Color.TRANSPARENT);
                }

                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(SuperCardActivity.this, MinePeopleListActivity.class).putExtra("tag", 4));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_7f090013));
                    ds.setUnderlineText(false);
                }
            };

            sp.setSpan(span, 11, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            party_desc.setText(sp);
            // Without LinkMovementMethod the TextView would not deliver taps to the span.
            party_desc.setMovementMethod(LinkMovementMethod.getInstance());
            findViewById(R.id.ll_card_attention_ca_attention_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_card_attention_ca_chat_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_card_attention_ca_share_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_card_attention_ca_share_layout).setVisibility(View.GONE);

        } else {
            party_desc.setVisibility(View.GONE);
            findViewById(R.id.ll_card_attention_ca_attention_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_card_attention_ca_chat_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.super_bottom_me_edit).setVisibility(View.GONE);

            findViewById(R.id.ll_card_attention_ca_attention_layout).setOnClickListener(this);
            findViewById(R.id.ll_card_attention_ca_chat_layout).setOnClickListener(this);

            int drawable = R.drawable.img_7f020234;
            atreV.setTextColor(getResources().getColor(R.color.color_7f090015));
            atreV.setText(getString(R.string.string_7f0b02e9));
            // States 0 and 2 are the ones onClick answers with the unfollow confirmation, and 1 or
            // -2 send a follow request; this branch chooses the look that goes with each group.
            if (state == 0 || state == 2) {
                drawable = R.drawable.img_7f020283;
                atreV.setText(this.getString(R.string.string_7f0b01fc));
                atreV.setTextColor(getResources().getColor(R.color.color_7f09000e));
            }
            atreHint.setBackgroundResource(drawable);
        }

    }

    /**
     * Action 0 follows and action 1 cancels, and the callback receives the same action. Nothing is
     * sent while no card has loaded.
     */
    public void requestAttention(int action) {
        if (cardInfo != null) {
            RequestVo reuqestVo = new RequestVo();
            RequestVo.context = this;
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (action == 0) {
                reuqestVo.requestUrl = "http://api.cardapp.example/attention";

            } else if (action == 1) {
                reuqestVo.requestUrl = "http://api.cardapp.example/cancelattention";
            }
            map.put("from", 4);
            // Unlike loadCardInfo, the token and uid here come from StringUtils rather than the
            // base activity's fields.
            map.put("apptoken", StringUtils.getAppToken(this));
            map.put("uid", StringUtils.getUid(this));
            map.put("client_info", RequestVo.getClientInfo());
            map.put("target", uid);
            reuqestVo.requestDataMap = map;
            requestAsync(reuqestVo, new AttentionResponseCallback(this, action));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread because of the method name. Only items whose type
     * equals this activity's hashCode, the tag sent to the friend picker, are handled; index 1
     * means invite and index 2 means share contact.
     */
    public void onEventMainThread(CircleFriendshipItem item) {
        if (this.hashCode() == item.type) {
            if (item.circle != null) {
                if (1 == item.index) {
                    ChatShareHelper.getInstance().shareInviteToCircle(this, item, this.cardInfo);
                } else if (2 == item.index) {
                    ChatShareHelper.getInstance().shareContactToCircle(this, item, this.cardInfo);
                }
            } else if (item.friendship != null) {
                // Point-to-point shares read cardInfo.uid, so it is stamped again here before
                // sharing.
                this.cardInfo.uid = uid;
                if (1 == item.index) {
                    ChatShareHelper.getInstance().shareInviteToPoint(this, item,
                            this.cardInfo);
                } else if (2 == item.index) {
                    ChatShareHelper.getInstance().shareContactToPoint(this, item,
                            this.cardInfo);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            uid = intent.getStringExtra("uid");
            fromId = intent.getIntExtra("fromId", 0);
        }
        if (!InfoMethod.isValidText(uid)) {
            uid = deviceId;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens chat when checkMsgFlag allows it; otherwise msgflag 0 shows the follow-request popup
     * (mode 2) and msgflag 1 or 2 shows a toast with the user's name.
     */
    private void openChat() {
        if (cardInfo != null) {
            if (checkMsgFlag(cardInfo.msgflag)) {
                Intent chatIntent = new Intent(this, PointChatActivity.class);
                // The chat screen takes a numeric uid; text that cannot be parsed becomes -3.
                chatIntent.putExtra("uid", StringUtils.parseInt(uid, -3));
                if (cardInfo != null && !cardController.isBlank(cardInfo.name)) {
                    chatIntent.putExtra("name", cardInfo.name);
                } else {
                    chatIntent.putExtra("name", "");
                }
                chatIntent.putExtra("from", "super");
                startActivity(chatIntent);
            } else if (this.cardInfo.msgflag == 0) {
                showPopup("", 2);
            } else if (this.cardInfo.msgflag == 1) {
                Toast.makeText(this, this.cardInfo.name + getString(R.string.string_7f0b03e8), Toast.LENGTH_SHORT).show();
            } else if (this.cardInfo.msgflag == 2) {
                Toast.makeText(this, this.cardInfo.name + getString(R.string.string_7f0b03e9), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * msgflag 0 needs attention 0 or 2; msgflag 1 also needs badge_num > 0; msgflag 2 needs
     * attention 2; any other flag is refused. For example, msgflag 1 with attention 2 and
     * badge_num 0 gives false.
     */
    private boolean checkMsgFlag(int msgflag) {
        boolean flag = false;
        if (cardInfo != null) {
            switch (msgflag) {
                case 0:
                    if (cardInfo.attention == 0 || cardInfo.attention == 2) {
                        flag = true;
                    }
                    break;
                case 1:
                    if ((cardInfo.attention == 0 || cardInfo.attention == 2)
                            && cardInfo != null && cardInfo.badge_num > 0) {
                        flag = true;
                    }
                    break;
                case 2:
                    if (cardInfo.attention == 2) {
                        flag = true;
                    }
                    break;
            }
        }
        return flag;
    }

    @Override
    public void onSuccess() {
        ShareContentHolder holder = new ShareContentHolder();
        holder.superCard = this.cardInfo;
        ShareController.getInstance().restoreWeiboAuthAndShare(this, ShareController.ShareContentType.SUPER_CARD, holder, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored completely, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    // the impression is on the server: the card reloads it with its id and count
                    loadCardInfo();
                    break;
                // Drops every impression whose label the edit screen sent back; with [A, B, C] and
                // labels [B], B is removed at i = 1 and i-- makes the loop check C at index 1
                // next.
                case 12: {
                    ArrayList<String> labels = data.getStringArrayListExtra("data");
                    if (labels != null && labels.size() > 0) {
                        impressionLabels.clear();
                        for (int i = 0; i < cardInfo.impression.size(); i++) {
                            SuperCardFirstResult.ImpressionList impression = cardInfo.impression.get(i);
                            if (labels.contains(impression.label)) {
                                cardInfo.impression.remove(i);
                                i--;
                            } else {
                                impressionLabels.add(impression.label + " " + impression.total);
                            }
                        }
                        refreshImpressions();
                    }
                    break;
                }
                case 13:
                    loadCardInfo();
                    break;
                case 18:
                    if (InfoMethod.getSavedCameraUri((Context) this) != null) {
                        String imgPath = InfoMethod.getSavedCameraUri((Context) this).toString();
                        if (imgPath.startsWith("/storage/")
                                || imgPath.startsWith("/system") || imgPath.startsWith("/mnt")) {
                            imgPath = "file://" + imgPath;
                        }
                        ImageLoadHelper.displayImageOrDefault(imgPath, coverView, R.drawable.img_7f02027e);

                        Intent intent = new Intent();
                        intent.setClass(this, PhotoUploadService.class);
                        intent.putExtra("up", true);
                        intent.putExtra("type", 7);
                        intent.putExtra("uri", imgPath);
                        startService(intent);

                        Intent intent2 = new Intent();
                        intent2.setClass(this, PhotoUploadService.class);
                        intent2.putExtra("type", 7);
                        startService(intent2);
                    }
                    break;
                // A camera shot goes to crop with request 18, so it comes back through the case
                // above.
                case 19:
                    try {
                        if (InfoMethod.getSavedCameraUri((Context) this) != null) {
                            infoMethod.startCrop(InfoMethod.getSavedCameraUri((Context) this), this, 18);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A picked image is cropped when it is a local absolute path or a file URI; any
                // other form reopens the picker.
                case 20: {
                    List<String> uriList = data.getStringArrayListExtra("uris");
                    if (uriList != null) {
                        try {
                            if (uriList.size() > 0) {
                                String imgPath = uriList.get(0);

                                if (imgPath.startsWith("/storage/")
                                        || imgPath.startsWith("/system") || imgPath.startsWith("/mnt")) {
                                    imgPath = "file://" + imgPath;
                                    infoMethod.startCrop(Uri.parse(imgPath), this, 18);
                                } else if (imgPath.startsWith("file:/")) {
                                    infoMethod.startCrop(Uri.parse(imgPath), this, 18);
                                } else {
                                    infoMethod.openImagePicker((Activity) this);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // The photo viewer reports the deleted position; an out-of-range index is ignored,
                // and otherwise the row is rebuilt.
                case 41: {
                    int index = data.getIntExtra("position", -1);
                    if (index >= 0 && index < cardInfo.photos.size()) {
                        cardInfo.photos.remove(index);
                        fillPhotos();
                    }
                    break;
                }
                // The Weibo SSO result is forwarded to WeiboHelper.
                case 32973:
                    Navigator.showToast(this, "32937");
                    WeiboHelper.onActivityResult(this, requestCode, resultCode, data);
                    break;
            }
        }

    }

    /**
     * The lead tag calls this with index 0; positions index both cardInfo.impression and
     * impressionLabels, which fillImpressions keeps aligned.
     */
    public void onImpressionClick(int position) {
        if (position >= 0 && position < cardInfo.impression.size()) {
            SuperCardFirstResult.ImpressionList impression = cardInfo.impression.get(position);
            // An entry with no id is dropped locally from both lists. Entries with an id go to the
            // server with the status flipped: 0 sends 1, anything else sends 0.
            if (impression.id == null) {
                cardInfo.impression.remove(position);
                impressionLabels.remove(position);
                refreshImpressions();
            } else if (impression.status == 0) {
                infoMethod.submitImpression(this, this, 1, impression, position);
            } else {
                infoMethod.submitImpression(this, this, 0, impression, position);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the edit button and the appraisal row open the appraisal list with request 13,
            // and a successful result reloads the card.
            case R.id.super_appriase_edit:
            case R.id.my_pingjia_layout:
                startActivityForResult(new Intent(this, DianpinActivity.class).putExtra("target", StringUtils.toInt(uid)), 13);
                break;
            // On your own card this opens the friend picker tagged with hashCode and index 1
            // (invite); for others, appraising needs mutual attention (attention == 2).
            case R.id.my_pingjia_blank:
                if (isSelf()) {
                    ActivityLauncher.startSearchFriendsWithGroupForResult(this, "选择机友", this.hashCode(), false, false, 1);
                } else {
                    if (cardInfo.attention == 2) {
                        startActivityForResult(new Intent(this, AddDianpingActivity.class).putExtra("requestCode", 13).putExtra("tid",
                                StringUtils.toInt(uid)), 13);
                    } else {
                        Toast.makeText(SuperCardActivity.this, "互相关注的好友才能评价", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Sends the labels and ids as parallel lists; the edit screen returns the labels it
            // deleted under request 12.
            case R.id.super_impress_edit: {
                ArrayList<String> l = new ArrayList<>();
                ArrayList<String> id = new ArrayList<>();
                for (int i = 0; i < cardInfo.impression.size(); i++) {
                    l.add(cardInfo.impression.get(i).label);
                    id.add(cardInfo.impression.get(i).id);
                }
                startActivityForResult(new Intent(this, EditHobbyTagsActivity.class).putExtra("list", l).putExtra("ids", id).putExtra("from", 6).putExtra("uid", uid), 12);
                break;
            }
            case R.id.super_remark_show:
            case R.id.tv_card_contact_company_telephone_value:
            case R.id.tv_card_contact_personal_mobile_value:
            case R.id.rl_card_contact_personal_othermobile_layout:
            case R.id.tv_card_contact_personal_othermobile_value: {
                // The number comes from the tag set in the contact fill methods; a row without a
                // valid tag falls back to the card's mobile.
                String mobile = (String) v.getTag();
                if (!InfoMethod.isValidText(mobile)) {
                    mobile = cardInfo.mobile;
                }
                if (InfoMethod.isValidText(mobile)) {
                    callNumber(mobile);
                }
                break;
            }
            // attention -1 and -3 give toasts, 0 or 2 ask for confirmation before unfollowing, and
            // 1 or -2 follow at once.
            case R.id.ll_card_attention_ca_attention_layout: {
                int attention = cardInfo.attention;
                if (attention == -1) {
                    Toast.makeText(this, "此人在你黑名单中，不能添加", Toast.LENGTH_SHORT).show();
                } else if (attention == 0 || attention == 2) {
                    showPopup("", 1);
                } else if (attention == 1 || attention == -2) {
                    requestAttention(0);
                } else if (attention == -3) {
                    Toast.makeText(SuperCardActivity.this, "你在对方的黑名单中，不能关注对方", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.ll_card_attention_ca_chat_layout:
                openChat();
                break;
            case R.id.super_bottom_me_edit:
                startActivity(new Intent(this, EditSuperCardActivity.class));
                break;
            case R.id.ll_card_attention_ca_share_layout:
                showRecommendShare();
                break;
            case R.id.rl_card_circle_layout:
                ActivityLauncher.startRecMoreCircle(this, uid, "参与" + getString(R.string.string_7f0b03f7));
                break;
            case R.id.iv_card_common_pic:
                startActivity(new Intent(this, ShowPhotosActivity.class).putExtra("uid", uid).putExtra("show", true));
                break;
            // The tag toggles between 0 and 1, switching the sign between 3 and 50 lines; the tag
            // sections are then filled again.
            case R.id.rl_card_common_story_arrow_layout:
                if (((Integer) v.getTag()) == 0) {
                    v.setTag(1);
                    ((ImageView) headerView.findViewById(R.id.iv_card_common_story_arrow)).setBackgroundResource(R.drawable.img_7f02009d);
                    sign.setMaxLines(50);
                } else {
                    v.setTag(0);
                    ((ImageView) headerView.findViewById(R.id.iv_card_common_story_arrow)).setBackgroundResource(R.drawable.img_7f02009e);
                    sign.setMaxLines(3);
                }

                fillTagLists();
                break;
            // The tag was set to common_feature.total in fillHeader.
            case R.id.super_commen_layout: {
                int number = (Integer) v.getTag();
                Intent i = new Intent(SuperCardActivity.this, MinePeopleListActivity.class).putExtra("tag", 6).putExtra("number", number)
                        .putExtra("uid", uid);
                startActivity(i);
                break;
            }
            case R.id.ll_card_dynamic_layout:
                if (isSelf()) {
                    ActivityLauncher.startUserFeedType4(context);
                } else {
                    ActivityLauncher.startUserFeed(context, uid, "TA");
                }
                break;
            // Copies the card's counters into a DynamicInfo and shows the heat dialog at the base
            // activity's screen width.
            case R.id.supercard_hot_layout: {
                DynamicInfo info = new DynamicInfo();
                info.hot = cardInfo.heat;
                info.setApproval_num(cardInfo.praisenumber);
                info.setOutsite_num(cardInfo.outsitenum);
                info.setView_num(cardInfo.viewnum);
                info.setRepost_num(cardInfo.repostnum);
                DialogHelper.getInstance(this).showDynamicInfoDialogWithType(this, info, screenWidth, 1);
                break;
            }
            // Praise is sent only from state 0; the state is set to 1 locally right away, so the
            // new look appears without waiting for the response.
            case R.id.super_praise_layout:
                if (cardInfo.approval_state == 0) {
                    infoMethod.submitApproval(this, this, uid, 4, cardInfo.approval_state, uid, null, null, 0);
                    cardInfo.approval_state = 1;
                    updateApproval();
                } else {
                    Toast.makeText(this, getString(R.string.string_7f0b017c), Toast.LENGTH_SHORT).show();
                }
                break;
            // Each tag-section arrow toggles its tag between 3 and 0 and swaps its icon;
            // fillTagLists then reads the new tag through initLinkedView.
            case R.id.iv_card_post_arrow:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009d);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009e);
                }
                fillTagLists();
                break;
            case R.id.iv_card_industry_arrow:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009d);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009e);
                }
                fillTagLists();
                break;
            case R.id.super_card_interest_arrow:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009d);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009e);
                }
                fillTagLists();
                break;
            case R.id.iv_card_book_arrow:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009d);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009e);
                }
                fillTagLists();
                break;
            case R.id.iv_card_film_arrow:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009d);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009e);
                }
                fillTagLists();
                break;
            // The experience arrows use tags 0 and 1 (not 3 and 0) and switch maxLines between 12
            // and 100.
            case R.id.iv_card_study_experience_arrow:
                if (((Integer) v.getTag()) == 0) {
                    v.setTag(1);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009d);
                    this.schoolV.setMaxLines(100);
                } else {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009e);
                    schoolV.setMaxLines(12);
                }

                fillTagLists();
                break;
            case R.id.iv_card_want_arrow:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009d);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009e);
                }
                fillTagLists();
                break;
            case R.id.iv_card_have_arrow:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009d);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009e);
                }
                fillTagLists();
                break;
            case R.id.iv_card_work_experience_arrow:
                if (((Integer) v.getTag()) == 0) {
                    v.setTag(1);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009d);
                    this.companyV.setMaxLines(100);
                } else {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(R.drawable.img_7f02009e);
                    companyV.setMaxLines(12);
                }
                fillTagLists();
                break;
            // callDialog exists here, because these buttons only appear inside the popup that
            // created it.
            case R.id.dele_cancle:
                callDialog.dismiss();
                break;
            // An Integer tag means an attention popup (1 cancels, 2 follows); a String tag is a
            // phone number to dial. The dialog closes in both cases.
            case R.id.dele_ok: {
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    int action = (Integer) tag;
                    if (action == 1) {
                        requestAttention(1);
                    } else if (action == 2) {
                        requestAttention(0);
                    }
                } else {
                    infoMethod.dialPhone((Context) this, (String) v.getTag());
                }
                callDialog.dismiss();
                break;
            }
            // With impressions, the lead tag votes on index 0; without them, adding an impression
            // opens the edit screen with request 11, unless the viewer is on this user's blacklist
            // (attention -3).
            case R.id.search_tag_layout:
                if (impressionLabels != null && impressionLabels.size() > 0) {
                    onImpressionClick(0);
                } else {
                    if (cardInfo.attention == -3) {
                        Toast.makeText(SuperCardActivity.this, "您在TA的黑名单中，不能做此操作！", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivityForResult(new Intent(context, EditTravelItemActivity.class).putExtra("from", 6).putExtra("uid", uid), 11);

                    }
                }
                break;
            case R.id.super_btn_back_back:
                finish();
                break;
            case R.id.super_btn_back_more:
                new SuperRelationManageDialog(this, this, this.uid, this.cardInfo, listView).show();
                break;
            // Only your own card gives the cover this listener; the camera result (19) goes to
            // crop and then to request 18.
            case R.id.xlist_header_img:
                infoMethod.takePhoto(this, 19);
                break;
        }
    }

}
