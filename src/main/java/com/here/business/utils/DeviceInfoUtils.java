/*
 * Static helpers that read device, display, telephony, network and memory facts from Android
 * system services, Build fields and /proc files. Most methods are independent one-shot reads;
 * getDeviceInfo calls them in turn to fill one AppState snapshot. The telephony and network
 * helpers need a Context whose system services are available. I/O and reflection errors in the
 * file and resource readers are printed and turned into null, -1 or 0 rather than thrown.
 */
package com.here.business.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;

public class DeviceInfoUtils {
    
    /**
     * get the SDK version of current running device
     */
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
    
    /**
     * get the screen height
     */
    public static int getScreenHeight(Activity mActivity) {
        // Asks the window's default display to write its current metrics into the DisplayMetrics
        // object and then reads the pixel height; getScreenWidth does the same for the width.
        DisplayMetrics mDisplayMetrics = mActivity.getResources().getDisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.heightPixels;
    } 
    
    /**
     * get the screen width
     */
    public static int getScreenWidth(Activity mActivity) {
        DisplayMetrics mDisplayMetrics = mActivity.getResources().getDisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }
    
    /**
     * transform from dp unit to px
     */
    public static int dipToPx(Context context, float dpValue) {
        // Delegates to dip2px, so both names round the same way.
        return dip2px(context, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 before the int cast, rounding positive
        // values to the nearest pixel: 10dp at density 1.5 gives 15 + 0.5 = 15.5, cast to 15;
        // 3.3dp at density 2 gives 6.6 + 0.5 = 7.1, cast to 7.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    
    /**
     * get the device id
     */
    public static String getDeviceId(final Context ctx) {
        String deviceId;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // The id is the telephony device id followed directly by the Wi-Fi MAC address; if reading
        // the Wi-Fi info throws, the telephony id alone is used.
        try {
            WifiInfo info = wifi.getConnectionInfo();
            deviceId = tm.getDeviceId() + info.getMacAddress();
        } catch (final Exception e) {
            e.printStackTrace();
            deviceId = tm.getDeviceId();
        }
        return deviceId;
    }
    
    /**
     * get the phone type
     */
    public static int getPhoneType2(final Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getPhoneType();
    }
    
    /** get the release version of the OS
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /** get the cpu model of current running device
     * 
     * 
     * */
    public static String getCpuModel() {
        final String path = "/proc/cpuinfo";
        FileReader fr;
        try {
            // Only the first line of /proc/cpuinfo is read, split once at the first colon followed
            // by whitespace, so "Processor\t: ARMv7" yields ["Processor\t", "ARMv7"] and the part
            // after the colon is returned; both parts and the raw line are logged at warn level.
            fr = new FileReader(path);
            final BufferedReader br = new BufferedReader(fr);
            final String cpuInfoStr = br.readLine();
            final String[] temp = cpuInfoStr.split(":\\s+", 2);
            for (int i = 0; i < temp.length; i++) {
                Logger.warnWithTag("DeviceInfoUtils", " .....  " + temp[i]);
            }
            Logger.warnWithTag("DeviceInfoUtils", cpuInfoStr);
            return temp[1];
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // Reached only when the file cannot be opened or read.
        return null;

    }

    /**
     * get the network country iso code
     */
    public static String getNetworkCountryIso2(final Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkCountryIso();
    }

    /** get the value of the PRODUCT field of the BUILD class
     * 
     * 
     * */
    public static String getProduct() {
        return android.os.Build.PRODUCT;
    }

    /**
     * get the network operator
     */
    public static String getNetworkOperator2(final Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperator();
    }

    /** get the value of the MODEL field of the BUILD class
     * 
     * 
     * */
    public static String getModel() {
        return android.os.Build.MODEL;
    }
    
    /**
     * Unlike getScreenHeight and getScreenWidth, this reads the resources' display metrics without
     * asking the window's display to refresh them, so it needs only a Context.
     */
    public static Point getScreenSize(Context ctx) {
        Resources resources = ctx.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Point size = new Point();
        size.x = displayMetrics.widthPixels;
        size.y = displayMetrics.heightPixels;
        return size;
    }
    
    public static String getManufacturer(){
    	return android.os.Build.MANUFACTURER;
    }
    

    /**
     * get the network operator name
     */
    public static String getNetworkOperatorName2(final Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperatorName();
    }

    /**
     * get the network type
     */
    public static int getNetworkType2(final Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkType();
    }

    /**
     * detect if the device has the capability to connect to internet
     */
    public static boolean isNetworkConnected(final Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A missing active network and one that exists but is not connected both count as offline.
        if (ni != null && ni.isConnected()) {
            return true;
        }
        return false;
    }
    

    /**
     * get the type name of the active network, or "OFFLINE" when not connected
     */
    public static String getNetworkTypeName(final Context ctx) {
        String networkTypeName;
        if (!isNetworkConnected(ctx)) {
            networkTypeName = "OFFLINE";
        } else {
            // The active network is fetched again after isNetworkConnected, so it is null-checked
            // a second time; both paths without a network fall back to "OFFLINE".
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (null != ni) {
                networkTypeName = ni.getTypeName();
            } else {
                networkTypeName = "OFFLINE";
            }
        }
        return networkTypeName;
    }

    /**
     * get the available memory of this device
     */
    public static long getAvailableMemory(final Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes; dividing twice by 1024 gives whole 1024-based megabytes, so
        // 1,073,741,824 bytes becomes 1024.
        return mi.availMem / 1024L / 1024L;
    }

    /**
     * get the total memory of this device
     */
    public static long getTotalMemory(Context ctx) {
        final String path = "/proc/meminfo";
        String memInfoStr, result;
        String[] temp;
        FileReader fr;
        try {
            fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr);
            // Only the first line of /proc/meminfo is read, normally like "MemTotal:  2048000 kB";
            // splitting on whitespace puts the number at index 1, and dividing by 1024 turns kB
            // into MB, here 2000.
            memInfoStr = br.readLine();
            temp = memInfoStr.split("\\s+");
            result = temp[1];
            Logger.warnWithTag("DeviceInfoUtils", memInfoStr);
            return Long.valueOf(result) / 1024L;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -1 signals that /proc/meminfo could not be opened or read.
        return -1l;
    }

    /**
     * get device info
     */
    public static AppState getDeviceInfo(Context ctx) {
        AppState ds = new AppState();
        ds.deviceId = getDeviceId(ctx);
        // The device id is copied into the IMEI, app key and client id fields, so all four hold
        // the same string.
        ds.mIMEI = ds.appKey = ds.clientId = ds.deviceId;
        // Each remaining field comes from one call to the helpers above; getTotalMemory and
        // getCpuModel read /proc files on every call.
        ds.phoneType = getPhoneType2(ctx);
        ds.sdkVersion = getSdkVersion();
        ds.osVersion = getOsVersion();
        ds.networkCountryIso = getNetworkCountryIso2(ctx);
        ds.networkOperator = getNetworkOperator2(ctx);
        ds.networkOperatorName = getNetworkOperatorName2(ctx);
        ds.networkType = getNetworkType2(ctx);
        ds.networkConnected = isNetworkConnected(ctx);
        ds.networkTypeName = getNetworkTypeName(ctx);
        ds.availableMemory = getAvailableMemory(ctx);
        ds.totalMemory = getTotalMemory(ctx);
        ds.cpuModel = getCpuModel();
        ds.product = getProduct();
        ds.model = getModel();
        ds.manufacturer = getManufacturer();
        return ds;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context ctx) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            // Looks up the internal R$dimen class by reflection, reads its public
            // status_bar_height field to get a resource id, then resolves that id to a pixel size
            // through the Context's resources; any failure leaves the height at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = ctx.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

}
