/*
 * Sets up the process at start and holds app-wide state that the rest of the app reaches through
 * the static instance. onCreate records the main thread's id, handler and looper, reads the
 * channel code from the "td" asset, starts analytics and crash reporting, and sets up the image
 * loaders, the user-info store and the device info. It also registers two content observers and a
 * connectivity receiver. Login state lives in the loggedIn and userId fields, which saveLoginUser,
 * initLoginState and logout set or clear. The user record itself is read back through UserService
 * on each call. Other methods resend offline publish drafts, report and sync in the background,
 * and clear or measure the image and web caches.
 */
package com.here.business;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.facebook.fresco.FrescoConfigConstants;
import com.here.business.bean.PublishBrafFile;
import com.here.business.bean.PublishInputText;
import com.here.business.bean.User;
import com.here.business.common.CacheDirUtils;
import com.here.business.common.CpuThreadPool;
import com.here.business.common.TaskExecutor;
import com.here.business.component.UserService;
import com.here.business.config.StoragePaths;
import com.here.business.db.afinal.FinalDb;
import com.here.business.db.publish.ChatVoiceUnloadObserver;
import com.here.business.db.publish.FailedMessageResender;
import com.here.business.service.PhotoUploadService;
import com.here.business.service.StartService;
import com.here.business.share.WXShareHelper;
import com.here.business.task.ClearPicassoTask;
import com.here.business.task.FriendshipSyncTask;
import com.here.business.task.UpdateMyCircleAllTask;
import com.here.business.task.PlatformShareTask;
import com.here.business.task.DatabaseMaintenance;
import com.here.business.task.EveryFirstReportedTask;
import com.here.business.task.LocalWriteLogTask;
import com.here.business.task.UpdateMobileListinfoTask;
import com.here.business.queue.QueuesHolder;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.BaseFragment;
import com.here.business.ui.main.MainActivity;
import com.here.business.utils.AppState;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.DiskCacheManager;
import com.here.business.utils.LocationUtils;
import com.here.business.utils.ServiceUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.ImageLoader2;
import com.here.business.utils.ImageLoaderInitializer;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LocationHelper;
import com.here.business.utils.Logger;
import com.here.business.utils.NetUtil;
import com.here.business.utils.SharedPrefsHelper;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.concurrent.BlockingQueue;

public class AppContext extends Application {

    /**
     * In-memory login flag. saveLoginUser and initLoginState set it together with userId, and
     * logout resets both.
     */
    private boolean loggedIn = false;
    private int userId = 0;
    /**
     * Assigned in onCreate. Until then every static accessor returns null, as does each helper
     * that passes instance.
     */
    static AppContext instance;

    public boolean isReady = false;

    public boolean isSyncing = false;

    /**
     * Filled in onCreate from the save_image_path preference, or from the ConfigStore default when
     * that preference is empty.
     */
    private String saveImagePath;

    private MainActivity mainActivity;

    private BaseActivity baseActivity;

    /**
     * Built at field initialisation with this, but only registered for connectivity changes in
     * onCreate.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    /**
     * Created in onCreate. saveLoginUser writes into it, so that method needs onCreate to have run
     * first.
     */
    private SharedPrefsHelper userInfoStore;
    AppState appHelper;
    /**
     * Static and created at most once, by initTaskQueue.
     */
    private static LocalWriteLogTask writeLogTask;
    /**
     * onCreate fills this with NetUtil's network type name for the current connection.
     */
    public static String deviceId = "";
    /**
     * 主线程ID、主线程Handler、主线程的Looper对象
     */
    private static int mainThreadId = -1;
    /**
     * 运行在主线程的Handler
     */
    private static Handler mainHandler;

    private static Looper mainLooper;
    private static Thread mainThread;

    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Default channel. loadChannelConfig replaces it when the "td" asset has a non-empty
     * channelcode entry.
     */
    public static String channelCode = "jiyuwebsite";

    /**
     * Falls back to the default if channelCode was later set to null or empty.
     */
    public static String getChannelCode() {
        return StringUtils.isEmpty(channelCode) ? "jiyuwebsite" : channelCode;
    }

    /**
     * Called by ConnectivityReceiver after the network comes back, right after the drafts are
     * resent.
     */
    final void launchStartService() {

        this.startService(new Intent(this, StartService.class));
    }

    final void noOp() {

    }

    /**
     * Each file in the user's Publish folder holds one JSON draft. Files with "Vote" in their name
     * go to a VoteTask on the CPU pool. The others are parsed as PublishBrafFile, and params[1] is
     * itself parsed as PublishInputText to find the pictures. PhotoUploadService is started once
     * per picture, then once more with up=false and the whole params array. For example, a draft
     * with 3 pics starts the service four times, and the last start carries num 3.
     */
    final void resendPublishDrafts() {
        // The folder depends on getUserId: uid "1234" gives <root>/here/1234/Publish, and a
        // non-numeric uid gives <root>/here/0/Publish.
        String locationPath = FileUtils.getRootPath() + "/" + "here" + "/" + getUserId() + "/Publish";
        File file = new File(locationPath);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                int len = files.length;
                for (int i = 0; i < len; i++) {
                    File file2 = files[i];
                    try{
                        // The whole file is read as UTF-8 and its lines are joined without
                        // separators, so line breaks inside the JSON are dropped.
                        InputStreamReader in = new InputStreamReader(new FileInputStream(file2),"UTF-8");
                        BufferedReader reader = new BufferedReader(in);
                        String contentText = "";
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            contentText = contentText + line;
                        }
                        in.close();
                        reader.close();

                        String jsonData = contentText.toString();
                        if (jsonData != null) {
                            if (file2.getName() != null && file2.getName().contains("Vote")) {
                                CpuThreadPool.getInstance().execute(new VoteTask(this, jsonData, file2));
                            } else {
                                PublishBrafFile publishBrafFile = JsonUtils.fromJson(jsonData, PublishBrafFile.class);
                                if (publishBrafFile != null && publishBrafFile.params != null) {
                                    String[] p = publishBrafFile.params;
                                    int pictureSize = 0;
                                    PublishInputText publishInputText = JsonUtils.fromJson(p[1], PublishInputText.class);
                                    // With no pictures, pictureSize stays 0, no upload starts are
                                    // made, and only the submit start below is sent with num 0.
                                    if (publishInputText.pics != null && publishInputText.pics.size() > 0) {
                                        pictureSize = publishInputText.pics.size();
                                        for (int j = 0; j < publishInputText.pics.size(); j++) {
                                            Intent intent = new Intent();
                                            intent.setClass(this.getApplicationContext(), PhotoUploadService.class);
                                            intent.putExtra("up", true);
                                            intent.putExtra("type", 2);
                                            intent.putExtra("uri", publishInputText.pics.get(j));
                                            // The draft's file name is sent as clientid with each
                                            // picture upload.
                                            intent.putExtra("clientid", file2.getName());
                                            this.startService(intent);
                                        }
                                    }
                                    // Sent after all per-picture starts for this draft. up=false
                                    // with name "publish" marks this as the submit rather than an
                                    // upload.
                                    this.startService(new Intent(this.getApplicationContext(), PhotoUploadService.class)
                                            .putExtra("up", false)
                                            .putExtra("name", "publish")
                                            .putExtra("num", pictureSize)
                                            .putExtra("submit", p));
                                }
                            }
                        }

                    }catch(UnsupportedEncodingException e){
                        // Each I/O failure is only printed, so that file is skipped and the loop
                        // goes on to the next draft.
                        e.printStackTrace();
                    }catch(FileNotFoundException e){
                        e.printStackTrace();
                    }catch(IOException e){
                        e.printStackTrace();
                    }//try
                } //for
            } //if
        }//if
    }//method

    /**
     * Reads "td" from assets as key=value lines into a map and uses only channelcode. A missing
     * asset, a missing key or an empty value leaves the default channel in place.
     */
    private void loadChannelConfig() {
        AssetManager am = getAssets();
        InputStream is = null;
        InputStreamReader in = null;
        BufferedReader reader = null;
        Map<String, String> map = new HashMap<>();
        try {
            is = am.open("td");
            in = new InputStreamReader(is);
            reader = new BufferedReader(in);
            String line = null;
            while ((line = reader.readLine()) != null) {
                // The line is split on every "=", and only the first two pieces are kept. For
                // example, "channelcode=abc" gives "abc", and "k=a=b" stores "a".
                String strs[] = line.trim().split("=");
                if (strs != null && strs.length > 1) {
                    map.put(strs[0], strs[1]);
                }
            }

            String channel = map.get("channelcode");
            if (!TextUtils.isEmpty(channel)) {
                channelCode = channel;
            }
            Log.d("channelcode", "channelcode="+channelCode);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed first, then the underlying reader and the stream. Close
            // failures are only printed.
            try {
                if(reader != null){
                    reader.close();
                }
                if(in != null){
                    in.close();
                }
                if(is != null){
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 遍历子目录检查文件，返回被删除文件的数量
     *
     * @param dir
     */
    private int deleteExpiredFiles(File dir, long aroundTime) {
        // Walks the tree depth first and deletes every entry whose lastModified is before
        // aroundTime. A subdirectory is emptied before its own delete is tried, and File.delete
        // fails on a directory that still holds files, so such a directory stays. Any exception,
        // such as listFiles returning null, is printed, and the count gathered so far is returned.
        int count = 0;
        if ((dir == null) || (!dir.isDirectory())) {
            return count;
        }
        try {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    count += deleteExpiredFiles(file, aroundTime);
                }

                if (file.lastModified() < aroundTime && file.delete()) {
                    count++;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Same object as getInstance; both read the static set in onCreate.
     */
    public static AppContext getApplication() {
        return instance;
    }

    public User getLoginInfo() {
        return getLoginUser();
    }

    public User getUserInfo() {
        return getLoginUser();
    }

    /**
     * Reads the uid from a fresh getLoginUser lookup, not from the cached userId field.
     */
    public String getLoginUid() {
        return getLoginUser().getUid();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    /**
     * What DeviceInfoUtils read off the device in onCreate (mIMEI is the device id).
     */
    public AppState getDeviceInfo() {
        return appHelper;
    }

    public void saveLoginInfo(User user) {
        saveLoginUser(user);
    }

    public void initLoginInfo() {
        initLoginState();
    }

    /**
     * Capitalised alias that forwards to logout.
     */
    public void Logout() {
        logout();
    }

    public String getAppVersion() {
        return getVersionName();
    }

    public void clearAppCache() {
        clearAllCache();
    }

    /**
     * Goes through fetchUserData, which queues ReportPoiTask only while the network is available.
     */
    public void startReportPoi() {
        fetchUserData();
    }

    /**
     * {longitude, latitude} of the last location, asking for a fresh one.
     */
    public double[] getJingWei() {
        return LocationUtils.getInstace(this).getJingWei();
    }

    /**
     * A new DiskCacheManager is made on each call. Write errors reach the caller as IOException.
     */
    public void setDiskCache(String key, String value) throws IOException {
        new DiskCacheManager().putCache(key, value);
    }

    public String getDiskCache(String key) {
        // A missing key gives "".
        return new DiskCacheManager().getCache(key, "");
    }

    /**
     * Starts the consumer that writes the queued operation logs to the log file, once.
     */
    public static synchronized void initTaskQueue() {
        // synchronized together with the null check, so concurrent calls start at most one
        // consumer. writeLogTask is assigned before start, so if start throws, the error is logged
        // and later calls do not retry.
        if (writeLogTask == null) {
            writeLogTask = new LocalWriteLogTask();
            writeLogTask.setQueueName(QueuesHolder.WRITE_LOG);
            try {
                writeLogTask.start();
            } catch (Exception e) {
                Logger.errorWithTag("AppContext", "initTaskQueue:" + e.getMessage());
            }
        }
    }

    /**
     * The queue of operation logs (see initTaskQueue).
     */
    public BlockingQueue<String> getWriteLogTask() {
        // Returns the shared WRITE_LOG queue that the consumer started by initTaskQueue drains,
        // even though the method's name says task.
        return QueuesHolder.getQueue(QueuesHolder.WRITE_LOG);
    }

    /**
     * The message service; ServiceUtils starts it only for a logged-in user.
     */
    public void startBackgroundService() {
        ServiceUtils.startJiYuService(this);
    }

    /**
     * Runs the not-logged-in reporting path of EveryFirstReportedTask.
     */
    public void onAppStart() {
        new EveryFirstReportedTask(this).runNoLogin();
    }

    /**
     * Runs the logged-in reporting path of EveryFirstReportedTask.
     */
    public void onHide() {
        new EveryFirstReportedTask(this).runLogin();
    }

    /**
     * For example, isSdkAtLeast(8) is true on API level 8 and above.
     */
    public static boolean isSdkAtLeast(int target) {
        return Build.VERSION.SDK_INT >= target;
    }

    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        // getPackageInfo2 never returns null. If the package lookup fails, this gives the
        // versionName of an empty PackageInfo, which is null.
        PackageInfo packageInfo = getPackageInfo2();
        return packageInfo.versionName;
    }

    public String getPref(String key) {
        return ConfigStore.getInstance(this).getConfigValue(key);
    }

    /**
     * 保存用户登录信息
     *
     * @param user
     */
    public void saveLoginUser(User user) {
        if (user != null) {
            userId = Integer.parseInt(user.getUid());
            loggedIn = true;
            Map<String, String> m = new HashMap<String, String>();
            m.put("user.uid", user.getUid());
            m.put("user.post", user.getPost());
            m.put("user.company", user.getCompany());
            m.put("user.face", user.getFace());
            m.put("user.token", user.getToken());
            m.put("user.name", user.getName());
            m.put("user.email", user.getEmail());
            m.put("user.isRememberMe", String.valueOf(user.isRememberMe()));
            m.put("user.sinaJson", user.getSinaJson());
            m.put("user.qqJson", user.getQqJson());
            m.put("user.wxJson", user.getWxJson());
            m.put("user.tqqJson", user.getTqqJson());
            m.put("user.renrenJson", user.getRenrenJson());
            userInfoStore.putAll(m);
            BaseActivity.deviceId = user.getUid();
            BaseActivity.deviceName = user.getToken();

            BaseFragment.deviceId = user.getUid();
            BaseFragment.deviceName = user.getToken();
        }
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void putPref(String key, String value) {
        ConfigStore.getInstance(this).setConfigValue(key, value);
    }

    public void removePref(String... keys) {
        ConfigStore.getInstance(this).removeConfigValues(keys);
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * Does nothing while offline. When online, it starts the friendship sync, queues the mobile
     * list update on TaskExecutor and updates the circle. The taskState argument is not read.
     */
    public void syncTasks(int taskState) {
        if (isNetworkAvailable()) {
            new FriendshipSyncTask(this).startSync();
            TaskExecutor.execute(new UpdateMobileListinfoTask(this));
            new UpdateMyCircleAllTask(this).updateCircle();
        }
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public AppState getAppHelper() {
        return appHelper;
    }


    /**
     * A network that is still connecting already counts as available.
     */
    public boolean isNetworkAvailable(){
        Context context = this;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo =cm.getActiveNetworkInfo();
        if(networkInfo!=null && networkInfo.isConnectedOrConnecting())
        {
            return  true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Never returns null. A NameNotFoundException is printed, and an empty PackageInfo is returned
     * in its place.
     */
    public PackageInfo getPackageInfo2() {
        PackageInfo pi = null;
        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }
    public boolean isLoggedIn() {
        return loggedIn;
    }
    /**
     * Parses the stored login user's uid on every call rather than using the userId field; a
     * non-numeric uid gives 0, the logged-out value.
     */
    public int getUserId() {
        return StringUtils.toIntOrDefault(getLoginUser().getUid(), 0);
    }
    /**
     * Clears the stored login through UserService, then resets the in-memory flag and uid.
     */
    public void logout() {
        new UserService().Logout(instance);
        loggedIn = false;
        userId = 0;
    }
    /**
     * Refreshes the location first, then decides login from the stored user. A logged-in user gets
     * the login broadcast, a message refresh and an InitTimerTask 6000 ms later on a new Timer.
     * Anything else is treated as logged out and goes through logout.
     */
    public void initLoginState() {
        Logger.debugWithTag("AppContext", "初始化用户登录信息:" + toString());
        refreshLocation();
        Timer timer = new Timer();
        User user = getLoginUser();
        // toIntOrDefault gives -1 for a non-numeric uid. So "abc" gives -1 and "0" gives 0, and
        // both fail the > 0 test. "42" passes and sets userId to 42.
        if (user != null&&StringUtils.toIntOrDefault(user.getUid(), -1)>0) {
            userId = Integer.parseInt(user.getUid());
            loggedIn = true;
            sendLoginBroadcast();
            refreshMessages();
            timer.schedule(new InitTimerTask(this), 6000);
        } else {
            logout();
        }
    }

    public void refreshLocation() {
        try {
            // Location failures, such as a refused permission, are only logged, so startup and
            // login go on without a position.
            LocationHelper.getInstance(AppContext.instance).getLatLng();
        } catch (Exception e) {
            Logger.debug("GPS不让定位：" + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs on the main thread, so this id, the thread, and the Handler
        // built with no arguments all belong to the main looper.
        mainThreadId = android.os.Process.myTid();
        mainThread = Thread.currentThread();
        mainHandler = new Handler();
        mainLooper = getMainLooper();
        // Set before loadChannelConfig and the helpers below, because some of them, such as the
        // deviceId line, read getInstance.
        instance = this;
        loadChannelConfig();

        // Comes after loadChannelConfig, so analytics gets the channel from the asset when there
        // is one.
        StatService.setAppChannel(this, getChannelCode(), true);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Uses getPref, so the ConfigStore-backed preferences must be readable this early.
        initSaveImagePath();
        this.registerDbObservers();
        ImageLoader2.init(this);
        ImageLoaderInitializer.initImageLoader(this);
        userInfoStore = new SharedPrefsHelper(this);
        appHelper = DeviceInfoUtils.getDeviceInfo(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From here on, connectivity changes reach ConnectivityReceiver, which resends drafts
        // whenever the network is available.
        registerReceiver(connectivityReceiver, intentFilter);
        //微信相关
        WXShareHelper.getApi(this);
        deviceId = NetUtil.getNetworkTypeName(AppContext.getInstance());

        FrescoConfigConstants.initialize(this);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    public void doNothing() {
    }


    /**
     * -1 until onCreate has run. getMainHandler and getMainThreadLooper below are null until then.
     */
    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Looper getMainThreadLooper() {
        return mainLooper;
    }

    /**
     * Saves the default back to preferences when none is set, so later starts read a stored value.
     * It then also refreshes the location.
     */
    private void initSaveImagePath() {
        saveImagePath = getPref("save_image_path");
        if (StringUtils.isEmpty(saveImagePath)) {
            putPref("save_image_path", ConfigStore.DEFAULT_SAVE_IMAGE_PATH);
            saveImagePath = ConfigStore.DEFAULT_SAVE_IMAGE_PATH;
        }
        refreshLocation();
    }

    /**
     * notifyForDescendants is true, so changes under sub-paths of either URI also reach the
     * observers.
     */
    private void registerDbObservers() {
        this.getContentResolver().registerContentObserver(Uri.parse("content://com.demai.dbmsgfailmark"),
                true, FailedMessageResender.getInstance());
        this.getContentResolver().registerContentObserver(Uri.parse("content://com.demai.dbchatvoiceunloadmark"), true,
                ChatVoiceUnloadObserver.getInstance());
    }

    /**
     * Queued on TaskExecutor, so it returns before the message configuration is loaded.
     */
    public static void initMessageConfig() {
        TaskExecutor.execute(new MessageConfigInitTask());
    }
    public void fetchUserData() {
        if (isNetworkAvailable()) {
            CpuThreadPool.getInstance().execute(new ReportPoiTask(this));
        }
    }
    public void refreshMessages() {
        if (isNetworkAvailable()) {
            CpuThreadPool.getInstance().execute(new PrivacyListTask(this));
        }
    }
    /**
     * Implicit broadcast with no extras. Receivers for this action learn only that a login was
     * restored.
     */
    private void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.jiyu.message.login");
        this.sendBroadcast(intent);
    }
    public void loadHomeData() {
        // Only schedules the contacts cleanup in DatabaseMaintenance.
        DatabaseMaintenance.scheduleContactsCleanup(instance);
    }
    /**
     * The first call only stores the timestamp, because the stored time is 0. Later calls clear
     * the cache when more than 172800 s (2 days) have passed. The timestamp is rewritten on every
     * call, so the gap is measured from the previous call. For example, a call every day never
     * clears, but a 3-day gap does.
     */
    public void clearPicassoCacheIfExpired() {
        long time = UIUtils.getLong("timeOfClearPicasso", 0);
        if (time != 0) {
            if ((System.currentTimeMillis() - time) / 1000 > (2 * 24 * 60 * 60)) {

                TaskExecutor.execute(new ClearPicassoTask(instance));
            }
        }
        UIUtils.putLong("timeOfClearPicasso", System.currentTimeMillis());
    }

    public void syncUserInfo() {
        TaskExecutor.execute(new PlatformShareTask(instance));
    }

    /**
     * Builds a new UserService on each call, so every alias above reads the stored login afresh.
     */
    public User getLoginUser() {
        return (new UserService(instance)).getLoginInfo(instance);
    }

    public void clearCookie() {
        // Removes the cookie key from the ConfigStore preferences.
        removePref(new String[] { "cookie" });
    }
    /**
     * 清除缓存目录
     */
    public void clearAllCache() {
        //循环清除文件用户头像
        File file = new File(StoragePaths.portraitDir);
        if (file != null && file.exists() && file.isDirectory()) {
            for (File item : file.listFiles()) {
                item.delete();
            }
            file.delete();
        }
        //清除数据库文件
        FinalDb finalDb = new FinalDb(this,"demaiThree.db");
        finalDb.delete("T_USERSDYNAMICVIEW", null, null);

        //清除ImageLoader无关
        File file3 = new File(StoragePaths.imageLoaderDir);

        if (file3 != null && file3.exists() && file3.isDirectory()) {
            for (File item : file3.listFiles()) {
                item.delete();
            }
            file3.delete();
        }
        ImageLoadHelper.clearDiskCache();
        //清除Picasso

        File file2 = new File(StoragePaths.picassoCacheDir);
        if (file2 != null && file2.exists() && file2.isDirectory()) {
            for (File item : file2.listFiles()) {
                item.delete();
            }
            file2.delete();
        }
        ImageLoader2.clearCache(this.getInstance());

        this.deleteDatabase("webview.db");
        this.deleteDatabase("webview.db-shm");
        this.deleteDatabase("webview.db-wal");
        this.deleteDatabase("webviewCache.db");
        this.deleteDatabase("webviewCache.db-shm");
        this.deleteDatabase("webviewCache.db-wal");
        // With the current time as cutoff, every entry last modified before this moment is
        // deleted, so the cache dir is in effect emptied.
        deleteExpiredFiles(this.getCacheDir(), System.currentTimeMillis());

        // The external cache directory API appeared in API level 8, so older devices skip this
        // step.
        if (AppContext.isSdkAtLeast(8)) {
            deleteExpiredFiles(CacheDirUtils.getExternalCacheDir(this), System.currentTimeMillis());
        }

        FileUtils.deleteCacheFiles(AppContext.getInstance(), true);


        // 移除以 temp 开头的配置项
        Properties props = getPreferences();
        for (Object key : props.keySet()) {
            String _key = key.toString();
            if (_key.startsWith("temp")) {
                removePref(_key);
            }
        }
    }

    /**
     * Sums sizes in bytes from the same places that clearAllCache clears. The integer division
     * reports whole megabytes rounded down: for example, 5,500,000 bytes gives "5M", and anything
     * under 1,048,576 bytes gives "0M".
     */
    public String getCacheSize() {
        //统计用户头像文件大小
        File file = new File(StoragePaths.portraitDir);
        int count = 0;
        if (file != null && file.exists() && file.isDirectory()) {
            for (File item : file.listFiles()) {
                count+=item.length();
            }
        }

        File file3 = new File(StoragePaths.imageLoaderDir);
        if (file3 != null && file3.exists() && file3.isDirectory()) {
            for (File item : file3.listFiles()) {
                count+=item.length();
            }
        }

        File file2 = new File(StoragePaths.picassoCacheDir);
        if (file2 != null && file2.exists() && file2.isDirectory()) {
            for (File item : file2.listFiles()) {
                count+=item.length();
            }
        }

        count += getOldFilesSize(this.getCacheDir(), System.currentTimeMillis());

        if (AppContext.isSdkAtLeast(8)) {
            count += getOldFilesSize(CacheDirUtils.getExternalCacheDir(this), System.currentTimeMillis());
        }


        Properties props = getPreferences();
        for (Object key : props.keySet()) {
            String _key = key.toString();
            if (_key.startsWith("temp")) {
                count+=props.size();
            }
        }

        return (count/1024/1024)+"M";
    }

    /**
     * Same walk as deleteExpiredFiles, but it adds up the lengths of entries older than
     * currentTime instead of deleting them. The directory entries themselves are counted too.
     */
    private int getOldFilesSize(File dir, long currentTime) {
        int size =0;
        if ((dir == null) || (!dir.isDirectory()))
            return size;
        try {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    size+= getOldFilesSize(file,currentTime);
                }
                if (file.lastModified() < currentTime)
                    size+=file.length();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public Properties getPreferences() {
        // Loads a fresh Properties from ConfigStore on each call, which clearAllCache and
        // getCacheSize then scan for temp keys.
        return ConfigStore.getInstance(this).loadProperties();
    }

    /**
     * Registered in onCreate for connectivity changes: once the network is back, the publish
     * drafts saved while offline are sent again and StartService checks in.
     */
    static class ConnectivityReceiver extends BroadcastReceiver {

        final AppContext appContext;

        ConnectivityReceiver(AppContext appContext) {
            this.appContext = appContext;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the current connection instead of the broadcast's extras, so every broadcast
            // that arrives while online repeats both steps.
            if (appContext.isNetworkAvailable()) {
                appContext.resendPublishDrafts();
                appContext.launchStartService();
            }
        }
    }
}
