package com.here.business.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.here.business.AppContext;
import com.here.business.ConfigStore;
import com.here.business.bean.NewVersionItem;
import com.here.business.bean.RequestVo;
import com.here.business.common.CpuThreadPool;
import com.here.business.ui.main.DownloadDialogActivity;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.NetUtil;
import com.here.business.utils.SharedPrefsHelper;
import com.here.business.utils.StringUtils;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class StartService extends Service implements Runnable{

    private Handler handler = new UpdateHandler(this);
    private String currentVersion;

    public String today = StringUtils.dateFormat.get().format(new Date());
    public static String todayFirstKey = "isTodayFirst";


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        CpuThreadPool.getInstance().execute(StartService.this);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    private Context context;
    public AppContext appContext;
    private SharedPreferences prefs;
    private NewVersionItem newVersion;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        appContext = ((AppContext) getApplication());
        prefs = getSharedPreferences(ConfigStore.SP_CONFIG_NAME,
                Context.MODE_PRIVATE);
        currentVersion = "2.02";
    }

    private boolean isFirstToday() {
        SharedPrefsHelper shardhelper = new SharedPrefsHelper(this);
        String day = shardhelper.getString(todayFirstKey, "");
        if (!today.equals(day)) {
            shardhelper.putString(todayFirstKey, today);
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        try {
            if (!NetUtil.isNetworkAvailable(this) || !isFirstToday()) {
                return;
            }
            RequestVo vo = new RequestVo();
            RequestVo.context = context;
            vo.url = "http://api.server.example/getnewversion";
            HashMap<String, Object> params = new HashMap<String, Object>();
            String token = AppContext.getInstance().getLoginUser().getToken();
            String uid = AppContext.getInstance().getLoginUser().getUid();
            params.put("apptoken", token);
            params.put("uid", uid);
            params.put("client_info", RequestVo.getClientInfo());
            vo.params = params;
            String resultStr = (String) HttpUtil.post(vo);
            if (!TextUtils.isEmpty(resultStr)) {
                JSONObject jsonResult = new JSONObject(resultStr);
                newVersion = new NewVersionItem();
                newVersion.setVersionName(JSONUtils.optString(jsonResult, "version", "2.02"));
                newVersion.setVersionCode(Double.parseDouble(JSONUtils.optString(jsonResult, "version", "2.02")));
                newVersion.setDownloadUrl(JSONUtils.optString(jsonResult, "apkurl", ""));
                String name = "jiyu" + newVersion.getVersionCode() + ".apk";
                if (!TextUtils.isEmpty(newVersion.getDownloadUrl()) && newVersion.getDownloadUrl().contains(".apk")) {
                    String url = newVersion.getDownloadUrl();
                    name = url.substring(url.lastIndexOf("/") + 1);
                }
                newVersion.setPath(StringUtils.getSavePath() + "/" + name);
                newVersion.setUpdateLog(JSONUtils.optString(jsonResult, "description", ""));
                Logger.debugWithTag("startService", "version:" + newVersion);
            }

            if (newVersion != null) {
                Logger.debugWithTag("startService", "获取当前服务器版本号为 ："
                        + newVersion.getVersionName());
                Logger.debugWithTag("startService", "当前版本号为 ："
                        + currentVersion);
                if (Double.parseDouble(currentVersion) < newVersion.getVersionCode()) {
                    prefs.edit()
                            .putString(ConfigStore.SERVER_VERSION_CODE_KEY,
                                    String.valueOf(newVersion.getVersionCode()))
                            .commit();
                    Message msg = Message.obtain(handler, 11);
                    msg.sendToTarget();
                } else {
                    return;
                }
            } else {
                return;
            }

        } catch (Exception e) {
        }

    }

    final void startUpdateService() {
        Intent intent = new Intent(this, NotificationDownloadService.class);
        intent.putExtra("NOTIFICATION_ENTITY", newVersion);
        startService(intent);
    }

    //发送广播
    final void sendUpdateBroadcast() {
        Intent mIntent = new Intent(
                "com.jiyu.message.notification_download");
        mIntent.putExtra(DownloadDialogActivity.BEAN_EXTRA_KEY, newVersion);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendBroadcast(mIntent);
    }


}
