/*
 * Shows the app's about screen and checks a server for a newer release. initData looks up the
 * views, initListener reads the stored server version and sets the update label, and onCreate
 * binds the header and link listeners. Tapping the check-update header hands this object to a
 * shared thread pool. There, run posts a version request, stores the server's version in
 * preferences and, when that version is newer than the built-in 2.02, sends a what=11 message
 * holding a NewVersionItem to the handler. The newVersion field carries that result on to
 * sendDownloadBroadcast.
 */
package com.here.business.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.ConfigStore;
import com.here.business.R;
import com.here.business.bean.NewVersionItem;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchFriends;
import com.here.business.common.CpuThreadPool;
import com.here.business.common.Navigator;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.DownloadDialogActivity;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.NetUtil;
import com.here.business.widget.WebViewActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class MineAboutDemaiActivity extends BaseActivity implements
        View.OnClickListener, Runnable {
    /**
     * Used both as the page opened by the feedback entry and as the banner value passed along with
     * it.
     */
    public static String feedbackUrl = "http://service.example/index.php?r=index/addfeedback&uid=1&app=1&ver=123&"
            + "device=123&phone_model=123&phone_system=123";// 意见反馈横幅收集的信息
    private RelativeLayout headerLayout = null;
    public TextView titleText;
    public TextView versionText;
    public TextView copyrightText;
    public TextView activeView;
    private TextView versionCodeView;

    private String savedVersion;
    private TextView updateStatusView;
    /**
     * MineAboutHandler receives the update-found message that run posts from the pool thread.
     */
    private Handler handler = new MineAboutHandler(this);
    /**
     * Written by run on the pool thread and read by sendDownloadBroadcast; it stays null until a
     * non-empty response has been parsed.
     */
    NewVersionItem newVersion;

    private void showVersionInfo() {
        titleText.setText(R.string.about_app_text);
        versionText.setText(getString(R.string.current_version_text)
                + appContext.getVersionName());
    }

    /**
     * headerLayout and activeView are assigned in initData, so this must run after it or
     * setOnClickListener hits a null field.
     */
    private void bindListeners() {
        headerLayout.setOnClickListener(this);
        activeView.setOnClickListener(this);
    }

    private void showBackButton() {
        findViewById(R.id.header_left_iv).setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping anywhere on the header closes the screen through Navigator.
            case R.id.header_layout:
                Navigator.finishActivity((Activity) context);
                break;

            case R.id.text_active_about:
                String urlString = "http://company.example/about/active";
                WebViewActivity.start(this, urlString);
                break;

            case R.id.send_suggest_layout :
                SearchFriends.SearchBanner banner = new SearchFriends().new SearchBanner();
                banner.title = getString(R.string.support_text);
                banner.value = feedbackUrl;
                WebViewActivity.startWithBanner(MineAboutDemaiActivity.this,
                        "BANER_SHARE", feedbackUrl, banner);
                break;

            // The test on the constant string always passes, so each tap starts a new background
            // check.
            case R.id.header_check_update :
                if (!TextUtils.isEmpty("2.02")) {
                    checkForUpdate();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs this activity's run method on the CpuThreadPool instance instead of the calling thread.
     */
    public void checkForUpdate() {

        CpuThreadPool.getInstance().execute(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBackButton();
        bindListeners();
        showVersionInfo();

    }

    @Override
    protected void initView() {
        setContentView(R.layout.about_demai);

    }

    @Override
    protected void initData() {
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        titleText = (TextView) findViewById(R.id.headText);
        findViewById(R.id.header_check_update).setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.current_version_text);
        copyrightText = (TextView) findViewById(R.id.copyright_text);
        activeView = (TextView) findViewById(R.id.text_active_about);
        versionCodeView = (TextView) findViewById(R.id.header_version_code);
        versionCodeView.setText("v" + AppContext.getInstance().getVersionName());
        updateStatusView = (TextView) findViewById(R.id.header_update_text);
        findViewById(R.id.send_suggest_layout).setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // Falls back to 2.02 when no server version has been stored yet, so the comparison gives 0
        // and the label reads as up to date.
        savedVersion = preferences.getString(
                ConfigStore.SERVER_VERSION_CODE_KEY,
                "2.02");
        updateVersionStatus();
    }

    private void updateVersionStatus() {
        if (!TextUtils
                .isEmpty("2.02")
                && !TextUtils.isEmpty(savedVersion)) {
            // The comparison is by string, character by character. Against a stored 2.10, the
            // third character 0 sorts before 1, so the result is negative and the label offers an
            // update. An equal or smaller stored value shows up to date.
            if ("2.02".compareTo(savedVersion) >= 0) {
                updateStatusView.setText("已是最新版本");
            } else {
                updateStatusView.setText("可更新");
            }
        }

    }

    /**
     * Puts newVersion in the broadcast under DownloadDialogActivity's extra key, so the broadcast
     * only carries data after run has parsed a response.
     */
    protected void sendDownloadBroadcast() {// 发送Download的广播
        Intent downloadIntent = new Intent(
                "com.jiyu.message.notification_download");
        downloadIntent.putExtra(DownloadDialogActivity.BEAN_EXTRA_KEY,
                newVersion);
        downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendBroadcast(downloadIntent);
    }

    @Override
    public void run() {

        try {

            // Without a network the check ends here and no message reaches the handler.
            if (!NetUtil.isNetworkAvailable(MineAboutDemaiActivity.this)) {
                return;
            }
            RequestVo vo = new RequestVo();
            vo.context = context;
            vo.url = "http://api.service.example/getnewversion";
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Requires a logged-in user, since the token and uid are read from getLoginUser.
            params.put("apptoken", appContext.getLoginUser().getToken());
            params.put("uid", appContext.getLoginUser().getUid());
            params.put("client_info", RequestVo.getClientInfo());
            vo.params = params;
            String result = (String) HttpUtil.post(vo);
            if (!TextUtils.isEmpty(result)) {
                JSONObject response = new JSONObject(result);
                newVersion = new NewVersionItem();
                newVersion.setVersionName(JSONUtils.getString(response,
                        "version", "2.02"));
                // The same version field is read twice: kept as text for the name and parsed as a
                // double for the numeric comparison, e.g. 2.1 later beats the local 2.02. Text
                // that is not a number makes parseDouble throw, and the catch below ends the run.
                newVersion.setVersionCode(Double.parseDouble(JSONUtils
                        .getString(response, "version",
                                "2.02")));
                newVersion.setDownloadUrl(JSONUtils.getString(response,
                        "apkurl", ""));
                newVersion.setDownloadUrl(newVersion.getDownloadUrl());

                // Default file name built from the parsed code, e.g. version 2.02 gives
                // /jiyu2.02.apk.
                String defaultPath = "/jiyu" + newVersion.getVersionCode()
                        + ".apk";
                if (!TextUtils.isEmpty(newVersion.getDownloadUrl())
                        && newVersion.getDownloadUrl().contains(".apk")) {
                    defaultPath = newVersion.getDownloadUrl().substring(
                            newVersion.getDownloadUrl().lastIndexOf('/'));
                }
                newVersion.setPath(getSdcardPath() + defaultPath);
                newVersion.setUpdateLog(JSONUtils.getString(response,
                        "description", ""));
                // Stores the server version so that updateVersionStatus on a later visit can
                // compare it with the built-in one.
                preferences
                        .edit()
                        .putString(
                                ConfigStore.SERVER_VERSION_CODE_KEY,
                                JSONUtils.getString(response, "version",
                                        "2.02"))
                        .apply();
            }
            if (newVersion != null) {
                newVersion.getVersionName();
                String localVersion = "2.02";
                // Notifies only when the server's numeric version is strictly greater than 2.02;
                // an equal version sends nothing.
                if (Double.parseDouble(localVersion) < newVersion
                        .getVersionCode()) {
                    Message msg = Message.obtain();
                    msg.what = 11;
                    msg.obj = newVersion;
                    handler.sendMessage(msg);
                }

            }

        } catch (Exception e) {

        }
    }
}
