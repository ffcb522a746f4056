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
 * Shows one user's card. A cached copy is drawn first and then refreshed from the server. The
 * screen also handles the share-dialog actions, the Weibo login callback and list refresh.
 */
public class SuperCardActivity extends BaseActivity implements View.OnClickListener, RecommendShareListener, LoginCallback, XListViewListener {

    private InfoMethod infoMethod = new InfoMethod();
    private IWXAPI wxApi;
    /**
     * One entry per element of cardInfo.impression, in the same order, as "label total".
     * onImpressionClick and the result handlers remove by index from both lists, so every change
     * must keep them aligned.
     */
    ArrayList<String> impressionLabels = new ArrayList<>();
    View headerView;
    boolean showTagFlag = false;
    private SuperCardController cardController;
    public SuperCardFirstResult cardInfo;
    XListView listView;
    /** The cover above the card; a tap on one's own cover takes a new one (xlist_header_img). */
    ImageView coverView;
    String uid;
    private int fromId;
    /**
     * Created once and reused for the call and follow confirmation popups.
     */
    private Dialog callDialog;
    private int coverHeight;

    public class Resu implements Serializable {

        public ErrorBean error;
    }

    public class AttenRe implements Serializable {

        public int attention;
    }

    public class CardLevel implements Serializable {

        public int level;
        public int min_level;
    }

    @Override
    protected void initView() {
        setContentView(2130903474);
        listView = (XListView) findViewById(2131166899);
        headerView = this.getLayoutInflater().inflate(2130903107, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cover is 4/5 of the screen width. For example, 1080 px gives 864 px.
        coverHeight = (int) (dm.widthPixels / 5.0f * 4.0f);
        coverView = new ImageView(this);
        coverView.setId(2131167087);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
        // On older Android releases a ListView header has to be added before setAdapter, or the
        // call throws IllegalStateException.
        listView.addHeaderView(coverView);
        listView.addHeaderView(headerView);
        listView.setAdapter(new ImageGridAdapter2(SuperCardActivity.this));
        // the card is one page: pulled down it reloads, there is nothing more to load
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        listView.mFooterView.hide();

        if (getIntent() != null) {
            uid = getIntent().getStringExtra("uid");
            fromId = getIntent().getIntExtra("fromId", 0);
        }
        // If the intent carries no usable uid, the device's own id is used. loadCardInfo compares
        // uid with deviceId to decide whether to send otherId.
        if (!InfoMethod.isValidText(uid)) {
            uid = deviceId;
        }

    }

    /**
     * Must run after initView, which inflates headerView. The title button text depends on whether
     * the card is the user's own.
     */
    @Override
    protected void initData() {
        cardController = SuperCardController.getInstance();
        findViewById(2131166896).setOnClickListener(this);

        avatar = (RoundedImageView) headerView.findViewById(2131165593);
        avatar.a(true);
        name = (TextView) headerView.findViewById(2131165594);

        sex = (ImageView) headerView.findViewById(2131165595);
        area = (TextView) headerView.findViewById(2131165596);

        work = (ListViewFillHeight) headerView.findViewById(2131165599);

        seq = (TextView) headerView.findViewById(2131165601);

        sign = (TextView) headerView.findViewById(2131165609);

        imglayout = (LinearLayout) headerView.findViewById(2131165607);

        topic_text = (TextView) headerView.findViewById(2131165665);
        topic_title = (TextView) headerView.findViewById(2131165664);
        topic_num = (TextView) headerView.findViewById(2131165661);
        topic_item = (LinearLayout) headerView.findViewById(2131165660);
        topic_img = (RoundedImageView) headerView.findViewById(2131165663);

        groupnum = (TextView) headerView.findViewById(2131165582);
        grouplayout = (LinearLayout) headerView.findViewById(2131165584);
        birthdaytext = (TextView) headerView.findViewById(2131165571);
        constanttext = (TextView) headerView.findViewById(2131165572);

        myHobbylinkedView = ((MyLinkedView) headerView.findViewById(2131165697));
        myBooklinkedView = ((MyLinkedView) headerView.findViewById(2131165702));
        myMoviewlinkedView = ((MyLinkedView) headerView.findViewById(2131165707));
        travelwlinkedView = ((MyLinkedView) headerView.findViewById(2131165774));
        travellinkedView = ((MyLinkedView) headerView.findViewById(2131165779));
        personlinkedView = ((MyLinkedView) headerView.findViewById(2131165682));
        professionlinkedView = ((MyLinkedView) headerView.findViewById(2131165687));

        mytagnum = (TextView) headerView.findViewById(2131165696);
        mybooknum = (TextView) headerView.findViewById(2131165701);
        mymoviewnum = (TextView) headerView.findViewById(2131165706);
        travelwnum = (TextView) headerView.findViewById(2131165773);
        travelnum = (TextView) headerView.findViewById(2131165778);
        personnum = (TextView) headerView.findViewById(2131165681);
        professionnum = (TextView) headerView.findViewById(2131165686);

        schoolV = (TextView) headerView.findViewById(2131165768);
        companyV = (TextView) headerView.findViewById(2131165785);
        companynumV = (TextView) headerView.findViewById(2131165784);
        schoolnumV = (TextView) headerView.findViewById(2131165767);

        work_cop = (RelativeLayout) headerView.findViewById(2131165623);
        work_cop_tipV = (TextView) headerView.findViewById(2131165625);
        work_addr = (RelativeLayout) headerView.findViewById(2131165626);
        work_addr_tipV = (TextView) headerView.findViewById(2131165628);
        work_phone = (RelativeLayout) headerView.findViewById(2131165629);
        work_phone_tipV = (TextView) headerView.findViewById(2131165631);
        work_fax_num = (RelativeLayout) headerView.findViewById(2131165632);
        work_fax_num_tipV = (TextView) headerView.findViewById(2131165634);
        work_email = (RelativeLayout) headerView.findViewById(2131165635);
        work_email_tipV = (TextView) headerView.findViewById(2131165637);
        work_qq = (RelativeLayout) headerView.findViewById(2131165639);
        work_qq_tipV = (TextView) headerView.findViewById(2131165641);
        address = (RelativeLayout) headerView.findViewById(2131165657);
        address_tipV = (TextView) headerView.findViewById(2131165659);
        work_vx = (RelativeLayout) headerView.findViewById(2131165642);
        work_vx_tipV = (TextView) headerView.findViewById(2131165644);
        work_email_we = (RelativeLayout) headerView.findViewById(2131165648);
        work_email_we_tipV = (TextView) headerView.findViewById(2131165650);
        work_phone_we = (RelativeLayout) headerView.findViewById(2131165651);
        work_phone_we_tipV = (TextView) headerView.findViewById(2131165653);
        work_sina = (RelativeLayout) headerView.findViewById(2131165645);
        work_sina_tipV = (TextView) headerView.findViewById(2131165647);
        work_phone_other = (RelativeLayout) headerView.findViewById(2131165654);
        work_phone_other_tipV = (TextView) headerView.findViewById(2131165656);

        atreV = (TextView) findViewById(2131165563);
        atreHint = (ImageView) findViewById(2131165562);

        TextView tv_right = (TextView) findViewById(2131166897);

        if (isSelf()) {
            tv_right.setText(getString(2131428983));
        } else {
            tv_right.setText(getString(2131428984));
        }
    }

    /**
     * Loading starts only here, after the header views have been bound in initData.
     */
    @Override
    protected void initListener() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        WXShareHelper.getApi(this);
        loadCardInfo();
    }

    /**
     * Pull-to-refresh reloads the whole card; there is no paging, so onLoadMore does nothing.
     */
    @Override
    public void onRefresh() {
        loadCardInfo();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * This screen is passed as the login callback, so onSuccess resumes the share after Weibo
     * authorisation.
     */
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
        // this.hashCode() tags the selection so onEventMainThread can recognise the reply. Index 2
        // makes that reply share the contact card.
        ActivityLauncher.startSearchFriendsWithRequest(context, "\u9009\u62e9\u673a\u53cb", this.hashCode(), 2);
    }

    @Override
    public void onSixthAction() {
        SuperCardController.sendCard(this, this.cardInfo);
    }

    /**
     * Does nothing until a card is loaded, and every fill method below assumes cardInfo is
     * non-null. uid is written onto the card so that later share and chat calls carry the viewed
     * user's id.
     */
    final void refreshViews() {

        if (cardInfo != null) {
            cardInfo.uid = uid;
            findViewById(2131166898).setOnClickListener(this);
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
     * At most 5 logos are shown, and groupnum gives the total. Passing 0 as the length means no
     * "N+" overlay is ever drawn on them.
     */
    private void fillGroups() {
        if (cardInfo.grouplist != null && cardInfo.grouplist.size() > 0) {
            int len = cardInfo.grouplist.size();
            if (len > 5) {
                len = 5;
            }
            grouplayout.removeAllViews();
            for (int i = 0; i < len; i++) {
                grouplayout.addView(buildAvatarView(cardInfo.grouplist.get(i).logo, true, i, 0, true));
            }
            groupnum.setText(cardInfo.groupnum + "");
            headerView.findViewById(2131165580).setVisibility(View.VISIBLE);
            headerView.findViewById(2131165583).setOnClickListener(this);
        } else {
            headerView.findViewById(2131165580).setVisibility(View.GONE);
        }
    }

    private RoundedImageView avatar, topic_img;
    private TextView name, area;
    private ImageView sex;
    private ListViewFillHeight work;
    private TextView seq, sign, topic_text, topic_title, topic_num, groupnum;
    private LinearLayout imglayout, topic_item, grouplayout;

    private void fillHeader() {
        if (cardInfo != null) {
            ImageLoadHelper.displayImageOrDefault(cardInfo.cover, coverView, 2130838142);
            if (isSelf()) {
                coverView.setOnClickListener(this);
            }
            avatar.setOnClickListener(this);
            ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(uid, "s"), avatar);
            name.setText(cardInfo.name);
            area.setText(cardInfo.area + " \u00b7 " + cardInfo.constellation);
            seq.setText("\u661f\u5361\u53f7:" + cardInfo.sequence);

            List<String> list = new ArrayList<String>();
            // Each work entry becomes "company post". The list adapter is replaced only when there
            // is at least one entry.
            if (cardInfo.company_post != null && cardInfo.company_post.size() > 0) {
                for (int i = 0; i < cardInfo.company_post.size(); i++) {
                    String company = StringUtils.toDisplayText(cardInfo.company_post.get(i).company);
                    String post = StringUtils.toDisplayText(cardInfo.company_post.get(i).post);
                    list.add(company + " " + post);
                }
                work.setAdapter(new StringListAdapter(SuperCardActivity.this, list, false));
                new ViewLayoutHelper().fitListToContent(work);
            }

            // Sex 0 hides the icon but keeps its space. Values other than 0, 1 and 2 leave the
            // view as it was.
            switch (cardInfo.sex) {
                case 0:
                    sex.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    sex.setImageResource(2130838137);
                    break;
                case 2:
                    sex.setImageResource(2130838135);
                    break;
            }
            ImageView isVip = (ImageView) headerView.findViewById(2131165602);
            ImageView isRz = (ImageView) headerView.findViewById(2131165603);
            ImageView isBlog = (ImageView) headerView.findViewById(2131165604);
            // Badges are encoded as bits 0, 9 and 17 of the flag value
            int flag = cardInfo.flag;
            // flag > 0 keeps negative values out. For example, 513 (bits 0 and 9) sets the first
            // two badges, and 131073 (bits 0 and 17) sets the first and the VIP badge. Badges are
            // only ever set here, never cleared.
            if (flag > 0 && flag % 2 == 1) {
                isRz.setBackgroundResource(2130837770);
            }
            if (flag / 512 > 0 && (flag / 512) % 2 == 1) {
                isBlog.setImageDrawable(this
                        .getResources()
                        .getDrawable(
                                2130837766));

            }
            if (flag >> 17 > 0 && (flag >> 17) % 2 == 1) {
                isVip.setImageDrawable(this
                        .getResources()
                        .getDrawable(
                                2130837768));
            }
            fillPhotos();

            if (InfoMethod.isValidText(cardInfo.signtitle)) {
                TextView st = (TextView) headerView.findViewById(2131165606);
                st.setText(cardInfo.signtitle);
            }

            if (InfoMethod.isValidText(cardInfo.sign)) {
                sign.setText(cardInfo.sign);
            }

            // The line count comes from the view's current layout. Beyond 3 lines an expand toggle
            // is shown with tag 0 (collapsed); the click handler flips it between 0/3 lines and
            // 1/50 lines.
            if (sign.getLineCount() > 3) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, not dp.
                param.setMargins(24, 6, 24, 0);
                sign.setLayoutParams(param);
                headerView.findViewById(2131165610).setVisibility(View.VISIBLE);
                headerView.findViewById(2131165610).setOnClickListener(this);
                headerView.findViewById(2131165610).setTag(0);
            } else {
                headerView.findViewById(2131165610).setVisibility(View.GONE);
            }

            if (cardInfo.common_feature != null) {
                SuperCardFirstResult.CommenFeature common_feature = cardInfo.common_feature;

                headerView.findViewById(2131165612).setVisibility(View.VISIBLE);
                // The tag holds the total, which the click handler passes on as "number".
                headerView.findViewById(2131165612).setTag(common_feature.total);
                headerView.findViewById(2131165612).setOnClickListener(this);
                TextView common_feature_total_tv = (TextView) headerView.findViewById(2131165613);
                common_feature_total_tv.setText(common_feature.total + "");
                TextView common_feature_type_tv = (TextView) headerView.findViewById(2131165615);
                TextView common_feature_name_tv = (TextView) headerView.findViewById(2131165616);

                if (common_feature.tip != null) {
                    String tip = common_feature.tip;
                    String tip2 = common_feature.tip2;
                    // Types 1 and 3 show both tips in one view. For example, "A" and "B" give
                    // "A;B", only one valid tip is shown alone, and neither gives an empty text.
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
                    LinearLayout layout = (LinearLayout) headerView.findViewById(2131165614);
                    // Clearing the layout and re-adding the two text views stops repeated
                    // refreshes from stacking avatars. Type 1 appends avatars after both texts.
                    // Type 2 inserts each avatar at i + 1, giving [type, avatar0, avatar1, name].
                    // Other types get no avatars.
                    layout.removeAllViews();
                    layout.addView(common_feature_type_tv);
                    layout.addView(common_feature_name_tv);
                    if (common_feature.uids != null && common_feature.uids.size() > 0) {
                        // At most two avatars are shown; the full uid count is still passed as the
                        // length.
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
                MyLinkedView mtipLinkedView = (MyLinkedView) headerView.findViewById(2131165617);
                if (common_feature.tags != null && common_feature.tags.size() > 0) {
                    infoMethod.fillLinkedView(this, mtipLinkedView, common_feature.tags, 1);
                }
            } else {
                headerView.findViewById(2131165612).setVisibility(View.GONE);
            }

        }

    }

    /**
     * At most 6 thumbnails are shown, and the full count is passed on. With 9 photos, 6 are shown
     * and the sixth reads "9+".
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
     * The cache file is "cardinfo.data" for the user's own card and "cardinfo<uid>.data" for
     * anyone else's. A cached card is drawn only when its success is 1, and the server request is
     * always sent afterwards. uid must be non-null here because equals is called on it.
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
        if (cardInfo != null && cardInfo.success == 1) {
            refreshViews();
        }
        RequestVo requestVo = new RequestVo();
        // context is a static field on RequestVo, so it is set again on every request to point at
        // this screen.
        RequestVo.context = this;
        requestVo.requestUrl = "http://api.cardapp.example/cardinfo";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("apptoken", this.deviceName);
        map.put("uid", this.deviceId);
        map.put("from", this.fromId);
        // otherId is sent only when viewing someone else's card. A uid equal to deviceId,
        // including the fallback in initView, requests the caller's own card.
        if (!uid.equals(this.deviceId)) {
            map.put("otherId", this.uid);
        }
        map.put("client_info", RequestVo.getClientInfo());
        requestVo.requestDataMap = map;
        requestAsync(requestVo, new SuperCardInfoCallback(this,
                fileName));
    }

    /**
     * Any failure while reading the logged-in user, for example when there is none, yields false.
     * The screen then behaves as if it shows someone else's card.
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

    private void fillActions() {
        ((TextView) headerView.findViewById(2131165675)).setText(cardInfo.heat + "\u2103");
        headerView.findViewById(2131165674).setOnClickListener(this);
        findViewById(2131165566).setOnClickListener(this);
        headerView.findViewById(2131165676).setOnClickListener(this);

        new ContactInfoTask(this)
                .execute(this.cardInfo.mobile, this.cardInfo.mobile);

        RelativeLayout rlFind = (RelativeLayout) findViewById(2131166900);
        ViewGroup.LayoutParams params = rlFind.getLayoutParams();
        // On the user's own card the bar is fixed at 234 dp, follow and chat are hidden and edit
        // is shown. On other cards the bar is full width and the follow state is drawn by
        // updateAttentionView.
        if (isSelf()) {
            params.width = DeviceInfoUtils.dip2px(this, 234.0f);
            findViewById(2131165561).setVisibility(View.GONE);

            findViewById(2131165564).setVisibility(View.GONE);

            findViewById(2131165565).setVisibility(View.VISIBLE);
            findViewById(2131165565).setOnClickListener(this);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            updateAttentionView(cardInfo.attention);
        }
        rlFind.setLayoutParams(params);

        updateApproval();
    }

    /**
     * Only switches to the approved look; state 0 leaves the view as it is.
     */
    private void updateApproval() {
        if (cardInfo.approval_state == 1) {
            ((RelativeLayout) headerView.findViewById(2131165676)).setBackgroundResource(2130837572);
            ((ImageView) headerView.findViewById(2131165677)).setBackgroundResource(2130838187);

        }
    }

    /**
     * The summary shows the first label, and clicking it acts on index 0. The layout becomes
     * clickable on other people's cards, or on the user's own card when there are no labels.
     */
    private void refreshImpressions() {
        LinearLayout layout = (LinearLayout) headerView.findViewById(2131166841);
        headerView.findViewById(2131166842).setVisibility(View.GONE);
        TextView textView = ((TextView) headerView.findViewById(2131166843));
        layout.setGravity(Gravity.CENTER);
        MyGridView gridView = ((MyGridView) headerView.findViewById(2131165556));
        if (impressionLabels.size() > 0) {
            layout.setBackgroundResource(2130837581);
            textView.setText(impressionLabels.get(0));
            textView.setTextColor(context.getResources().getColor(2131296311));
            gridView.setAdapter(new ImpressionAdapter(SuperCardActivity.this));
            new ViewLayoutHelper().fitGridToContent(gridView, 2);
            gridView.setOnItemClickListener(new SuperCardItemClickListener(SuperCardActivity.this));
            gridView.setVisibility(View.VISIBLE);
        } else {
            layout.setBackgroundResource(2130837549);
            textView.setText(context.getString(2131427823));
            textView.setTextColor(context.getResources().getColor(2131296276));
            gridView.setVisibility(View.GONE);
        }
        if (!isSelf() || impressionLabels.size() == 0) {
            layout.setOnClickListener(this);
        }
    }

    /**
     * A null impression list leaves the section as it is. The edit button appears only on the
     * user's own card when there is at least one impression.
     */
    public void fillImpressions() {
        if (cardInfo.impression != null) {
            headerView.findViewById(2131165554).setVisibility(View.VISIBLE);
            if (isSelf() && cardInfo.impression.size() > 0) {
                headerView.findViewById(2131165555).setVisibility(View.VISIBLE);
                headerView.findViewById(2131165555).setOnClickListener(this);
            } else {
                headerView.findViewById(2131165555).setVisibility(View.GONE);
            }
            impressionLabels.clear();
            // The entries are sorted in place before the labels are built, so the label at index i
            // always describes impression i.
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
     * appraise is turned back into JSON, so an empty JSON array counts as no appraisal. Otherwise
     * the same JSON is read as an AppraiseBean.
     */
    private void fillAppraise() {
        headerView.findViewById(2131166069).setVisibility(View.GONE);
        if (cardInfo.appraise != null && !JsonUtils.toJson(cardInfo.appraise).equals("[]")) {
            if (isSelf()) {
                headerView.findViewById(2131165550).setVisibility(View.VISIBLE);
                headerView.findViewById(2131165550).setOnClickListener(this);
            } else {
                headerView.findViewById(2131165550).setVisibility(View.GONE);
            }
            headerView.findViewById(2131165551).setVisibility(View.GONE);
            SuperCardFirstResult.AppraiseBean appraiseBean = JsonUtils.fromJson(JsonUtils.toJson(cardInfo.appraise), SuperCardFirstResult.AppraiseBean.class);
            headerView.findViewById(2131165552).setVisibility(View.VISIBLE);
            headerView.findViewById(2131165552).setOnClickListener(this);
            CircleImageView circleImageView = (CircleImageView) headerView.findViewById(2131165878);
            ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(String.valueOf(appraiseBean.uid), "s"), circleImageView);
            ((TextView) headerView.findViewById(2131165369)).setText(appraiseBean.name);
            ((TextView) headerView.findViewById(2131165372)).setText(appraiseBean.post);
            ((TextView) headerView.findViewById(2131165553)).setText(String.format(getString(2131428058), String.valueOf(appraiseBean.total)));
            this.appraiseLabel = ((TextView) headerView.findViewById(2131166066));
            this.appraiseLabel.setEllipsize(TextUtils.TruncateAt.END);
            this.appraiseLabel.setText(appraiseBean.label);
        } else {
            headerView.findViewById(2131165552).setVisibility(View.GONE);
            headerView.findViewById(2131165551).setVisibility(View.VISIBLE);
            headerView.findViewById(2131165551).setOnClickListener(this);
            if (isSelf()) {
                ((TextView) headerView.findViewById(2131165551)).setText(getString(2131428239) + ">");
            } else {
                ((TextView) headerView.findViewById(2131165551)).setText(getString(2131428237));
            }
        }
    }

    private void fillTopic() {
        // The topic is compared by its string form, so an empty list or a list holding one empty
        // list counts as no topic. Only the first topic is shown.
        if (cardInfo.topic == null || cardInfo.topic.toString().equals("[[]]") || cardInfo.topic.toString().equals("[]")) {
            topic_item.setVisibility(View.GONE);
            return;
        }
        List topicList = JsonUtils.fromJsonList(JsonUtils.toJson(cardInfo.topic), new TopicListTypeToken(this));
        if (topicList != null && topicList.size() > 0) {
            SuperCardFirstResult.TopicBean topicBean = (SuperCardFirstResult.TopicBean) topicList.get(0);
            if (topicBean != null) {
                topic_num.setText(topicBean.total + "");
                if (InfoMethod.isValidText(topicBean.cover)) {
                    ImageLoadHelper.displayImageOrDefault(topicBean.cover, topic_img, 2130837794);
                } else {
                    topic_img.setVisibility(View.GONE);
                }
                // Only types 20001 and 20002 set the title prefix; any other type leaves the title
                // text unchanged.
                if (topicBean.type == 20001) {
                    topic_title.setText(getString(2131428335) + InfoMethod.nullToEmpty(topicBean.title));
                } else if (topicBean.type == 20002) {
                    topic_title.setText(getString(2131428336) + InfoMethod.nullToEmpty(topicBean.title));
                }
                // A null content keeps the previous text, while non-null content that is not valid
                // text clears it.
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
        // Both month and day must be positive, otherwise the birthday row is hidden.
        if (cardInfo.month > 0 && cardInfo.day > 0) {
            birthdaytext.setText(cardInfo.month + "\u6708" + cardInfo.day + "\u65e5");
            constanttext.setText(cardInfo.home);
            headerView.findViewById(2131165567).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(2131165567).setVisibility(View.GONE);
        }
    }

    private View buildAvatar(String url, boolean isLink, int index, int length) {
        return buildAvatarView(url, isLink, index, length, false);
    }

    /**
     * Worked sizing for a 1080 px screen at density 3. The usable width is 1080 - 24 = 1056. Links
     * and friends get (1056 - 60) / 5 = 199 px and photos get 1056 / 6 = 176 px, each minus 12 dp
     * (36 px): 163 px and 140 px.
     */
    private View buildAvatarView(String url, boolean isLink, int index, int length, boolean isFirend) {
        View view = LayoutInflater.from(this).inflate(2130903445, null, true);
        RoundedImageView riv = (RoundedImageView) view.findViewById(2131166804);
        TextView pauseView = (TextView) view.findViewById(2131166806);
        TextView picpView = (TextView) view.findViewById(2131166807);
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
        if (isFirend) {
            RoundedImageView riv_bg = (RoundedImageView) view.findViewById(2131166253);
            riv_bg.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp_bg = riv_bg.getLayoutParams();
            // For friend logos the background is 4 px wider and the image then 6 px smaller than
            // that (167 and 161 in the example above), so the background shows 3 px around each
            // side.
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
        riv.a(isLink);
        // Link URLs are loaded as given, while photo URLs get "_s" appended before loading.
        ImageLoadHelper.displayImageOrUri(isLink ? url : StringUtils.appendSuffix(url, "_s"), riv, 2130837643);
        riv.a(DeviceInfoUtils.dip2px(this.appContext, 5.0f));
        // The last visible item shows how many items there are in total
        if ((length > 6 && index == 5 && !isLink) || (length > 3 && index == 2 && isLink)) {
            TextView moreView = (TextView) view.findViewById(2131166805);
            if (!isLink) {
                moreView.setBackgroundResource(2130837570);
            }
            ViewGroup.LayoutParams lps = moreView.getLayoutParams();
            lps.height = imgwidth;
            lps.width = imgwidth;
            moreView.setLayoutParams(lps);
            moreView.setText(length + "+");
            moreView.setVisibility(View.VISIBLE);
        }
        // Only photos get a click listener, and it carries the photo's index. Group logos and
        // common-feature avatars are not clickable here.
        if (!isLink) {
            view.setOnClickListener(new PhotoClickListener(this, index));
        }
        return view;
    }


    private MyLinkedView travellinkedView, travelwlinkedView, myMoviewlinkedView, myBooklinkedView, personlinkedView, professionlinkedView, myHobbylinkedView;
    private TextView birthdaytext, constanttext, mybooknum, mymoviewnum, travelnum, travelwnum, personnum, professionnum, mytagnum, schoolV, companynumV, companyV, schoolnumV;

    /**
     * A section is shown whenever its text is valid, even if splitting it yields null. The outer
     * block is shown if any list was parsed. This method runs again after every expand toggle so
     * the new flags take effect.
     */
    private void fillTagLists() {
        int hasTags = 0;
        boolean hasTag = false;
        //我的爱好标签
        if (InfoMethod.isValidText(cardInfo.mytag)) {
            List tagList = infoMethod.splitNonEmpty(cardInfo.mytag);
            if (tagList != null) {
                hasTag = true;
                mytagnum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(myHobbylinkedView, 2131165698);
                infoMethod.fillLinkedView(this, myHobbylinkedView, tagList, _linkedViewFlag);
            }
            headerView.findViewById(2131165694).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(2131165694).setVisibility(View.GONE);
        }

        //我的读物标签
        if (InfoMethod.isValidText(cardInfo.booklist)) {
            List tagList = infoMethod.splitNonEmpty(cardInfo.booklist);
            if (tagList != null) {
                hasTags += 1;
                mybooknum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(myBooklinkedView, 2131165703);
                infoMethod.fillLinkedView(this, myBooklinkedView, tagList, _linkedViewFlag);
            }
            this.headerView.findViewById(2131165699).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(2131165699).setVisibility(View.GONE);
        }

        //我的影音标签
        if (InfoMethod.isValidText(cardInfo.videolist)) {
            List tagList = this.infoMethod.splitNonEmpty(cardInfo.videolist);
            if (tagList != null) {
                hasTags += 1;
                mymoviewnum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(myMoviewlinkedView, 2131165708);
                infoMethod.fillLinkedView(this, myMoviewlinkedView, tagList, _linkedViewFlag);
            }
            headerView.findViewById(2131165704).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(2131165704).setVisibility(View.GONE);
        }
        //我想去的天地
        if (InfoMethod.isValidText(cardInfo.traveltagwantgo)) {
            List tagList = this.infoMethod.splitNonEmpty(cardInfo.traveltagwantgo);
            if (tagList != null) {
                hasTags += 1;
                travelwnum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(travelwlinkedView, 2131165775);
                infoMethod.fillLinkedView(this, travelwlinkedView, tagList, _linkedViewFlag);
            }
            headerView.findViewById(2131165771).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(2131165771).setVisibility(View.GONE);
        }

        //我去过的天地
        if (InfoMethod.isValidText(cardInfo.traveltaggo)) {
            List tagList = this.infoMethod.splitNonEmpty(cardInfo.traveltaggo);
            if (tagList != null) {
                hasTags += 1;
                travelnum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(travellinkedView, 2131165780);
                infoMethod.fillLinkedView(this, travellinkedView, tagList, _linkedViewFlag);
            }
            headerView.findViewById(2131165776).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(2131165776).setVisibility(View.GONE);
        }

        //人物标签
        if (InfoMethod.isValidText(cardInfo.personmark)) {
            List tagList = this.infoMethod.splitNonEmpty(cardInfo.personmark);
            if (tagList != null) {
                hasTags += 1;
                personnum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(personlinkedView, 2131165683);
                infoMethod.fillLinkedView(this, personlinkedView, tagList, _linkedViewFlag);
            }
            headerView.findViewById(2131165679).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(2131165679).setVisibility(View.GONE);
        }

        //专业标签
        if (InfoMethod.isValidText(cardInfo.profession)) {
            List tagList = this.infoMethod.splitNonEmpty(cardInfo.profession);
            if (tagList != null) {
                hasTags += 1;
                professionnum.setText(tagList.size() + "");
                int _linkedViewFlag = initLinkedView(professionlinkedView, 2131165688);
                infoMethod.fillLinkedView(this, professionlinkedView, tagList, _linkedViewFlag);
            }
            headerView.findViewById(2131165684).setVisibility(View.VISIBLE);

        } else {
            headerView.findViewById(2131165684).setVisibility(View.GONE);
        }

        if (hasTags > 0 || hasTag) {
            headerView.findViewById(2131165689).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(2131165689).setVisibility(View.GONE);
        }
    }

    /**
     * The returned flag comes from the toggle's tag (0 or 3), or defaults to 3 when the tag is
     * unset. The click handler unboxes this tag, so it must hold an Integer before the toggle is
     * clicked. The toggle view is stored as the linked view's tag.
     */
    private int initLinkedView(MyLinkedView linkedView, int id) {
        int _linkedViewFlag = 3;
        View linkedViewRight = headerView.findViewById(id);
        linkedViewRight.setOnClickListener(this);
        linkedView.setTag(headerView.findViewById(id));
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
     * Each entry is "start-end", then company, post and intro on separate lines, with a blank line
     * between entries. Beyond 12 lines an expand toggle is shown with tag 0; clicking it switches
     * between 12 and 100 lines.
     */
    private void fillCompanySchool() {

        if (cardInfo.companys != null && cardInfo.companys.size() > 0) {
            headerView.findViewById(2131165781).setVisibility(View.VISIBLE);
            companynumV.setText(cardInfo.companys.size() + "");
            String str = "";
            for (int i = 0; i < cardInfo.companys.size(); i++) {
                SuperCardFirstResult.CompanyInfo info = cardInfo.companys.get(i);
                str += info.start + "-" + info.end + "\n" + info.company + "\n" + info.post + "\n" + info.intro;
                if (i < cardInfo.companys.size() - 1) {
                    str += "\n\n";
                }

            }
            companyV.setText(str);

            if (companyV.getLineCount() > 12) {
                headerView.findViewById(2131165786).setVisibility(View.VISIBLE);
                headerView.findViewById(2131165786).setOnClickListener(this);
                headerView.findViewById(2131165786).setTag(0);
            } else {
                headerView.findViewById(2131165786).setVisibility(View.GONE);
            }

        } else {
            headerView.findViewById(2131165781).setVisibility(View.GONE);
        }

        if (cardInfo.schools != null && cardInfo.schools.size() > 0) {
            headerView.findViewById(2131165764).setVisibility(View.VISIBLE);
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
                headerView.findViewById(2131165769).setVisibility(View.VISIBLE);
                headerView.findViewById(2131165769).setOnClickListener(this);
                headerView.findViewById(2131165769).setTag(0);
            } else {
                headerView.findViewById(2131165769).setVisibility(View.GONE);
            }
        } else {
            headerView.findViewById(2131165764).setVisibility(View.GONE);
        }
    }

    private RelativeLayout work_cop, work_addr, work_phone, work_fax_num, work_email, work_qq, address, work_vx, work_email_we, work_phone_we, work_sina, work_phone_other;
    private TextView work_cop_tipV, work_addr_tipV, work_phone_tipV, work_fax_num_tipV, work_email_tipV, work_qq_tipV, address_tipV, work_vx_tipV, work_email_we_tipV, work_phone_we_tipV, work_sina_tipV, work_phone_other_tipV;

    /**
     * Each non-blank field is shown and counted, and the whole section is hidden when none is
     * present. Phone rows carry their number as a tag, so a click dials that number.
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
            headerView.findViewById(2131165638).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(2131165638).setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as fillContacts, applied to the company fields.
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
            headerView.findViewById(2131165619).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(2131165619).setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the local contacts for a phone number matching the given mobile
     * (with or without the +86 prefix) and returns that contact's name.
     */
    public String getContactNameByMobile(String mobile) {
        if (mobile == null || mobile.equals("")) {
            return null;
        }
        // Runs one data query per contact, so its cost grows with the size of the address book.
        // The first contact with a matching phone row wins, and its name may still be null if it
        // has no name row.
        try {
            Uri uri = Uri.parse("content://com.android.contacts/contacts");
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(uri, new String[]{"_id"}, null, null, null);
            try {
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
                            if ("vnd.android.cursor.item/name".equals(mimeType)) {
                                if (!TextUtils.isEmpty(data)) {
                                    uploads.name = data;
                                }
                                // Name rows can come before or after phone rows, so the match is
                                // decided only after all of a contact's rows have been read.
                                continue;
                            }
                            // A number matches with or without "+86" on either side. "+86"
                            // followed by the same digits as mobile matches, and so does the
                            // reverse.
                            if ("vnd.android.cursor.item/phone_v2".equals(mimeType)
                                    && !TextUtils.isEmpty(data) && !"null".equalsIgnoreCase(data)
                                    && (data.equals(mobile) || data.replace("+86", "").equals(mobile)
                                    || mobile.replace("+86", "").equals(data))) {
                                uploads.mobileList.add(data);
                            }
                        }
                        if (uploads.mobileList.size() > 0) {
                            return uploads.name;
                        }
                    } finally {
                        // Both cursors are closed in finally blocks, so the early return on a
                        // match also releases them.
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
     * Mode 0 confirms a call and puts the number as a String tag on the positive button. Modes 1
     * and 2 put an Integer tag there; the click handler reads it as unfollow (1) or follow (2).
     */
    private void showPopup(final String mobile, int i) {
        final View view = LayoutInflater.from(this).inflate(2130903200, null);
        view.findViewById(2131166006).setOnClickListener(this);
        view.findViewById(2131166005).setOnClickListener(this);
        TextView mobileV = (TextView) view.findViewById(2131166004);
        if (i == 0) {
            view.findViewById(2131166006).setTag(mobile);
            String txt = getString(2131428341);
            txt += mobile;
            SpannableString spannableString = new SpannableString(txt);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(2131296276));
            // The colour starts at character 6, which is meant to cover the appended number. The
            // prefix string must therefore be at least 6 characters long.
            spannableString.setSpan(span, 6, txt.length(), 0);
            mobileV.setText(spannableString);
            ((TextView) view.findViewById(2131166006)).setText(getString(2131428342));
        } else if (i == 1) {
            view.findViewById(2131166006).setTag(i);
            mobileV.setText(this.getString(2131428344));
        } else if (i == 2) {
            view.findViewById(2131166006).setTag(i);
            mobileV.setText(this.getString(2131428325));
            ((TextView) view.findViewById(2131166006)).setText(this.getString(2131428326));
        }
        // A single dialog is created lazily and reused; each call replaces its content.
        if (callDialog == null) {
            callDialog = new Dialog(this, 2131492886);
        }
        callDialog.setContentView(view);
        callDialog.show();
    }

    private TextView atreV;
    private ImageView atreHint;

    /**
     * -1 shows a text with a link and hides the follow, chat and share controls. Any other state
     * shows follow and chat; 0 and 2 draw the alternate icon, text and colour.
     */
    public void updateAttentionView(int state) {

        TextView party_desc = (TextView) findViewById(2131165560);
        if (state == -1) {
            party_desc.setVisibility(View.VISIBLE);
            String tip = getString(2131428084);
            Spannable sp = new SpannableStringBuilder(tip);
            // Both spans start at character 11 of the tip, so the tip must be at least 11
            // characters long.
            sp.setSpan(new BackgroundColorSpan(Color.WHITE), 11, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The click is handled in onClick instead of by opening the empty URL. The span is
            // drawn without an underline, and LinkMovementMethod below is needed for the click to
            // fire.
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
                    ds.setColor(context.getResources().getColor(2131296275));
                    ds.setUnderlineText(false);
                }
            };

            sp.setSpan(span, 11, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            party_desc.setText(sp);
            party_desc.setMovementMethod(LinkMovementMethod.getInstance());
            findViewById(2131165561).setVisibility(View.GONE);
            findViewById(2131165564).setVisibility(View.GONE);
            findViewById(2131165566).setVisibility(View.GONE);
            findViewById(2131165566).setVisibility(View.GONE);

        } else {
            party_desc.setVisibility(View.GONE);
            findViewById(2131165561).setVisibility(View.VISIBLE);
            findViewById(2131165564).setVisibility(View.VISIBLE);
            findViewById(2131165565).setVisibility(View.GONE);

            findViewById(2131165561).setOnClickListener(this);
            findViewById(2131165564).setOnClickListener(this);

            int drawable = 2130838068;
            atreV.setTextColor(getResources().getColor(2131296277));
            atreV.setText(getString(2131428073));
            if (state == 0 || state == 2) {
                drawable = 2130838147;
                atreV.setText(this.getString(2131427836));
                atreV.setTextColor(getResources().getColor(2131296270));
            }
            atreHint.setBackgroundResource(drawable);
        }

    }

    /**
     * Action 0 follows and action 1 unfollows; any other action leaves requestUrl unset. The
     * request is skipped until a card has been loaded.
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
        // Registered here and unregistered in onDestroy, so EventBus never holds this activity
        // after it is destroyed. Methods named onEventMainThread are delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The hashCode check keeps only selections that this screen asked for; onFifthAction and the
     * appraise button pass this.hashCode() as the request tag. Index 1 shares an invite and index
     * 2 shares the contact card, to a circle or to a single friend.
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

    /**
     * Only the new target is stored; the card shown is not reloaded here.
     */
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
     * When chat is not allowed: msgflag 0 offers to follow first (popup mode 2), and 1 or 2 show a
     * toast. uid is sent as an int, with -3 if it does not parse.
     */
    private void openChat() {
        if (cardInfo != null) {
            if (checkMsgFlag(cardInfo.msgflag)) {
                Intent chatIntent = new Intent(this, PointChatActivity.class);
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
                Toast.makeText(this, this.cardInfo.name + getString(2131428328), Toast.LENGTH_SHORT).show();
            } else if (this.cardInfo.msgflag == 2) {
                Toast.makeText(this, this.cardInfo.name + getString(2131428329), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * msgflag 0 needs attention 0 or 2; 1 needs the same plus a positive badge_num; 2 needs
     * attention 2. Any other value refuses.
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

    /**
     * Called after Weibo authorisation, to share the card it was about to share.
     */
    @Override
    public void onSuccess() {
        ShareContentHolder holder = new ShareContentHolder();
        holder.superCard = this.cardInfo;
        ShareController.getInstance().restoreWeiboAuthAndShare(this, ShareController.ShareContentType.SUPER_CARD, holder, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so data is non-null in the cases below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    // the impression is on the server: the card reloads it with its id and count
                    loadCardInfo();
                    break;
                case 12: {
                    ArrayList<String> labels = data.getStringArrayListExtra("data");
                    if (labels != null && labels.size() > 0) {
                        impressionLabels.clear();
                        // Removing at i shifts the next element into slot i, so i-- makes the loop
                        // check it instead of skipping it. The labels are rebuilt from the entries
                        // that remain, which keeps both lists aligned.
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
                        ImageLoadHelper.displayImageOrDefault(imgPath, coverView, 2130838142);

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
                case 19:
                    try {
                        if (InfoMethod.getSavedCameraUri((Context) this) != null) {
                            // The camera result goes to crop, and the cropped image comes back as
                            // request 18.
                            infoMethod.startCrop(InfoMethod.getSavedCameraUri((Context) this), this, 18);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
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
                case 41: {
                    int index = data.getIntExtra("position", -1);
                    // The index is bounds-checked before the photo at that position is removed.
                    if (index >= 0 && index < cardInfo.photos.size()) {
                        cardInfo.photos.remove(index);
                        fillPhotos();
                    }
                    break;
                }
                case 32973:
                    Navigator.showToast(this, "32937");
                    WeiboHelper.onActivityResult(this, requestCode, resultCode, data);
                    break;
            }
        }

    }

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
            case 2131165550:
            case 2131165552:
                startActivityForResult(new Intent(this, DianpinActivity.class).putExtra("target", StringUtils.toInt(uid)), 13);
                break;
            case 2131165551:
                if (isSelf()) {
                    // Index 1 makes the returned selection share an invite (see
                    // onEventMainThread).
                    ActivityLauncher.startSearchFriendsWithGroupForResult(this, "选择机友", this.hashCode(), false, false, 1);
                } else {
                    // Only attention 2 may add an appraisal; anything else shows a toast.
                    if (cardInfo.attention == 2) {
                        startActivityForResult(new Intent(this, AddDianpingActivity.class).putExtra("requestCode", 13).putExtra("tid",
                                StringUtils.toInt(uid)), 13);
                    } else {
                        Toast.makeText(SuperCardActivity.this, "互相关注的好友才能评价", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2131165555: {
                ArrayList<String> l = new ArrayList<>();
                ArrayList<String> id = new ArrayList<>();
                for (int i = 0; i < cardInfo.impression.size(); i++) {
                    l.add(cardInfo.impression.get(i).label);
                    id.add(cardInfo.impression.get(i).id);
                }
                startActivityForResult(new Intent(this, EditHobbyTagsActivity.class).putExtra("list", l).putExtra("ids", id).putExtra("from", 6).putExtra("uid", uid), 12);
                break;
            }
            case 2131165557:
            case 2131165631:
            case 2131165653:
            case 2131165654:
            case 2131165656: {
                // A number stored as the view's tag takes precedence; otherwise the card's mobile
                // is used.
                String mobile = (String) v.getTag();
                if (!InfoMethod.isValidText(mobile)) {
                    mobile = cardInfo.mobile;
                }
                if (InfoMethod.isValidText(mobile)) {
                    callNumber(mobile);
                }
                break;
            }
            // Attention -1 and -3 refuse with a toast, 0 and 2 ask to confirm an unfollow, and 1
            // and -2 follow at once.
            case 2131165561: {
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
            case 2131165564:
                openChat();
                break;
            case 2131165565:
                startActivity(new Intent(this, EditSuperCardActivity.class));
                break;
            case 2131165566:
                showRecommendShare();
                break;
            case 2131165583:
                ActivityLauncher.startRecMoreCircle(this, uid, "参与" + getString(2131428343));
                break;
            case 2131165593:
                startActivity(new Intent(this, ShowPhotosActivity.class).putExtra("uid", uid).putExtra("show", true));
                break;
            case 2131165610:
                if (((Integer) v.getTag()) == 0) {
                    v.setTag(1);
                    ((ImageView) headerView.findViewById(2131165611)).setBackgroundResource(2130837661);
                    sign.setMaxLines(50);
                } else {
                    v.setTag(0);
                    ((ImageView) headerView.findViewById(2131165611)).setBackgroundResource(2130837662);
                    sign.setMaxLines(3);
                }

                fillTagLists();
                break;
            case 2131165612: {
                int number = (Integer) v.getTag();
                Intent i = new Intent(SuperCardActivity.this, MinePeopleListActivity.class).putExtra("tag", 6).putExtra("number", number)
                        .putExtra("uid", uid);
                startActivity(i);
                break;
            }
            case 2131165660:
                if (isSelf()) {
                    ActivityLauncher.startUserFeedType4(context);
                } else {
                    ActivityLauncher.startUserFeed(context, uid, "TA");
                }
                break;
            case 2131165674: {
                DynamicInfo info = new DynamicInfo();
                info.hot = cardInfo.heat;
                info.setApproval_num(cardInfo.praisenumber);
                info.setOutsite_num(cardInfo.outsitenum);
                info.setView_num(cardInfo.viewnum);
                info.setRepost_num(cardInfo.repostnum);
                DialogHelper.getInstance(this).showDynamicInfoDialogWithType(this, info, screenWidth, 1);
                break;
            }
            case 2131165676:
                if (cardInfo.approval_state == 0) {
                    infoMethod.submitApproval(this, this, uid, 4, cardInfo.approval_state, uid, null, null, 0);
                    // The approved state is set before the server answers, so a second tap shows
                    // the toast instead of sending again.
                    cardInfo.approval_state = 1;
                    updateApproval();
                } else {
                    Toast.makeText(this, getString(2131427708), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2131165683:
                // Tag 3 and tag 0 are the two states of a tag list's expand toggle. The new value
                // is read back by initLinkedView when fillTagLists runs again.
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(2130837661);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(2130837662);
                }
                fillTagLists();
                break;
            case 2131165688:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(2130837661);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(2130837662);
                }
                fillTagLists();
                break;
            case 2131165698:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(2130837661);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(2130837662);
                }
                fillTagLists();
                break;
            case 2131165703:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(2130837661);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(2130837662);
                }
                fillTagLists();
                break;
            case 2131165708:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(2130837661);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(2130837662);
                }
                fillTagLists();
                break;
            case 2131165769:
                if (((Integer) v.getTag()) == 0) {
                    v.setTag(1);
                    ((ImageView) v).setImageResource(2130837661);
                    this.schoolV.setMaxLines(100);
                } else {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(2130837662);
                    schoolV.setMaxLines(12);
                }

                fillTagLists();
                break;
            case 2131165775:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(2130837661);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(2130837662);
                }
                fillTagLists();
                break;
            case 2131165780:
                if (((Integer) v.getTag()) == 3) {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(2130837661);
                } else {
                    v.setTag(3);
                    ((ImageView) v).setImageResource(2130837662);
                }
                fillTagLists();
                break;
            case 2131165786:
                if (((Integer) v.getTag()) == 0) {
                    v.setTag(1);
                    ((ImageView) v).setImageResource(2130837661);
                    this.companyV.setMaxLines(100);
                } else {
                    v.setTag(0);
                    ((ImageView) v).setImageResource(2130837662);
                    companyV.setMaxLines(12);
                }
                fillTagLists();
                break;
            case 2131166005:
                callDialog.dismiss();
                break;
            case 2131166006: {
                Object tag = v.getTag();
                // An Integer tag comes from popup modes 1 and 2, and a String tag is a number to
                // dial.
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
            case 2131166841:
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
            case 2131166896:
                finish();
                break;
            case 2131166898:
                new SuperRelationManageDialog(this, this, this.uid, this.cardInfo, listView).show();
                break;
            case 2131167087:
                infoMethod.takePhoto(this, 19);
                break;
        }
    }

}
