/*
 * Holds the SDK's process-wide settings and a snapshot of device details in static fields, plus a
 * lazily created singleton that carries per-page fields and a main-thread Handler. init switches
 * the SDK on, stores the key, builds the API address from the project and then fills each device
 * field through one DeviceInfo call apiece. All of this is plain static state shared by every
 * caller, so readers see whatever the last init or assignment left there.
 */
package com.obvavo.sdk.mix.config;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.obvavo.sdk.entity.ActionBean;
import com.obvavo.sdk.mix.device.DeviceInfo;

import java.io.File;
import java.util.ArrayList;

public class SdkConfig2 {
    public static boolean enabled = true;
    public static boolean reportEnabled = true;
    /**
     * The initial value has nothing after "project="; init replaces it with the same base address
     * plus the project passed in.
     */
    public static String apiUrl = "https://log.stats.example/app/logs/v1/getApi?project=";//获取上报地址
    public static String projectKey = "";
    public static String projectSecret = "";
    public static String deviceToken = "";

    public static String dataReportUrl = "https://log.stats.example/app/logs/v1/dataReport?project=";//数据上报地址
    public static String tokenUrl = "https://log.stats.example:444/app/logs/v1/getToken?project=";//获取token地址

    public static String userId = "";
    public static String appKey = "";
    public static String appSecret = "";
    public static String userAgent;
    public static String sessionId = "";

    public static String sdkVersion = "1.55";
    public static String buildInfo;

    public static int retryCount = 0;

    public static ArrayList<ActionBean> pendingActions = new ArrayList<>();
    public static ArrayList<ActionBean> failedActions = new ArrayList<>();

    public static boolean uploading = false;

    /**
     * Computed once when the class loads, from the external storage root; reading the field later
     * does not touch the disk.
     */
    public static String uuidFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";

    public static String resolution = "";
    public static String imei = "";
    public static String phoneModel = "";
    public static String networkType = "";
    public static String operator = "";
    public static String latitude = "";
    public static String longitude = "";
    public static String batteryLevel = "";
    public static String androidId = "";
    public static String packageName = "";
    public static String macAddress = "";
    public static String versionName = "";

    public String pageUrl = "";
    public String pageKey = "";

    /**
     * Built on the main Looper, so anything posted to it runs on the UI thread whichever thread
     * first creates the singleton.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation runs that single construction exactly once even with concurrent callers,
     * without locks.
     */
    private static class InstanceHolder {
        private static final SdkConfig2 instance = new SdkConfig2();
    }

    private SdkConfig2() {
    }

    public static SdkConfig2 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Device values are read once here and kept as a snapshot that nothing refreshes, so a changed
     * network or location appears only after another init; for example project "abc" makes apiUrl
     * end in "project=abc".
     */
    public static void init(Context context, String key, String project) {
        enabled = true;
        projectKey = key;
        apiUrl = "https://log.stats.example/app/logs/v1/getApi?project=" + project;

        resolution = DeviceInfo.resolution(context);
        imei = DeviceInfo.imei(context);
        phoneModel = DeviceInfo.phoneModel(context);
        networkType = DeviceInfo.networkType(context);
        operator = DeviceInfo.operatorName(context);
        latitude = DeviceInfo.latitude(context);
        longitude = DeviceInfo.longitude(context);
        batteryLevel = DeviceInfo.batteryLevel(context);
        androidId = DeviceInfo.androidId(context);
        packageName = DeviceInfo.packageName(context);
        macAddress = DeviceInfo.macAddress(context);
        versionName = DeviceInfo.versionName(context);
    }

}
