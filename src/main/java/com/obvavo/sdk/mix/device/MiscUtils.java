/*
 * Small helpers used by the SDK: a UTC timestamp string, a cache directory path that is created on
 * demand, and a reader for manifest meta-data values with a fixed fallback. Each method works on
 * its own and swallows its own exceptions.
 */
package com.obvavo.sdk.mix.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MiscUtils {


    final public static String gtUtcTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String time = sdf.format(date);
        // The GMT time formatted as "yyyy-MM-dd HH:mm:ss.SSS" is split at its single space and
        // joined again with "T", then "Z" is appended, which gives ISO 8601 UTC text with
        // milliseconds.
        String[] softTimes = time.split(" ");
        return softTimes[0] + "T" + softTimes[1] + "Z";
    }

    public static String cacheDir(Context context) {
        String cacheDir = "";
        try {
            boolean isSdcardEnable = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);

            // The external cache is used when storage is mounted or built in and the app's
            // external cache exists, and the path then nests the package name and "DnBi";
            // otherwise the path is "DnBi" under the internal cache.
            if ((isSdcardEnable || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
                cacheDir = context.getExternalCacheDir().getPath() + File.separator + context.getPackageName()+"/DnBi";
            } else {
                cacheDir = context.getCacheDir().getPath() + File.separator + "DnBi";
            }

            File file = new File(cacheDir);
            if (!file.exists()) {
                // The mkdirs result is ignored, so the path is returned even if creation failed;
                // only an exception thrown before the path is assigned leaves it empty.
                file.mkdirs();
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return cacheDir;

    }


    /**
     * 读取 AndroidManifest 中的常量
     *
     * @param context Context
     */
    public static String readMetaData(Context context, String metaName) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String value = appInfo.metaData.getString(metaName);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // "UNKNOW" covers a missing key, an empty or non-string value, and an app with no
        // meta-data at all, because the resulting exception is caught.
        return "UNKNOW";
    }

}
