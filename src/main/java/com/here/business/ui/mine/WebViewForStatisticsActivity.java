/*
 * Shows a web page whose address arrives in the launching intent, and lets the user share it
 * through a dialog whose choices call back into the rec methods below. findViewById must run
 * before processLogic, because processLogic loads the page into the WebView that findViewById
 * looks up. processLogic then calls init, which creates the WX API that both WX share paths use.
 * The Weibo path reuses a token stored as JSON on the logged-in User, or else starts
 * authorization. When authorization completes, the token is saved and recSinaWeibo runs again, and
 * the SSO result reaches this screen through onActivityResult.
 */
package com.here.business.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.here.business.R;
import com.here.business.api.URLs;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.User;
import com.here.business.common.ThreadPoolManager;
import com.here.business.common.UIHelper;
import com.here.business.dialog.BaseLoadingDialog;
import com.here.business.dialog.RecommendShareDialog;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.signinwith.AccessTokenKeeper;
import com.here.business.ui.signinwith.ShareUitls;
import com.here.business.ui.signinwith.SinaWeiboHelper;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewForStatisticsActivity extends BaseActivity implements
        RecommendShareDialog.MobileRecommendListener,
        SinaWeiboHelper.WeiboSinaAuthCallBackLisener {

    /**
     * Intent extra keys read in processLogic: the page URL, the uid being shared, and a serialized
     * SuperCardFirstResult.
     */
    public static final java.lang.String WEB_UIR = "TYPE_WEB_UIR";
    public static final java.lang.String WEB_UID = "TYPE_WEB_UID";
    public static final java.lang.String WEB_SUPER_CARD = "TYPE_WEB_SUPER_CARD";
    private ImageView _mMainHeadSupercard;
    private TextView _mMainHeadTitleSupercard;
    private RelativeLayout _mRelativeLayoutLeft;
    /**
     * Set from the intent and may be null. It is the shared uid in every share call and the source
     * of the thumbnail photo, and it is compared with the logged-in uid to pick the 0/1 flag.
     */
    public java.lang.String mUID;
    public java.lang.String mURI;
    /**
     * Only a non-null card lets shareWebpage share anything, and its name builds the share title.
     */
    public SuperCardFirstResult mSuperCard;
    private WebView wView;

    public static final java.lang.String TAG = "WebViewForStatisticsActivity";
    /**
     * Created in init; both WX share methods dereference it, so init must have run before the
     * share dialog is used.
     */
    private IWXAPI _mWxapi;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mine_invitefirendsdetails);
    }

    @Override
    protected void processLogic() {

        Intent intent = this.getIntent();

        // A missing extra leaves its field null. A missing URI only skips loading: the settings
        // and init still run.
        if (intent != null) {
            mURI = intent.getStringExtra(WEB_UIR);
            mUID = intent.getStringExtra(WEB_UID);
            mSuperCard = (SuperCardFirstResult) intent
                    .getSerializableExtra(WEB_SUPER_CARD);
        }
        if (!TextUtils.isEmpty(mURI)) {
            // wView is assigned in findViewById, which must already have run.
            wView.loadUrl(mURI);
        }
        wView.getSettings().setBuiltInZoomControls(true);
        wView.getSettings().setJavaScriptEnabled(true);
        init();
    }

    private void init() {
        _mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        _mWxapi.registerApp("YOUR_WX_APP_ID");
        WXShareHelper.getApi(this);
    }

    @Override
    protected void findViewById() {
        wView = (WebView) this.findViewById(R.id.webView1);
        _mRelativeLayoutLeft = (RelativeLayout) this
                .findViewById(R.id.main_head_title_ll_left);
        _mMainHeadSupercard = (ImageView) this
                .findViewById(R.id.main_head_supercard);
        _mMainHeadTitleSupercard = (TextView) this
                .findViewById(R.id.main_head_title_supercard);
        // The left header area acts as a back button that closes this screen.
        _mRelativeLayoutLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        _mRelativeLayoutLeft.setVisibility(View.VISIBLE);
        _mMainHeadSupercard.setVisibility(View.VISIBLE);
        _mMainHeadTitleSupercard.setVisibility(View.VISIBLE);
        _mMainHeadSupercard.setImageResource(R.drawable.back);
        _mMainHeadTitleSupercard.setText(R.string.back);
        TextView mIvMore = (TextView) findViewById(R.id.main_head_title_publish);
        mIvMore.setText("分享");
        mIvMore.setVisibility(View.VISIBLE);
        // Each tap builds a new WEBVIEW-type dialog with this activity as its listener, so the
        // dialog's choices reach the MobileRecommendListener methods below.
        mIvMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecommendShareDialog _mRecShareDialog = new RecommendShareDialog(
                        context, RecommendShareDialog.SHARE_TYPE.WEBVIEW);
                _mRecShareDialog
                        .setTitle(context.getString(R.string.recommend_title));
                _mRecShareDialog
                        .setListener(WebViewForStatisticsActivity.this);
                _mRecShareDialog.show();
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with this request code is passed on. SinaWeiboHelper hands it to the
        // SsoHandler kept from showAuth; other codes and cancelled results are dropped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // 新浪微博 SSO 授权回调
            case 32973:
                LogUtils.i("publish", "weibo onActivityResult requestCode:"
                        + requestCode + " resultCode:" + resultCode);
                SinaWeiboHelper.authorizeCallBack(this, requestCode,
                        resultCode, data);
                break;
            }
        }
    }

    @Override
    public void recSinaWeibo() {
        @SuppressWarnings("unused")
        Map<java.lang.String, java.lang.String> result = new HashMap<java.lang.String, java.lang.String>();
        User user = appContext.getLoginInfo();
        // With no stored token JSON, authorization runs first. onSinaWeiboAuthComplete then saves
        // the token and calls this method again, which lands in the else branch.
        if (user.getSinaJson() == null || user.getSinaJson().equals("")) {
            SinaWeiboHelper.showAuth(this, this);
        } else {
            TypeToken<Map<java.lang.String, java.lang.String>> tt = new TypeToken<Map<java.lang.String, java.lang.String>>() {
            };
            // The keys platToken, platExpiresIn and platId match what onSinaWeiboAuthComplete
            // writes. platExpiresIn holds the expiry time as a decimal string, which Long.valueOf
            // parses back.
            Map<java.lang.String, java.lang.String> jsonData = GsonUtils.fromJson(
                    user.getSinaJson(), tt);
            Oauth2AccessToken mAccessToken = new Oauth2AccessToken();
            mAccessToken.setToken(jsonData.get("platToken"));
            mAccessToken.setExpiresTime(Long.valueOf((jsonData
                    .get("platExpiresIn"))));
            mAccessToken.setUid(jsonData.get("platId"));
            // An invalid token ends here, with no message and no new authorization.
            if (mAccessToken.isSessionValid()) {
                // These are the last six ShareToOther parameters: platform id, token, "1", "4",
                // the shared uid and "0". weiboShareStep2 appends them after its own six fixed
                // values.
                java.lang.String[] result1 = { jsonData.get("platId"),
                        jsonData.get("platToken"), "1", "4", mUID, "0" };
                new WeiboDialog(this, R.string.recommend_are_sharing,
                        R.string.recommend_are_sharing_failed)
                        .execute(result1);

            }
        }
    }

    @Override
    public void onSinaWeiboAuthComplete() {
        // Reads back the token that SinaAuthListener kept through AccessTokenKeeper.
        Oauth2AccessToken mAccessToken = AccessTokenKeeper
                .readAccessToken(this);
        LogUtils.i(TAG,
                "onSinaWeiboAuthComplete platid:" + mAccessToken.getUid());

        try {
            java.lang.String platId = mAccessToken.getUid();
            java.lang.String platToken = mAccessToken.getToken();
            java.lang.String platExpiresIn = "" + mAccessToken.getExpiresTime();
            Map<java.lang.String, java.lang.String> jsonData = new HashMap<java.lang.String, java.lang.String>();
            jsonData.put("platId", platId);
            jsonData.put("platToken", platToken);
            jsonData.put("platExpiresIn", platExpiresIn);
            User user = appContext.getLoginInfo();
            // The save must happen before recSinaWeibo, because that call re-reads getSinaJson,
            // and an empty value would start authorization again.
            user.setSinaJson(GsonUtils.toJson(jsonData));
            appContext.saveLoginInfo(user);
            recSinaWeibo();
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }

    }

    /**
     * Runs the ShareToOther call behind a loading dialog that uses the given progress and error
     * message ids.
     */
    public class WeiboDialog extends
            BaseLoadingDialog<java.lang.String, java.lang.String[]> {
        public WeiboDialog(Activity activity, int msg_in_progress,
                int msg_in_error) {
            super(activity, msg_in_progress, msg_in_error);
        }

        @Override
        public java.lang.String[] doInBackground(java.lang.String... params) {
            // A one-element array, so the reply fits the String[] result type. If weiboShareStep2
            // throws, the slot stays null.
            java.lang.String[] res = new java.lang.String[1];
            try {
                res[0] = ShareUitls.weiboShareStep2(params);
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
            return res;
        }

        @Override
        public void doStuffWithResult(java.lang.String[] result) {
            try {

                System.out.println("result=" + result[0]);
                // The reply's "result" field holds JSON text, which is parsed a second time. For
                // {"result":"{\"msg\":\"ok\"}"} the toast shows ok. A null or malformed reply
                // throws here, is logged, and produces no toast.
                JSONObject jo = new JSONObject(result[0]);
                JSONObject jsonData = new JSONObject(jo.getString("result"));
                java.lang.String msg = JSONUtils.getString(jsonData, "msg", "");
                UIHelper.ToastMessage(mActivity, msg);
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Loading dialog for WX sharing. Its Boolean parameter is sendToOne: true from
     * recWXFriendCircle and false from recWXFriend. The share result is ignored.
     */
    public class WXShareDialog extends
            BaseLoadingDialog<Boolean, Boolean> {

        public WXShareDialog(Activity activity, int msg_in_progress,
                int msg_in_error) {
            super(activity, msg_in_progress, msg_in_error);
        }

        @Override
        public Boolean doInBackground(Boolean... params) {
            // shareWebpage downloads the thumbnail over the network before it shares.
            return shareWebpage(params[0]);
        }

        @Override
        public void doStuffWithResult(Boolean result) {
        }
    }

    @Override
    public void recWXFriendCircle() {
        if (!_mWxapi.isWXAppInstalled()) {
            UIHelper.ToastMessage(context, getString(
                    R.string.havevein_send_invite_wx_cf_no_install));
            return;
        }
        // WX apps below this support level get no share and no message.
        if (_mWxapi.getWXAppSupportAPI() >= 0x21020001) {
            new WXShareDialog(mActivity, R.string.operating_report_process,
                    R.string.operating_del_failed).execute(true);
        }

    }

    // /调用微信统计程序，数据访问
    public void WXTongJiData() {
        // Posts a ShareToOther record on the thread pool, with empty platform id and token.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // 分享的不是本人时为1
                Integer resInt = 0;
                // The flag is 1 only when mUID is set and differs from the logged-in uid. For
                // example, mUID "42" with login uid 7 gives 1, and a null mUID gives 0.
                if (null != mUID && !mUID.equals(appContext.getLoginUid() + ""))
                    resInt = 1;
                java.lang.String[] data = { "", "", "4", resInt + "", mUID, "0" };
                ShareUitls.weiboShareStep2(data);
            }
        });
    }

    /**
     * Returns false without sharing when mSuperCard is null; otherwise returns WXShareHelper's
     * result.
     */
    protected boolean shareWebpage(boolean sendToOne) {
        boolean ret = false;
        if (null != mSuperCard) {
            StringBuilder initTitle = new StringBuilder();
            // The title is the card name plus a fixed suffix, the description is fixed site text,
            // and the link is mURI.
            initTitle.append(mSuperCard.name);
            initTitle.append("的人脉资产");
            StringBuffer mShareWechat = new StringBuffer();
            mShareWechat.append("www.app.example");
            java.lang.String detailUrl = mURI;
            java.lang.String imgurl = URLs.getPhoto(mUID, "s");
            Bitmap thumbBmp = null;
            // A bad URL or a download error leaves thumbBmp null, and null is then passed as the
            // thumbnail while the share still goes ahead.
            try {
                thumbBmp = BitmapFactory.decodeStream((new URL(com.here.business.utils.ApiBase.apply(imgurl)))
                        .openStream());
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }
            Integer resInt = 0;
            if (null != mUID && !mUID.equals(appContext.getLoginUid() + ""))
                resInt = 1;
            // The last argument joins the flag and the uid with a comma, for example "1,42", or
            // "0,null" when mUID is null.
            ret = WXShareHelper
                    .shareWebpage(context, sendToOne, detailUrl,
                            initTitle.toString(), mShareWechat.toString(),
                            thumbBmp, resInt + "," + mUID);
        }
        return ret;
    }

    @Override
    public void recWXFriend() {
        if (!_mWxapi.isWXAppInstalled()) {
            UIHelper.ToastMessage(context, getString(
                    R.string.havevein_send_invite_wx_cf_no_install));
            return;
        }
        // Unlike the circle path, this path makes no support-level check before sharing to a
        // friend.
        new WXShareDialog(mActivity, R.string.operating_report_process,
                R.string.operating_del_failed).execute(false);
    }

    @Override
    public void recDmMyCirlses() {

    }

    @Override
    public void recDmContacts() {

    }

    @Override
    public void recMobile() {
        // 调用系统短信程序
        Uri uri = Uri.parse("smsto:");
        // Opens the SMS composer with no recipient and the page URL as the message body.
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        java.lang.String content = mURI;
        it.putExtra("sms_body", content);
        context.startActivity(it);
    }

    @Override
    public void recDmMyFeed() {

    }
}
