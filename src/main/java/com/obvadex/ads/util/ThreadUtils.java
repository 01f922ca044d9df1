/*
 * Answers whether the caller runs on the main looper and whether a connected network is active,
 * and keeps a comma-joined list of installed package names with its fetch time in DnSpUtils.
 * refreshAppList reads that time and calls fetchAppList only when the stored list is older than
 * the configured interval, so both methods depend on the same appList and appListTime keys.
 */
package com.obvadex.ads.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.b.utils.DnSpUtils;

/**
 * Main thread and network checks, and the installed app list kept in the settings store.
 */
public class ThreadUtils {
    private static final ThreadUtils INSTANCE = new ThreadUtils();

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }

    public static boolean isMainThread() {
        // On a thread with no looper, myLooper() is null, which never equals the main looper, so
        // such threads count as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null and the result is false rather than an
        // exception.
        return info != null && info.isConnected();
    }

    public void fetchAppList(Context context) {
        StringBuilder names = new StringBuilder();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // The comma goes before every name except the first, so packages a and b give "a,b",
            // and an empty package list stores an empty string.
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(info.packageName);
        }
        DnSpUtils.put(context, "appList", names.toString());
        // Stored as a Long so refreshAppList can read it back with a 0L default, since DnSpUtils
        // picks the getter from the default's type.
        DnSpUtils.put(context, "appListTime", System.currentTimeMillis());
    }

    /**
     * Fetches the list again once it is older than obtainAppListTime seconds.
     */
    public void refreshAppList(Context context) {
        // With no stored time the 0L default makes the age huge, so the first call always fetches.
        long fetched = (long) DnSpUtils.get(context, "appListTime", 0L);
        // obtainAppListTime is in seconds; multiplying by 1000L gives milliseconds in long
        // arithmetic, so a value of 3600 refetches once more than 3,600,000 ms have passed.
        if (System.currentTimeMillis() - fetched > SdkConfig2.getInstance().obtainAppListTime * 1000L) {
            fetchAppList(context);
        }
    }
}
