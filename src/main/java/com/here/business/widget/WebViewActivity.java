/*
 * Activity that shows a web page in a WebView and, when opened as a banner share, lets the user
 * share that banner. Callers use start for a plain URL, or startWithBanner to also pass a type and
 * a SearchBanner as extras. initView reads these extras and loads the page, and initData sets the
 * title and share visibility from the banner. initListener wires the share button only for the
 * BANER_SHARE type. Share results come back through EventBus friend or circle picks, through
 * onActivityResult for Weibo, and through the LoginCallback onSuccess.
 */
package com.here.business.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.SearchFriends.SearchBanner;
import com.here.business.component.ShareContentHolder;
import com.here.business.component.ShareController;
import com.here.business.component.ShareController.ShareContentType;
import com.here.business.dialog.RecommendShareDialog.SHARE_TYPE;
import com.here.business.wrapper.CircleFriendshipItem;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.WeiboHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, LoginCallback {

    /**
     * Reset to false in initView; shareBanner does nothing until it is true.
     */
    public boolean pageLoaded = false;

    /**
     * Overwritten from the WEBVIEW_WEB_TYPE extra. "BANER_SHARE" turns on sharing. Intents from
     * start carry no type, so the value becomes null and every equals check then fails.
     */
    private String webType = "";

    private String pageUrl;

    private WebView webView;

    private LinearLayout shareLayout;
    private ImageView shareIcon;

    // 分享时用到的entity
    private SearchBanner banner;
    private IWXAPI wxApi;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEBVIEW_WEB_URL", url);
        context.startActivity(intent);
    }

    /**
     * The banner must be Serializable, because initView reads it back with getSerializableExtra.
     */
    public static void startWithBanner(Context context, String webType, String url, SearchBanner banner) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEBVIEW_WEB_URL", url);
        intent.putExtra("WEBVIEW_WEB_TYPE", webType);
        intent.putExtra("WEBVIEW_WEB_ENTITY", banner);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy, and onEventMainThread receives
        // events only while registered.
        EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");

        // 初始化微信api
        WXShareHelper.getApi(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.layout_webview);
        webView = (WebView) findViewById(R.id.web_view_content);
        pageLoaded = false;
        Intent intent = getIntent();
        if (intent != null) {
            webType = intent.getStringExtra("WEBVIEW_WEB_TYPE");
            pageUrl = intent.getStringExtra("WEBVIEW_WEB_URL");
            // The banner extra is read only for the BANER_SHARE type, so banner stays null
            // otherwise.
            if ("BANER_SHARE".equals(webType)) {
                banner = (SearchBanner) intent.getSerializableExtra("WEBVIEW_WEB_ENTITY");
            }
        }

        // urls without a scheme are opened as http
        if (!TextUtils.isEmpty(pageUrl) && pageUrl.startsWith("http://")
                || !TextUtils.isEmpty(pageUrl) && pageUrl.startsWith("https://")) {
        } else if (!TextUtils.isEmpty(pageUrl)) {
            // A null or empty url skips both branches and reaches loadUrl unchanged.
            pageUrl = "http://" + pageUrl;
        }

        showProgressDialog();
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewSslClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The normalized url goes through ApiBase.apply before it is loaded.
        webView.loadUrl(com.here.business.utils.ApiBase.apply(pageUrl));

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.title_bar).setVisibility(View.VISIBLE);

        shareLayout = (LinearLayout) findViewById(R.id.common_title_icon_container);
        shareIcon = (ImageView) findViewById(R.id.common_title_icon);

        TextView tvTitle = (TextView) findViewById(R.id.title_center_text);
        // A banner whose title matches the new-contact string hides the share container. With no
        // banner or no title, the title text and the container keep their layout state.
        if (banner != null && banner.title != null) {
            tvTitle.setText(banner.title);
            if (getString(R.string.you_have_new_contact).equals(banner.title)) {
                shareLayout.setVisibility(View.GONE);
            } else {
                shareLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListener() {
        if ("BANER_SHARE".equals(webType)) {
            shareLayout.setOnClickListener(this);
            shareIcon.setVisibility(View.VISIBLE);
            shareIcon.setImageResource(R.drawable.media_weibo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Only successful results with request code 32973 are handed to WeiboHelper. Other
            // codes and cancelled results are dropped.
            case 32973:
                WeiboHelper.onActivityResult(activity, requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_title_icon_container:
            shareBanner();
            break;

        default:
            break;
        }
    }

    private void shareBanner() {

        // Requires both a loaded page and the banner type; otherwise the tap is ignored.
        if (pageLoaded && "BANER_SHARE".equals(webType)) {

            ShareContentHolder scContent = new ShareContentHolder();
            scContent.banner = banner;
            ShareController.getInstance().showShareDialog(this, ShareContentType.URL, scContent,
                    SHARE_TYPE.SUPER_CONTACT, wxApi, this);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted CircleFriendshipItem. item.type is
     * compared with this activity's hashCode, so only picks made for this screen are shared. When
     * both a circle and a friendship are set, the circle wins.
     */
    public void onEventMainThread(CircleFriendshipItem item) {
        if ("BANER_SHARE".equals(webType)) {

            ShareContentHolder scContent = new ShareContentHolder();
            scContent.banner = banner;

            if (this.hashCode() == item.type) {
                if (item.circle != null) {
                    ShareController.getInstance().shareToCircle(this, item.circle, ShareContentType.URL,
                            scContent);
                } else if (item.friendship != null) {
                    ShareController.getInstance().shareToUser(this, item.friendship, ShareContentType.URL,
                            scContent);
                }
            }
        }
    }

    @Override
    public void onSuccess() {
        if ("BANER_SHARE".equals(webType)) {
            ShareContentHolder scContent = new ShareContentHolder();
            scContent.banner = banner;
            ShareController.getInstance().restoreWeiboAuthAndShare(this, ShareContentType.URL,
                    scContent, this);
        }
    }
}
