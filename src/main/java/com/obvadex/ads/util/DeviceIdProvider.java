/*
 * Reads device and app properties from Build, DisplayMetrics, ConnectivityManager,
 * TelephonyManager, StatFs and Settings, returning them mostly as strings. The suuid is made once
 * by initUniqueId and kept in DnSpUtils under "suuid"; getSuuid returns "" until then. Several
 * methods take a Context but do not use it.
 */
package com.obvadex.ads.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.obvadex.b.utils.DnSpUtils;

import java.util.Locale;

/**
 * The device parameters the mediation request carries, and the SDK's unique id (suuid).
 */
public class DeviceIdProvider {
    private static final String SUUID_KEY = "suuid";

    /**
     * Writes only when the stored value is empty, so repeated calls keep the first generated id.
     */
    public static void initUniqueId(Context context) {
        if (TextUtils.isEmpty(getSuuid(context))) {
            DnSpUtils.put(context, SUUID_KEY, UniqueIdGenerator.generateId());
        }
    }

    public static String getSuuid(Context context) {
        return (String) DnSpUtils.get(context, SUUID_KEY, "");
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceTag(Context context) {
        return Build.DEVICE;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    /**
     * "0" without a network, "1" on Wi-Fi, "2" on any other network.
     */
    public static String getNetworkCode(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network.
        if (info == null || !info.isConnected()) {
            return "0";
        }
        // Every connected network type other than Wi-Fi, such as mobile or Ethernet, gives "2".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "2";
    }

    public static String getScreenSize(Context context) {
        // Height comes first, for example "2340*1080", which is the reverse of getDisplaySize's
        // width*height.
        return getScreenHeight(context) + "*" + getScreenWidth(context);
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service gives "".
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getSdkInt(Context context) {
        return Build.VERSION.SDK_INT;
    }

    public static long getTotalSpace(Context context) {
        // Both space methods measure the data partition in bytes.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getRemainSpace(Context context) {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /**
     * The screen in dp, width*height.
     */
    public static String getDisplaySize(Context context) {
        DisplayMetrics metrics = metrics(context);
        // Each side is divided by density and truncated. For 1080×2340 pixels at density 3.0 the
        // result is "360*780".
        return (int) (metrics.widthPixels / metrics.density) + "*" + (int) (metrics.heightPixels / metrics.density);
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    public static String getSsaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Height over width of the screen.
     */
    public static String getRatio(Context context) {
        DisplayMetrics metrics = metrics(context);
        // For 1080×2340 the result is the string of 2340/1080, which is about 2.1667.
        return String.valueOf((double) metrics.heightPixels / metrics.widthPixels);
    }

    public static String getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.packageName + " " + info.versionName;
        } catch (Throwable e) {
            return context.getPackageName();
        }
    }

    /**
     * densityDpi in steps of 160 (mdpi 1, xhdpi 2, xxhdpi 3).
     */
    public static String getDensityLevel(Context context) {
        // Integer division truncates: 480 dpi gives "3", while 420 dpi gives "2".
        return String.valueOf(metrics(context).densityDpi / DisplayMetrics.DENSITY_MEDIUM);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
