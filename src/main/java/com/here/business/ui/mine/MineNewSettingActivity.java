/*
 * A settings hub that sends each row to a child screen, shows a newer server version when one is
 * stored, and runs logout through a confirm dialog. The "flag" and "status" extras received at
 * launch are forwarded to the account screens, with flag parsed to an int. MineNewMsgActivity is
 * reused for three rows, with tag 0, 1 and 2 selecting its mode. Logout closes the mine and main
 * activities, opens the guide screen and then calls appContext.logout.
 */
package com.here.business.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.AppManager;
import com.here.business.ConfigStore;
import com.here.business.R;
import com.here.business.bean.SearchFriends;
import com.here.business.component.ChatMessageViews;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.GuideLeadActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.BadgeUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.WebViewActivity;

/**
 * 新版设置
 */
public class MineNewSettingActivity extends BaseActivity implements
        View.OnClickListener
{

    /**
     * Built on the first showLogoutDialog call and reused; the done and cancel clicks come only
     * from its view.
     */
    private Dialog logoutDialog; // 退出登录对话框
    /**
     * Kept as the string received at launch and parsed to an int only when an account screen
     * opens.
     */
    private String flag;
    /**
     * Read from preferences in initListener, defaulting to the app's own "2.02".
     */
    private String serverVersion;  //服务器端版本信息
    private String status;
    public  static String feedbackUrl = "http://portal.example/index.php?r=index/addfeedback&uid=1&app=1&ver=123&device=123&phone_model=123&phone_system=123";  //意见反馈
    public static String appListUrl = "http://www.service.example/about/applist";  //应用推荐url
    @Override
    protected void initView()
    {
        setContentView(R.layout.mine_newsetting_activity);
        
        flag=getIntent().getStringExtra("flag");
        status=getIntent().getStringExtra("status");
        
    }
    
    @Override
    protected void initData()
    {
        findViewById(R.id.iv_title_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        tv_title_text.setText(getString(R.string.mine_settings));
        
        findViewById(R.id.mine_setting_logout).setOnClickListener(this);
        findViewById(R.id.mine_setting_aboutdemai).setOnClickListener(this);
        findViewById(R.id.mine_setting_secure).setOnClickListener(this);
        findViewById(R.id.mine_setting_account).setOnClickListener(this);//修改密码
        findViewById(R.id.mine_setting_privacy).setOnClickListener(this);
        findViewById(R.id.mine_setting_buffer).setOnClickListener(this);
        findViewById(R.id.mine_setting_birthday).setOnClickListener(this);
        findViewById(R.id.mine_setting_publics).setOnClickListener(this);
        findViewById(R.id.mine_setting_message).setOnClickListener(this);
        findViewById(R.id.mine_setting_apprecommended).setOnClickListener(this);
    }
    /**
     * 版本信息
     */
    private void showVersionHint()
    {
        // Uses plain String.compareTo, character by character: "2.02" against "2.10" differs at
        // index 2, where '0' < '1', so 2.10 is shown; an equal value shows nothing.
        if (!TextUtils.isEmpty("2.02")
                && !TextUtils.isEmpty(serverVersion))
        {
            if ("2.02".compareTo(
                    serverVersion) < 0)
            {
                TextView versionText = (TextView)findViewById(R.id.mine_new_version);
                versionText.setText(serverVersion);
            }
        }
    }
    @Override
    protected void initListener()
    {
        // The default equals the built-in version, so when no value is stored no hint appears.
        serverVersion = preferences.getString(
                ConfigStore.SERVER_VERSION_CODE_KEY, "2.02");
        showVersionHint();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_title_back:
            {
                finish();
                break;
            }
            case R.id.mine_setting_secure://账号与安全
            {
                // An empty SD card path blocks the account and security screen and shows a toast
                // instead.
                if (!InfoMethod.isValidText(FileUtils.getSdcardPath()))
                {
                    Toast.makeText(appContext, "储存卡已拔出，个人信息修改部分功能暂不可用！", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // flag is parsed with a fallback of 0, so a missing or non-numeric extra sends
                    // 0; status is forwarded exactly as received.
                    int f=StringUtils.parseIntOrDefault(flag, 0);
                 startActivity(new Intent(this,
                         MineCountManageActivity.class).putExtra("flag", f).putExtra("status",status));
                }
              break;
            }
            case R.id.mine_setting_account: // 账号
            {   int f=StringUtils.parseIntOrDefault(flag, 0);
                startActivity(new Intent(this, MineCountChangePwdActivity.class).putExtra("flag", f).putExtra("status", status));
                break;
            }
            case R.id.mine_setting_publics: // 新消息提醒
            {
                // MineNewMsgActivity modes: tag 0 shows the notification switches, 1 chat record
                // clearing and 2 cache clearing.
                startActivity(new Intent(this, MineNewMsgActivity.class).putExtra("tag", 0));
                break;

            }
            case R.id.mine_setting_birthday: // 生日
            {
                startActivity(new Intent(this,MineBirthdaySetActivity.class));
                break;
                
            }
            case R.id.mine_setting_message: // 清除聊天记录
            {
                startActivity(new Intent(this, MineNewMsgActivity.class).putExtra("tag", 1));
                break;
            }
            case R.id.mine_setting_privacy: // 隐私设置
            {
                startActivity(new Intent(this, MinePrivacyActivity.class).putExtra("tag", 0));
                break;
            }
            case R.id.mine_setting_buffer: // 清除缓存
            {
                startActivity(new Intent(this, MineNewMsgActivity.class).putExtra("tag", 2));
                break;
            }
            case R.id.mine_setting_aboutdemai: // 关于
            {
                startActivity(new Intent(this, MineAboutDemaiActivity.class));
                break;
            }
            case R.id.mine_setting_apprecommended: // 应用推荐
            {
            	 //设置分享用的横幅参数
                 SearchFriends.SearchBanner searchBanner = new SearchFriends().new SearchBanner();
                 // SearchBanner is an inner class, so a SearchFriends instance is created to build
                 // it; the title, the list URL as value and the default thumbnail make up the
                 // share banner.
                 searchBanner.title = "应用推荐";
                 searchBanner.value = appListUrl;
                 searchBanner.url = ChatMessageViews.defaultThumbUrl;
                 
                // Opens the app list in the web view in banner share mode, with the banner used
                // for sharing.
                WebViewActivity.startWithBanner(this, "BANER_SHARE", appListUrl,searchBanner);
                break;
            }
            case R.id.mine_setting_logout: // 退出登录
            {
                showLogoutDialog();
                break;
            }
            case R.id.done_btn:
            {
                // Order: close the mine screens, start the guide screen, clear the badge, close
                // the main activity if present, close this screen, then log out; the guide is
                // started before the others finish so the app still has a screen.
                AppManager.getInstance().finishActivitiesOfClass(
                        MineActivity01.class);
                startActivity(new Intent(MineNewSettingActivity.this,
                        GuideLeadActivity.class));
                BadgeUtils.setBadgeCount("");
                if (appContext != null
                        && appContext.getMainActivity() != null)
                    appContext.getMainActivity().finish();
                finish();
                 appContext.logout();
                logoutDialog.dismiss();
                break;
            }
            case R.id.cancel_btn:
            {
                // Cancel only hides the dialog; it is kept for the next logout tap.
                logoutDialog.dismiss();
                break;
            }
        }
        
    }
    /**
     * 显示退出提示框
     */
    private void showLogoutDialog()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        // A fresh view is inflated on each call, but only the first one becomes the dialog
        // content.
        TextView textView = (TextView) view.findViewById(R.id.message_tv);
        textView.setText(getString(R.string.logout));
        view.findViewById(R.id.done_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        if (logoutDialog == null)
        {
            logoutDialog = new Dialog(this, R.style.FullHeightDialog);
            logoutDialog.setContentView(view);
        }
        logoutDialog.show();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
 
}
