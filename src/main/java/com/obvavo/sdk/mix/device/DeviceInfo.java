/*
 * Reads device, SIM, network, location, screen and app details from Android system services, and
 * each getter returns a fixed fallback instead of throwing. Several getters (ICCID, IMEI, IMSI,
 * screen size, model, MAC) look in PrefsStore first and query the system only when no usable
 * cached value exists, then write the result back, so the first successful read sticks for later
 * calls. PermissionUtils checks gate the telephony and location reads, and the SIM identifier
 * getters return empty on Android 10 and above before touching the cache. operatorName builds on
 * simState and imsi, and resolution builds on the two screen-size getters.
 */
package com.obvavo.sdk.mix.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Locale;

/**
 * 设备信息工具类
 */
public class DeviceInfo {

    /**
     * 当前系统版本 如5.1.1
     */
    static public String osVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    /**
     * // 获取应用程序版本（versionCode）
     */
    public static int versionCode(Context context) {
        // Falls back to 1 only when the package lookup throws for any reason.
        int versionCode = 1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return versionCode;
        } catch (Throwable e) {
            return versionCode;
        }

    }


    public static String versionName(Context context) {
        // "unknown" is returned only when the lookup throws; a null versionName taken from the
        // package is passed through as null.
        String versionName = "unknown";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName;
        } catch (Throwable e) {
            return versionName;
        }

    }


    public static String wifiMacAddress(Context context) {
        String wifiMacAddress = "";
        // wifi mac地址
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info;
            try {
                info = wifi.getConnectionInfo();
            } catch (Throwable thr) {
                info = null;
            }
            // Missing connection info yields null, not the empty string the outer catch produces,
            // so callers can receive either.
            if (info == null)
                return null;

            wifiMacAddress = info.getMacAddress();
            if (!TextUtils.isEmpty(wifiMacAddress)) {
                // Upper-cased with a fixed locale so that "ab:cd:ef:01:23:45" becomes
                // "AB:CD:EF:01:23:45" whatever the device language is.
                wifiMacAddress = wifiMacAddress.toUpperCase(Locale.ENGLISH);
            }
        } catch (Throwable e) {
            wifiMacAddress = "";
        }
        return wifiMacAddress;
    }


    public static boolean isSdCardAvailable() {
        try {
            boolean isSdcardEnable = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);

            // True only for storage that is both mounted and built in; a mounted removable card
            // counts as unavailable.
            if (isSdcardEnable && !Environment.isExternalStorageRemovable()) {
                return true;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * Android ID(Android设备的唯一识别码)
     * @param context
     * @return
     */
    public static String androidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId;
        } catch (Throwable e) {
            return androidId;
        }

    }

    /**
     * 分辨率
     * @param context
     * @return
     */
    public static String resolution(Context context) {
        if (context == null) {
            return "";
        }
        // Width first, then height, so 1080 and 2340 give "1080*2340"; both numbers come from the
        // cached screen-size getters.
        return (screenWidth(context) + "*" + screenHeight(context));
    }


    /**
     * @param context
     * @return ICCID
     */
    @SuppressLint("MissingPermission")
    public static String iccid(Context context) {
        // On Android 10 and above this returns empty before reading the cache, so a value cached
        // under an older release is never returned after an upgrade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtil.log("StatsSdk Phone ICCID安卓版本大于或等于10.0");
            return "";
        }
        String iccidSp = (String) PrefsStore.get(context, "iccid","");
        try {
            // An empty cached string counts as missing, so a device that once reported no ICCID is
            // queried again on every call.
            if (!TextUtils.isEmpty(iccidSp)) {
                return iccidSp;
            }
            if (PermissionUtils.hasPhonePermission(context)) {
                String iccid = "";
                TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                try {
                    iccid = telephonyMgr.getSimSerialNumber();
                    if (TextUtils.isEmpty(iccid)) {
                        iccid = "";
                    }
                } catch (Throwable e) {
                    iccid = "";
                }
                try {
                    // The result is cached even when it is empty; the empty check above keeps such
                    // an entry from blocking later reads.
                    PrefsStore.put(context, "iccid", iccid);
                    return iccid;
                } catch (Throwable ex) {
                }
            }
        } catch (Throwable ex) {
        }
        return "";
    }

    /**
     * 读取 IMEI 并缓存，返回值始终为空字符串
     *
     * @param context
     */
    @SuppressLint("MissingPermission")
    public static String imei(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtil.log("StatsSdk Phone IMEI安卓版本大于或等于10.0");
            return "";
        }
        // Uses the same version gate and permission flow as iccid, and a non-empty cached entry
        // ends the method before any telephony call.
        String imeiSp = (String) PrefsStore.get(context, "imei","");
        try {
            if (!TextUtils.isEmpty(imeiSp)) {
                return "";
            }
            if (PermissionUtils.hasPhonePermission(context)) {
                String imei = "";
                TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyMgr != null) {
                    try {
                        imei = telephonyMgr.getDeviceId();
                    } catch (Throwable e) {
                        imei = "";
                    }
                    if (TextUtils.isEmpty(imei)) {
                        imei = "";
                    }
                } else {
                    imei = "";
                }
                try {
                    // Writes the value that was read, possibly empty, under the "imei" cache key.
                    PrefsStore.put(context, "imei", imei);
                    return "";
                } catch (Throwable ex) {
                }
            }
        } catch (Throwable ex) {
        }
        return "";
    }

    /**
     * @param context
     * @return IMSI
     */
    @SuppressLint("MissingPermission")
    public static String imsi(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtil.log("StatsSdk Phone IMSI安卓版本大于或等于10.0");
            return "";
        }
        String imsiSp = (String) PrefsStore.get(context, "imsi","");
        try {
            // Without phone permission the cached value is still returned, so an IMSI stored while
            // permission was granted is kept after it is revoked.
            if (!PermissionUtils.hasPhonePermission(context)) {
                return imsiSp;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = "";
            if (!TextUtils.isEmpty(imsiSp)) {
                return imsiSp;
            }
            // Only a non-empty IMSI is cached; a null or empty result returns empty and leaves the
            // cache untouched, so the next call asks again.
            imsi = tm.getSubscriberId();
            if (!TextUtils.isEmpty(imsi)) {
                PrefsStore.put(context, "imsi", imsi);
                return imsi;
            }
            return "";
        } catch (Throwable e) {

        }

        return "";
    }

    // 获取手机SIM卡状态
    public static String simState(Context context) {
        // Index 0 holds a numeric code and index 1 a Chinese label; only the label is returned,
        // and operatorName compares it with the ready label, so those two strings must stay
        // identical.
        String[] simState = new String[2];
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getSimState()) {
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    simState[0] = "0";
                    simState[1] = "未知状态";
                    break;
                case TelephonyManager.SIM_STATE_ABSENT:
                    simState[0] = "1";
                    simState[1] = "卡不存在";
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    simState[0] = "2";
                    simState[1] = "锁定状态，要用户的PIN码解";
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    simState[0] = "3";
                    simState[1] = "锁定状态，要用户的PUK码解";
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    simState[0] = "4";
                    simState[1] = "锁定状态，要网络的PIN码解";
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    simState[0] = "5";
                    simState[1] = "就绪状态";
                    break;
                default:
                    simState[0] = "0";
                    simState[1] = "未知状态";
                    break;
            }
        } catch (Throwable th) {
            // Any failure, such as a missing telephony service, reports the same label as the
            // unknown state.
            return "未知状态";
        }
        return simState[1];
    }

    /**
     * 纬度
     * @param context
     * @return String 格式化小数点eg.1.34
     */
    @SuppressLint("MissingPermission")
    public static String latitude(Context context) {
        // "1000" lies outside the valid latitude range and is returned when permission is missing,
        // when there is no last known network location, or when anything throws.
        String latitude = "1000";
        try {
            if (PermissionUtils.hasLocationPermission(context)) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Location loc = null;
                // Only the network provider's last cached fix is read and no location update is
                // requested, so the value can be stale or absent.
                String provider = LocationManager.NETWORK_PROVIDER;
                if (!TextUtils.isEmpty(provider)) {
                    loc = locationManager.getLastKnownLocation(provider);
                }
                if (loc != null) {
                    // "#.00" keeps exactly two decimals and drops a zero integer part: 31.2304
                    // gives "31.23" and 0.5 gives ".50"; the separator follows the default locale,
                    // so some locales produce a comma.
                    latitude = "" + new DecimalFormat("#.00")
                            .format(loc.getLatitude());
                }
            }
        } catch (Throwable e) {

        }
        return latitude;
    }


    /**
     * 经度
     * @param context
     * @return String 格式化小数点eg.1.34
     */
    @SuppressLint("MissingPermission")
    public static String longitude(Context context) {
        // Mirrors latitude, with "1000" as the fallback and the same formatting, so 121.4737 gives
        // "121.47".
        String longitude = "1000";
        try {
            if (PermissionUtils.hasLocationPermission(context)) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Location loc = null;
                String provider = LocationManager.NETWORK_PROVIDER;
                if (!TextUtils.isEmpty(provider)) {
                    loc = locationManager.getLastKnownLocation(provider);
                }
                if (loc != null) {
                    longitude = "" + new DecimalFormat("#.00")
                            .format(loc.getLongitude());
                }
            }
        } catch (Throwable e) {

        }
        return longitude;

    }
    /**
     * HEIGHT
     * @param context
     * @return
     */
    public static int screenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Zero means not cached yet; the height measured on the first call is stored and reused,
        // so later rotations or display changes are never picked up.
        int phoneHeight = (Integer) PrefsStore.get(context, "phone_height",0);
        if (phoneHeight == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Display.getHeight reports the height in whatever orientation the screen has at the
            // time of that first call.
            phoneHeight = wm.getDefaultDisplay().getHeight();
            PrefsStore.put(context, "phone_height", phoneHeight);
        }
        return phoneHeight;
    }

    /**
     * WIDTH
     * @param context
     * @return
     */
    public static int screenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        // Same caching rule as screenHeight under the "phone_width" key, so the width measured on
        // the first call is kept.
        int phoneWidth = (Integer) PrefsStore.get(context, "phone_width",0);
        if (phoneWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            phoneWidth = wm.getDefaultDisplay().getWidth();
            PrefsStore.put(context, "phone_width", phoneWidth);
        }
        return phoneWidth;
    }

    /**
     * 运营商
     * @param context
     * @return
     */
    public static String operatorName(Context context) {
        // "460#02" is both the default and the result for the 46000 and 46002 prefixes, so a SIM
        // that is not ready, an empty IMSI or an unmatched prefix all give this value.
        String operatorName = "460#02";

        try {
            if (!simState(context).equals("就绪状态")) {
                return operatorName;
            }
            String IMSI = "46000";
            try {
                // imsi returns empty on Android 10 and above, or when permission is missing and
                // nothing is cached; that replaces the "46000" seed and leaves the default
                // operator in place.
                IMSI = imsi(context);
            } catch (Throwable e) {

            }
            if (!TextUtils.isEmpty(IMSI)) {
                // Matching is by IMSI prefix: an IMSI starting "46001" gives "460#01" and one
                // starting "46003" gives "460#03".
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                    operatorName = "460#02";//中国移动
                } else if (IMSI.startsWith("46001")) {
                    operatorName = "460#01";//中国联通
                } else if (IMSI.startsWith("46003")) {
                    operatorName = "460#03";//中国电信
                }
            }
        } catch (Throwable e) {

        }
        return operatorName;
    }


    public static String phoneModel(Context context) {
        String phoneModel = (String) PrefsStore.get(context, "phone_model", "unknown");
        // A cached "unknown" or empty value counts as missing, so Build.MODEL is read and stored
        // once and then served from the cache.
        if (TextUtils.isEmpty(phoneModel) || "unknown".equals(phoneModel)) {
            phoneModel = android.os.Build.MODEL;
            PrefsStore.put(context, "phone_model", phoneModel);
        }
        return phoneModel;
    }

    public static String packageName(Context context) {
        String packageName = "";
        try {
            // Read from the app's own PackageInfo; the empty string is returned when the lookup
            // fails.
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            return packageName;
        } catch (Throwable e) {
            return packageName;
        }

    }

    public static String networkType(Context context) {
        String type = "unknown";
        if (context == null) {
            return type;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            // Wi-Fi and mobile are tested separately, so any other connection type, such as
            // Ethernet, leaves "unknown", and so does having no active network.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The mobile subtype decides the generation: LTE gives "4G" and HSPA gives "3G",
                // while a subtype not listed falls through to "unknown".
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        type = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        type = "5G";
                        break;
                    default:
                        type = "unknown";
                }
            }
        }
        return type;
    }

    public static String getWlanAddressFromFile() {
        // This fallback is returned when the file cannot be opened or read; an empty file makes
        // readLine return null, and that null is returned as is.
        String mac = "02:00:00:00:00:00";
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            mac = reader.readLine();
        } catch (Throwable throwable) {
        }
        return mac;
    }

    public static String getWlanAddressFromInterface() {
        String mac = "";
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equals("wlan0")) {
                    // A wlan0 interface that has no hardware address returns the empty string.
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes == null) {
                        return mac;
                    }
                    StringBuilder result = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits and a colon; Formatter
                        // treats a negative Byte as unsigned, so -1 gives "FF:" and the bytes
                        // 0x0A, -1 build "0A:FF:".
                        result.append(String.format("%02X:", Byte.valueOf(b)));
                    }
                    if (!TextUtils.isEmpty(result)) {
                        // Removes the trailing colon, turning "0A:FF:" into "0A:FF"; an empty
                        // address array skips this step and returns empty.
                        result.deleteCharAt(result.length() - 1);
                    }
                    return result.toString();
                }
            }
            // When no interface is named wlan0, the empty string is returned.
            return mac;
        } catch (Throwable ex) {
            return mac;
        }
    }

    public static String macAddress(Context context) {
        String SPmacAddress = (String) PrefsStore.get(context, "mac_address","");
        // A cached address is returned first, and without phone permission the cache is returned
        // even when it is empty, so no lookup happens.
        if (!TextUtils.isEmpty(SPmacAddress) || !PermissionUtils.hasPhonePermission(context)) {
            return SPmacAddress;
        }
        String mac = "";
        // The source depends on the API level: WifiInfo below 23, the sysfs file for 23 only, and
        // the wlan0 interface from 24 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = wifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mac = getWlanAddressFromFile();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mac = getWlanAddressFromInterface();
        }
        // Only a non-empty result is cached; wifiMacAddress can return null, which
        // TextUtils.isEmpty treats as empty, so a null is returned without being cached.
        if (!TextUtils.isEmpty(mac)) {
            PrefsStore.put(context, "mac_address", mac);
        }
        return mac;
    }

    /**
     * 电量百分比
     */
    public static String batteryLevel(Context context) {
        int battery = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                // 电量的百分比
                battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
            // Gives the capacity as a whole percentage, so 87 becomes "87"; below Lollipop the
            // starting 0 is returned as "0".
            return "" + battery;
        } catch (Throwable e) {

        }
        // Reached only when an exception is thrown above.
        return "0";
    }

}
