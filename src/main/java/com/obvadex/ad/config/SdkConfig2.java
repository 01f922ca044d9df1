/*
 * Holds one process-wide set of ad SDK settings as public mutable fields on a lazily created
 * singleton: endpoint URLs, tuning numbers and switches, cached device facts, and maps keyed by ad
 * objects. Settings arrive two ways. loadPrefs copies persisted values over the declared defaults,
 * and applyJsonConfig overwrites fields from a server JSON object, then writes every setting back
 * through DnSpUtils so the next loadPrefs restores them. initEnvironment is the startup path: it
 * picks endpoints, calls loadPrefs, fills device fields from DeviceIdProvider and starts an
 * app-list task. reportGlobalData forwards oaid and suuid, where suuid is set only by
 * initEnvironment; none of the fields are synchronized.
 */
package com.obvadex.ad.config;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.utils.DnSpUtils;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.DeviceIdProvider;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.ads.util.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every static method below works on the single instance returned by getInstance rather than
 * taking one as a parameter, so a value assigned by one of them is what all other readers of that
 * instance see.
 */
public class SdkConfig2 {

    /**
     * Endpoints come in production/test and HTTPS/HTTP pairs. initEnvironment copies one member of
     * each pair into the instance URL fields, so request code should read those fields rather than
     * these constants, which stay fixed whatever environment is chosen.
     */
    public static final String HTTPS_G1_URL = "https://g1.adsdk.example";
    public static final String HTTPS_G1_DEV_URL = "https://g1-dev.adsdk.example";
    public static final String HTTPS_CARRIER_PIGEON_URL = "https://carrier-pigeon.xg.adsdk.example/col";
    public static final String HTTPS_AD_LOG_URL = "https://adlog.adsdk.example/ad-behavior/v1/p2n4n7osvqsgttuw";
    public static final String HTTP_CARRIER_PIGEON_URL = "http://carrier-pigeon.xg.adsdk.example/col";
    public static final String HTTPS_CARRIER_PIGEON_DEV_URL = "https://carrier-pigeon.dev.adsdk.example/col";
    public static final String HTTP_G1_DEV_URL = "http://g1-dev.adsdk.example";
    public static final String HTTPS_AD_LOG_TEST_URL = "https://adlog.adsdk.example/ad-behavior/v1/p2n4n7osvqsgttuw-test";

    public static final String HTTP_CARRIER_PIGEON_DEV_URL = "http://carrier-pigeon.dev.adsdk.example/col";
    public static final String HTTP_AD_LOG_TEST_URL = "http://adlog.adsdk.example/ad-behavior/v1/p2n4n7osvqsgttuw-test";
    public static final String HTTP_G1_URL = "http://g1.adsdk.example";
    public static final String HTTP_AD_LOG_URL = "http://adlog.adsdk.example/ad-behavior/v1/p2n4n7osvqsgttuw";

    public static String uuidValue = "";
    /**
     * Computed once, during class initialization, by joining the external storage root with a
     * hidden file name. Nothing here recomputes it, so it keeps the root that was current when the
     * class was first loaded.
     */
    public static String uuidFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";

    public String encodedFirst = "NkYxRkJGNTlCQUYwRjExNg==";
    /**
     * Static HashMaps keyed by ad object; HashMap is not synchronized, so writers on different
     * threads need outside locking. An entry keeps its ad object reachable until it is removed.
     */
    public static Map<ObvaDexAdNative, String> adNativeTags = new HashMap<>();
    public static Map<ObvaDexAdNative, String> adNativeTagsBackup = new HashMap<>();
    public static Map<String, String> stringMap = new HashMap<>();
    /*** 是否开启日志*/
    public int openLogFlag = 0;
    /*** android 10提供的标识 */
    public String oaid = "";
    /**
     * Default 8 until loadPrefs or applyJsonConfig replaces it; applyJsonConfig treats a server
     * value of 0 as absent, so this field can never be set to 0 from the server.
     */
    public int dnAdWidth = 8;

    /**
     * Static and separate from the instance field ratioValue2, which initEnvironment fills;
     * nothing in this class assigns this one.
     */
    public static double ratioValue = 5.97;
    /*** 主线程Handler*/
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public String encodedSecond = "ZUhkJHNkWWVBMjBM";
    /*** 是否开启上传日志开关 0 关闭 1 开启 */
    public int uploadLogFlag = 0;
    /*** 是否开启窗口开关 0 关闭 1 开启 */
    public int openWindowFlag = 0;
    /*** 启服开屏页面时，离顶部的距离*/
    public int splashSkipTop = 30;

    /**
     * Stored and read under the key text "ParallelTimeout" with a capital P, and applyJsonConfig
     * expects the server JSON to use that same spelling.
     */
    public int parallelTimeout = 3500;

    /*** 启服配置参数*/
    public String g1Url = HTTPS_G1_URL;
    /**
     * Before initEnvironment runs, the defaults form a mixed set: g1Url is the production HTTPS
     * endpoint, carrierPigeonUrl the dev HTTPS one, and adLogUrl the production HTTP one. Only
     * initEnvironment replaces them with a consistent set.
     */
    public String carrierPigeonUrl = HTTPS_CARRIER_PIGEON_DEV_URL;
    public String adLogUrl = HTTP_AD_LOG_URL;
    /**
     * Static and not final, so any code may reassign these. initEnvironment copies whichever value
     * is current into incentiveVideoUrl, and it uses the same pair in both test and production
     * mode.
     */
    public static String INCENTIVE_VIDEO_HTTPS_URL = "https://incentive-video.adsdk.example/incentive/video/v2/complete/play";
    public static String INCENTIVE_VIDEO_HTTP_URL = "http://incentive-video.adsdk.example/incentive/video/v2/complete/play";
    public String incentiveVideoUrl = INCENTIVE_VIDEO_HTTPS_URL;
    public String spareText = "";
    public String encodedThird = "REM0MDgyNDdCRThGRTZGNzdBQjhGQTQ2NzkzNDA0MTQ=";
    public int splashSkipRight = 30;
    public String reserveText = "";
    public boolean enabledFlag = true;
    /**
     * 插屏优化
     */
    public boolean openIntOptFlag = true;
    /*** 是否是第一次打开 */
    public boolean isFirstRunning = true;
    public String customText = "";
    public boolean optionalFlag = false;
    public String appName = "";
    public boolean nativeLogEnabled = true;
    public boolean optInitialized = false;
    public boolean ttInitialized = false;
    /*** 发放奖励的广告标识 */
    public String rewardPositionId = "";

    /**
     * Private, so only Holder can construct the instance. All instance fields, including the
     * key-name strings declared near the end, get their declared values during this construction,
     * before any static method can use them.
     */
    private SdkConfig2() {
    }

    /**
     * Returns Holder.INSTANCE. The JVM initializes Holder on the first call, which builds the
     * instance exactly once even when several threads call at the same time, with no explicit
     * locking.
     */
    public static SdkConfig2 getInstance() {

        return Holder.INSTANCE;
    }

    //======================================    动态配置参数    ==================================================

    /**
     * 从本地缓存读取配置参数。
     */
    public static void loadPrefs(Context context) {
        /*** 动态参数*/
        // 是否打开Log
        getInstance().openLogFlag = (int) DnSpUtils.get(context, getInstance().openLogKey, getInstance().openLogFlag);
        // Each DnSpUtils.get call gets the field's current value as its fallback argument, so on a
        // first run the declared defaults are what get passed in. Each cast expects the stored
        // type to match the field, e.g. an Integer under openLog; a mismatch throws
        // ClassCastException and leaves every later field unloaded.
        AdLogger.debugLog(true, "Init openLog: " + getInstance().openLogFlag);
        // 打印log 类型
        getInstance().printLogType = (int) DnSpUtils.get(context, getInstance().printLogTypeKey, getInstance().printLogType);
        AdLogger.debugLog(true, "Init printLogType: " + getInstance().printLogType);
        // 是否上传log
        getInstance().uploadLogFlag = (int) DnSpUtils.get(context, getInstance().uploadLogKey, getInstance().uploadLogFlag);
        AdLogger.debugLog(true, "Init uploadLog: " + getInstance().uploadLogFlag);
        // 是否开启窗口能力
        getInstance().openWindowFlag = (int) DnSpUtils.get(context, getInstance().openWindowKey, getInstance().openWindowFlag);
        AdLogger.debugLog(true, "Init openWindow: " + getInstance().openWindowFlag);
        // 注册腾讯插屏
        getInstance().regGdtIntFlag = (boolean) DnSpUtils.get(context, getInstance().regGdtIntKey, getInstance().regGdtIntFlag);
        AdLogger.debugLog(true, "Init regGdtInt: " + getInstance().regGdtIntFlag);
        // openIntOptFlag defaults to true, but this load returns whatever applyJsonConfig last
        // stored. That stored value is false whenever the last server JSON lacked openIntOpt.
        getInstance().openIntOptFlag = (boolean) DnSpUtils.get(context, getInstance().openIntOptKey, getInstance().openIntOptFlag);
        AdLogger.debugLog(true, "Init openIntOpt: " + getInstance().openIntOptFlag);
        // 是否打开三方SDK 日志
        getInstance().openSdkLogFlag = (boolean) DnSpUtils.get(context, getInstance().openSdkLogKey, getInstance().openSdkLogFlag);
        AdLogger.debugLog(true, "Init openSdkLog: " + getInstance().openSdkLogFlag);
        // 启服开屏页面时，离顶部的距离
        getInstance().splashSkipTop = (int) DnSpUtils.get(context, getInstance().splashSkipTopKey, getInstance().splashSkipTop);
        // The splash skip offsets start at 30 each. applyJsonConfig stores a server value only
        // when it is non-zero and otherwise re-stores the value it already held, so a 0 can reach
        // storage only if the field already held 0.
        AdLogger.debugLog(true, "Init splashSkipTop: " + getInstance().splashSkipTop);
        getInstance().gdtInstiMaskFlag = (boolean) DnSpUtils.get(context, getInstance().gdtInstiMaskKey, getInstance().gdtInstiMaskFlag);
        AdLogger.debugLog(true, "Init gdtInstiMask: " + getInstance().gdtInstiMaskFlag);
        // 启服开屏页面时，离右边的距离
        getInstance().splashSkipRight = (int) DnSpUtils.get(context, getInstance().splashSkipRightKey, getInstance().splashSkipRight);
        AdLogger.debugLog(true, "Init splashSkipRight: " + getInstance().splashSkipRight);
        // 并行策略时，聚合的超时时间
        getInstance().parallelTimeout = (int) DnSpUtils.get(context, getInstance().parallelTimeoutKey, getInstance().parallelTimeout);
        AdLogger.debugLog(true, "Init ParallelTimeout: " + getInstance().parallelTimeout);
        //设置删除缓存周期
        getInstance().deleteCacheTime = (int) DnSpUtils.get(context, getInstance().deleteCacheTimeKey, getInstance().deleteCacheTime);
        // deleteCacheTime is stored already converted to seconds by applyJsonConfig, so it is read
        // back as is: a server value of 6 hours is stored as 21600, and 21600 is what arrives
        // here, with no second multiplication.
        AdLogger.debugLog(true, "Init deleteCacheTime: " + getInstance().deleteCacheTime);
        //设置Ad超时时间
        getInstance().requestAdTimeOut = (int) DnSpUtils.get(context, getInstance().requestAdTimeOutKey, getInstance().requestAdTimeOut);
        // requestAdTimeOut keeps its declared 5000 until a non-zero server value has been saved at
        // least once.
        AdLogger.debugLog(true, "Init requestAdTimeOut: " + getInstance().requestAdTimeOut);
        //设置videoCacheMaxNum
        getInstance().videoCacheMaxNum = (int) DnSpUtils.get(context, getInstance().videoCacheMaxNumKey, getInstance().videoCacheMaxNum);
        AdLogger.debugLog(true, "Init videoCacheMaxNum: " + getInstance().videoCacheMaxNum);
        // Loaded under the text "supportDeepLinkKey", while applyJsonConfig reads the server flag
        // from the plain name "supportDeepLink". The JSON name and the preference name are
        // therefore different strings.
        getInstance().supportDeepLink = (boolean) DnSpUtils.get(context, getInstance().supportDeepLinkKey, getInstance().supportDeepLink);
        AdLogger.debugLog(true, "Init supportDeepLink: " + getInstance().supportDeepLink);

        getInstance().dnAdWidth = (int) DnSpUtils.get(context, getInstance().dnAdWidthKey, getInstance().dnAdWidth);
        AdLogger.debugLog(true, "Init dnAdWidth: " + getInstance().dnAdWidth);
        /*** 静态参数*/
        getInstance().rewardVideoWidthP = (int) DnSpUtils.get(context, getInstance().rewardVideoWidthPKey, getInstance().rewardVideoWidthP);
        AdLogger.debugLog(true, "Init rewardVideoWidthP: " + getInstance().rewardVideoWidthP);
        // Like deleteCacheTime, obtainAppListTime is stored in seconds and needs no conversion
        // here; the declared default is 12 * 3600 = 43200.
        getInstance().obtainAppListTime = (int) DnSpUtils.get(context, getInstance().obtainAppListTimeKey, getInstance().obtainAppListTime);
        AdLogger.debugLog(true, "Init obtainAppListTime: " + getInstance().obtainAppListTime);
        getInstance().rewardVideoWidthL = (int) DnSpUtils.get(context, getInstance().rewardVideoWidthLKey, getInstance().rewardVideoWidthL);
        AdLogger.debugLog(true, "Init rewardVideoWidthL: " + getInstance().rewardVideoWidthL);
        getInstance().baiduScreenTimeOut = (int) DnSpUtils.get(context, getInstance().baiduScreenTimeOutKey, getInstance().baiduScreenTimeOut);
        AdLogger.debugLog(true, "Init baiduScreenTimeOut: " + getInstance().baiduScreenTimeOut);
        getInstance().rewardVideoHeightP = (int) DnSpUtils.get(context, getInstance().rewardVideoHeightPKey, getInstance().rewardVideoHeightP);
        AdLogger.debugLog(true, "Init rewardVideoHeightP: " + getInstance().rewardVideoHeightP);
        getInstance().httpConnectTimeOut = (int) DnSpUtils.get(context, getInstance().httpConnectTimeOutKey, getInstance().httpConnectTimeOut);
        AdLogger.debugLog(true, "Init httpConnectTimeOut: " + getInstance().httpConnectTimeOut);
        getInstance().rewardVideoHeightL = (int) DnSpUtils.get(context, getInstance().rewardVideoHeightLKey, getInstance().rewardVideoHeightL);
        AdLogger.debugLog(true, "Init rewardVideoHeightL: " + getInstance().rewardVideoHeightL);

        getInstance().videoCacheDeleteNum = (int) DnSpUtils.get(context, getInstance().videoCacheDeleteNumKey, getInstance().videoCacheDeleteNum);
        AdLogger.debugLog(true, "Init videoCacheDeleteNum: " + getInstance().videoCacheDeleteNum);
        getInstance().sigMobFetchDelayTime = (int) DnSpUtils.get(context, getInstance().sigMobFetchDelayTimeKey, getInstance().sigMobFetchDelayTime);
        AdLogger.debugLog(true, "Init sigMobFetchDelayTime: " + getInstance().sigMobFetchDelayTime);
        getInstance().mtgSplashLoadTimeOut = (int) DnSpUtils.get(context, getInstance().mtgSplashLoadTimeOutKey, getInstance().mtgSplashLoadTimeOut);
        AdLogger.debugLog(true, "Init mtgSplashLoadTimeOut: " + getInstance().mtgSplashLoadTimeOut);
        // openUploadPhoneInfo is restored from the text "openUploadPhoneInfoKey", a different
        // string from the "openUploadPhoneInfo" name applyJsonConfig reads from JSON.
        getInstance().openUploadPhoneInfo = (boolean) DnSpUtils.get(context, getInstance().openUploadPhoneInfoKey, getInstance().openUploadPhoneInfo);
        AdLogger.debugLog(true, "Init openUploadPhoneInfo: " + getInstance().openUploadPhoneInfo);
        getInstance().gdtSplashAdLogoOpen = (boolean) DnSpUtils.get(context, getInstance().gdtSplashAdLogoOpenKey, getInstance().gdtSplashAdLogoOpen);
        AdLogger.debugLog(true, "Init gdtSplashAdLogoOpen: " + getInstance().gdtSplashAdLogoOpen);
        // The two splash request timeouts both default to 3000 and, like the other ints here, are
        // replaced at startup by whatever applyJsonConfig last saved.
        getInstance().ttSplashRequestTimeOut = (int) DnSpUtils.get(context, getInstance().ttSplashRequestTimeOutKey, getInstance().ttSplashRequestTimeOut);
        AdLogger.debugLog(true, "Init ttSplashRequestTimeOut: " + getInstance().ttSplashRequestTimeOut);
        getInstance().gdtSplashRequestTimeOut = (int) DnSpUtils.get(context, getInstance().gdtSplashRequestTimeOutKey, getInstance().gdtSplashRequestTimeOut);
        AdLogger.debugLog(true, "Init gdtSplashRequestTimeOut: " + getInstance().gdtSplashRequestTimeOut);

        getInstance().rewardVideoDelayInitTime = (int) DnSpUtils.get(context, getInstance().rewardVideoDelayInitTimeKey, getInstance().rewardVideoDelayInitTime);
        AdLogger.debugLog(true, "Init rewardVideoDelayInitTime: " + getInstance().rewardVideoDelayInitTime);
        getInstance().gdtSplashAdLogoPositionG = (int) DnSpUtils.get(context, getInstance().gdtSplashAdLogoPositionGKey, getInstance().gdtSplashAdLogoPositionG);
        AdLogger.debugLog(true, "Init gdtSplashAdLogoPositionG: " + getInstance().gdtSplashAdLogoPositionG);
        getInstance().gdtSplashAdLogoPositionH = (int) DnSpUtils.get(context, getInstance().gdtSplashAdLogoPositionHKey, getInstance().gdtSplashAdLogoPositionH);
        AdLogger.debugLog(true, "Init gdtSplashAdLogoPositionH: " + getInstance().gdtSplashAdLogoPositionH);

        getInstance().isShowPageWhenScreenLock = (boolean) DnSpUtils.get(context, getInstance().isShowPageWhenScreenLockKey, getInstance().isShowPageWhenScreenLock);
        AdLogger.debugLog(true, "Init isShowPageWhenScreenLock: " + getInstance().isShowPageWhenScreenLock);
        // The preference name here is "supportCSJMultiProcessKey", while the JSON name
        // applyJsonConfig uses is "supportCSJMultiProcess".
        getInstance().supportCSJMultiProcess = (boolean) DnSpUtils.get(context, getInstance().supportCSJMultiProcessKey, getInstance().supportCSJMultiProcess);
        AdLogger.debugLog(true, "Init supportCSJMultiProcess: " + getInstance().supportCSJMultiProcess);

        // These are the last reads. Any setting added to applyJsonConfig's persistence block needs
        // a matching read here; otherwise its value is saved but never restored at startup.
        getInstance().rewardVideoExpressVideSizeV1 = (int) DnSpUtils.get(context, getInstance().rewardVideoExpressVideSizeV1Key, getInstance().rewardVideoExpressVideSizeV1);
        AdLogger.debugLog(true, "Init rewardVideoExpressVideSizeV1: " + getInstance().rewardVideoExpressVideSizeV1);
        getInstance().rewardVideoExpressVideSizeV2 = (int) DnSpUtils.get(context, getInstance().rewardVideoExpressVideSizeV2Key, getInstance().rewardVideoExpressVideSizeV2);
        AdLogger.debugLog(true, "Init rewardVideoExpressVideSizeV2: " + getInstance().rewardVideoExpressVideSizeV2);
    }


    /**
     * 应用服务端下发的配置参数，并保存到本地。
     */
    public static void applyJsonConfig(Context context, JSONObject jsonObject) {
        // 是否打开Log
        int openLog = jsonObject.optInt(getInstance().openLogKey);
        // optInt yields 0 when the key is absent or cannot be read as a number. This flag, like
        // uploadLog and openWindow after it, is assigned with no zero check, so a reply without
        // openLog switches logging off instead of keeping the old value. A null jsonObject throws
        // here, before any field changes.
        getInstance().openLogFlag = openLog;
        AdLogger.debugLog(true, "setInitValue openLog: " + openLog);
        // 是否上传log
        int uploadLog = jsonObject.optInt(getInstance().uploadLogKey);
        getInstance().uploadLogFlag = uploadLog;
        AdLogger.debugLog(true, "setInitValue uploadLog: " + uploadLog);
        // 是否开启窗口能力
        int openWindow = jsonObject.optInt(getInstance().openWindowKey);
        getInstance().openWindowFlag = openWindow;
        AdLogger.debugLog(true, "setInitValue  openWindow: " + openWindow);

        // Reads the literal "regGdtInt" rather than the value of regGdtIntKey, which is
        // "regGdtIntKey". optBoolean returns false for a missing key, so this flag and every other
        // boolean in this method is cleared by a reply that omits it.
        boolean regGdtInt = jsonObject.optBoolean("regGdtInt");
        getInstance().regGdtIntFlag = regGdtInt;
        AdLogger.debugLog(true, "setInitValue  regGdtInt: " + regGdtInt);

        // 打印log类型
        int printLogType = jsonObject.optInt(getInstance().printLogTypeKey);
        // Zero means "not sent" here: only a non-zero value replaces the current one, so the
        // server cannot set printLogType to 0, while a negative value is accepted as is. The same
        // guard covers every int below; only the three flags above skip it.
        if (printLogType != 0) {
            getInstance().printLogType = printLogType;
            AdLogger.debugLog(true, "setInitValue printLogType: " + printLogType);
        } else {
            AdLogger.debugLog(true, "setInitValue printLogType1: " + getInstance().printLogType);
        }

        // openIntOptFlag defaults to true, but optBoolean gives false for a missing key, so true
        // survives only when the server sends it explicitly.
        boolean openIntOpt = jsonObject.optBoolean(getInstance().openIntOptKey);
        getInstance().openIntOptFlag = openIntOpt;
        AdLogger.debugLog(true, "setInitValue openIntOpt: " + openIntOpt);

        boolean openSdkLog = jsonObject.optBoolean(getInstance().openSdkLogKey);
        getInstance().openSdkLogFlag = openSdkLog;
        AdLogger.debugLog(true, "setInitValue openSdkLog: " + openSdkLog);

        int splashSkipTop = jsonObject.optInt(getInstance().splashSkipTopKey);
        if (splashSkipTop != 0) {
            getInstance().splashSkipTop = splashSkipTop;
            AdLogger.debugLog(true, "setInitValue splashSkipTop: " + splashSkipTop);
        } else {
            AdLogger.debugLog(true, "setInitValue splashSkipTop1: " + getInstance().splashSkipTop);
        }
        boolean gdtInstiMask = jsonObject.optBoolean(getInstance().gdtInstiMaskKey);
        getInstance().gdtInstiMaskFlag = gdtInstiMask;
        AdLogger.debugLog(true, "setInitValue gdtInstiMask: " + gdtInstiMask);
        //启服开屏页面时，离右边的距离
        int splashSkipRight = jsonObject.optInt(getInstance().splashSkipRightKey);
        if (splashSkipRight != 0) {
            getInstance().splashSkipRight = splashSkipRight;
            AdLogger.debugLog(true, "setInitValue splashSkipRight: " + splashSkipRight);
        } else {
            AdLogger.debugLog(true, "setInitValue splashSkipRight1: " + getInstance().splashSkipRight);
        }
        //设置视频最大缓存数
        int videoCacheMaxNum = jsonObject.optInt(getInstance().videoCacheMaxNumKey);
        // With the guard, a reply of {"videoCacheMaxNum":0} and a reply without the key behave the
        // same: the field stays at its current value, 20 by default.
        if (videoCacheMaxNum != 0) {
            getInstance().videoCacheMaxNum = videoCacheMaxNum;
            AdLogger.debugLog(true, "setInitValue videoCacheMaxNum: " + videoCacheMaxNum);
        } else {
            AdLogger.debugLog(true, "setInitValue videoCacheMaxNum1: " + getInstance().videoCacheMaxNum);
        }

        // 设置Ad超时时间
        int requestAdTimeOut = jsonObject.optInt(getInstance().requestAdTimeOutKey);
        if (requestAdTimeOut != 0) {
            getInstance().requestAdTimeOut = requestAdTimeOut;
            AdLogger.debugLog(true, "setInitValue requestAdTimeOut: " + requestAdTimeOut);
        } else {
            AdLogger.debugLog(true, "setInitValue requestAdTimeOut1: " + getInstance().requestAdTimeOut);
        }

        /*** 静态配置参数*/
        int rewardVideoWidthL = jsonObject.optInt(getInstance().rewardVideoWidthLKey);
        if (rewardVideoWidthL != 0) {
            getInstance().rewardVideoWidthL = rewardVideoWidthL;
            AdLogger.debugLog(true, "setInitValue rewardVideoWidthL: " + rewardVideoWidthL);
        } else {
            AdLogger.debugLog(true, "setInitValue rewardVideoWidthL1: " + getInstance().rewardVideoWidthL);
        }
        // Read from the literal "supportDeepLink", while persistence below uses
        // supportDeepLinkKey, whose text is "supportDeepLinkKey".
        boolean supportDeepLink = jsonObject.optBoolean("supportDeepLink");
        getInstance().supportDeepLink = supportDeepLink;
        AdLogger.debugLog(true, "setInitValue supportDeepLink: " + supportDeepLink);

        // Same split as supportDeepLink: the JSON name is "supportCSJMultiProcess" and the stored
        // preference name is "supportCSJMultiProcessKey".
        boolean supportCSJMultiProcess = jsonObject.optBoolean("supportCSJMultiProcess");
        getInstance().supportCSJMultiProcess = supportCSJMultiProcess;
        AdLogger.debugLog(true, "setInitValue supportCSJMultiProcess: " + supportCSJMultiProcess);

        int rewardVideoWidthP = jsonObject.optInt(getInstance().rewardVideoWidthPKey);
        if (rewardVideoWidthP != 0) {
            getInstance().rewardVideoWidthP = rewardVideoWidthP;
            AdLogger.debugLog(true, "setInitValue rewardVideoWidthP: " + rewardVideoWidthP);
        } else {
            AdLogger.debugLog(true, "setInitValue rewardVideoWidthP1: " + getInstance().rewardVideoWidthP);
        }

        //baiduScreenTimeOut
        int baiduScreenTimeOut = jsonObject.optInt(getInstance().baiduScreenTimeOutKey);
        if (baiduScreenTimeOut != 0) {
            getInstance().baiduScreenTimeOut = baiduScreenTimeOut;
            AdLogger.debugLog(true, "setInitValue baiduScreenTimeOut: " + baiduScreenTimeOut);
        } else {
            AdLogger.debugLog(true, "setInitValue baiduScreenTimeOut1: " + getInstance().baiduScreenTimeOut);
        }

        int rewardVideoHeightP = jsonObject.optInt(getInstance().rewardVideoHeightPKey);
        if (rewardVideoHeightP != 0) {
            getInstance().rewardVideoHeightP = rewardVideoHeightP;
            AdLogger.debugLog(true, "setInitValue rewardVideoHeightP: " + rewardVideoHeightP);
        } else {
            AdLogger.debugLog(true, "setInitValue rewardVideoHeightP1: " + getInstance().rewardVideoHeightP);
        }

        int rewardVideoHeightL = jsonObject.optInt(getInstance().rewardVideoHeightLKey);
        if (rewardVideoHeightL != 0) {
            getInstance().rewardVideoHeightL = rewardVideoHeightL;
            AdLogger.debugLog(true, "setInitValue rewardVideoHeightL: " + rewardVideoHeightL);
        } else {
            AdLogger.debugLog(true, "setInitValue rewardVideoHeightL1: " + getInstance().rewardVideoHeightL);
        }

        //httpConnectTimeOut
        int httpConnectTimeOut = jsonObject.optInt(getInstance().httpConnectTimeOutKey);
        if (httpConnectTimeOut != 0) {
            getInstance().httpConnectTimeOut = httpConnectTimeOut;
            AdLogger.debugLog(true, "setInitValue httpConnectTimeOut: " + httpConnectTimeOut);
        } else {
            AdLogger.debugLog(true, "setInitValue httpConnectTimeOut1: " + getInstance().httpConnectTimeOut);
        }

        //设置删除缓存周期，下发单位为小时
        int deleteCacheTime = jsonObject.optInt(getInstance().deleteCacheTimeKey);
        // The server sends hours and the field holds seconds, so 6 becomes 6 * 3600 = 21600. The
        // log line prints the hour figure, not the stored one. An input above 596523 hours leaves
        // int range, e.g. 596524 * 3600 = 2147486400, and wraps to a negative number.
        if (deleteCacheTime != 0) {
            getInstance().deleteCacheTime = deleteCacheTime * 3600;
            AdLogger.debugLog(true, "setInitValue deleteCacheTime: " + deleteCacheTime);
        } else {
            AdLogger.debugLog(true, "setInitValue deleteCacheTime1: " + getInstance().deleteCacheTime);
        }

        //videoCacheDeleteNum 设置视频自动清除个数
        int videoCacheDeleteNum = jsonObject.optInt(getInstance().videoCacheDeleteNumKey);
        if (videoCacheDeleteNum != 0) {
            getInstance().videoCacheDeleteNum = videoCacheDeleteNum;
            AdLogger.debugLog(true, "setInitValue videoCacheDeleteNum: " + videoCacheDeleteNum);
        } else {
            AdLogger.debugLog(true, "setInitValue videoCacheDeleteNum1: " + getInstance().videoCacheDeleteNum);
        }

        int sigMobFetchDelayTime = jsonObject.optInt(getInstance().sigMobFetchDelayTimeKey);
        if (sigMobFetchDelayTime != 0) {
            getInstance().sigMobFetchDelayTime = sigMobFetchDelayTime;
            AdLogger.debugLog(true, "setInitValue sigMobFetchDelayTime: " + sigMobFetchDelayTime);
        } else {
            AdLogger.debugLog(true, "setInitValue sigMobFetchDelayTime1: " + getInstance().sigMobFetchDelayTime);
        }
        int mtgSplashLoadTimeOut = jsonObject.optInt(getInstance().mtgSplashLoadTimeOutKey);
        if (mtgSplashLoadTimeOut != 0) {
            getInstance().mtgSplashLoadTimeOut = mtgSplashLoadTimeOut;
            AdLogger.debugLog(true, "setInitValue mtgSplashLoadTimeOut: " + mtgSplashLoadTimeOut);
        } else {
            AdLogger.debugLog(true, "setInitValue mtgSplashLoadTimeOut1: " + getInstance().mtgSplashLoadTimeOut);
        }

        //获取应用列表的周期，下发单位为小时
        int obtainAppListTime = jsonObject.optInt(getInstance().obtainAppListTimeKey);
        // Same hour-to-second conversion: a reply of 12 gives 43200, equal to the declared default
        // of 12 * 3600. The same int wraparound applies above 596523.
        if (obtainAppListTime != 0) {
            getInstance().obtainAppListTime = obtainAppListTime * 3600;
            AdLogger.debugLog(true, "setInitValue obtainAppListTime: " + obtainAppListTime);
        } else {
            AdLogger.debugLog(true, "setInitValue obtainAppListTime1: " + getInstance().obtainAppListTime);
        }


        boolean gdtSplashAdLogoOpen = jsonObject.optBoolean(getInstance().gdtSplashAdLogoOpenKey);
        getInstance().gdtSplashAdLogoOpen = gdtSplashAdLogoOpen;
        AdLogger.debugLog(true, "setInitValue gdtSplashAdLogoOpen: " + gdtSplashAdLogoOpen);

        // Read from the literal "openUploadPhoneInfo", while openUploadPhoneInfoKey, used for
        // persistence, holds "openUploadPhoneInfoKey".
        boolean openUploadPhoneInfo = jsonObject.optBoolean("openUploadPhoneInfo");
        getInstance().openUploadPhoneInfo = openUploadPhoneInfo;
        AdLogger.debugLog(true, "setInitValue openUploadPhoneInfo: " + openUploadPhoneInfo);

        int dnAdWidth = jsonObject.optInt(getInstance().dnAdWidthKey);
        if (dnAdWidth != 0) {
            getInstance().dnAdWidth = dnAdWidth;
            AdLogger.debugLog(true, "setInitValue dnAdWidth: " + dnAdWidth);
        } else {
            AdLogger.debugLog(true, "setInitValue dnAdWidth: " + getInstance().dnAdWidth);
        }

        int ttSplashRequestTimeOut = jsonObject.optInt(getInstance().ttSplashRequestTimeOutKey);
        if (ttSplashRequestTimeOut != 0) {
            getInstance().ttSplashRequestTimeOut = ttSplashRequestTimeOut;
            AdLogger.debugLog(true, "setInitValue ttSplashRequestTimeOut: " + ttSplashRequestTimeOut);
        } else {
            AdLogger.debugLog(true, "setInitValue ttSplashRequestTimeOut1: " + getInstance().ttSplashRequestTimeOut);
        }
        int gdtSplashRequestTimeOut = jsonObject.optInt(getInstance().gdtSplashRequestTimeOutKey);
        if (gdtSplashRequestTimeOut != 0) {
            getInstance().gdtSplashRequestTimeOut = gdtSplashRequestTimeOut;
            AdLogger.debugLog(true, "setInitValue gdtSplashRequestTimeOut: " + gdtSplashRequestTimeOut);
        } else {
            AdLogger.debugLog(true, "setInitValue gdtSplashRequestTimeOut1: " + getInstance().gdtSplashRequestTimeOut);
        }
        int rewardVideoDelayInitTime = jsonObject.optInt(getInstance().rewardVideoDelayInitTimeKey);
        if (rewardVideoDelayInitTime != 0) {
            getInstance().rewardVideoDelayInitTime = rewardVideoDelayInitTime;
            AdLogger.debugLog(true, "setInitValue rewardVideoDelayInitTime: " + rewardVideoDelayInitTime);
        } else {
            AdLogger.debugLog(true, "setInitValue rewardVideoDelayInitTime1: " + getInstance().rewardVideoDelayInitTime);
        }
        int gdtSplashAdLogoPositionG = jsonObject.optInt(getInstance().gdtSplashAdLogoPositionGKey);
        if (gdtSplashAdLogoPositionG != 0) {
            getInstance().gdtSplashAdLogoPositionG = gdtSplashAdLogoPositionG;
            AdLogger.debugLog(true, "setInitValue gdtSplashAdLogoPositionG: " + gdtSplashAdLogoPositionG);
        } else {
            AdLogger.debugLog(true, "setInitValue gdtSplashAdLogoPositionG1: " + getInstance().gdtSplashAdLogoPositionG);
        }
        int gdtSplashAdLogoPositionH = jsonObject.optInt(getInstance().gdtSplashAdLogoPositionHKey);
        if (gdtSplashAdLogoPositionH != 0) {
            getInstance().gdtSplashAdLogoPositionH = gdtSplashAdLogoPositionH;
            AdLogger.debugLog(true, "setInitValue gdtSplashAdLogoPositionH: " + gdtSplashAdLogoPositionH);
        } else {
            AdLogger.debugLog(true, "setInitValue gdtSplashAdLogoPositionH1: " + getInstance().gdtSplashAdLogoPositionH);
        }

        boolean isShowPageWhenScreenLock = jsonObject.optBoolean(getInstance().isShowPageWhenScreenLockKey);
        getInstance().isShowPageWhenScreenLock = isShowPageWhenScreenLock;
        AdLogger.debugLog(true, "setInitValue isShowPageWhenScreenLock: " + isShowPageWhenScreenLock);

        int rewardVideoExpressVideSizeV1 = jsonObject.optInt(getInstance().rewardVideoExpressVideSizeV1Key);
        if (rewardVideoExpressVideSizeV1 != 0) {
            getInstance().rewardVideoExpressVideSizeV1 = rewardVideoExpressVideSizeV1;
            AdLogger.debugLog(true, "setInitValue rewardVideoExpressVideSizeV1: " + rewardVideoExpressVideSizeV1);
        } else {
            AdLogger.debugLog(true, "setInitValue rewardVideoExpressVideSizeV11: " + getInstance().rewardVideoExpressVideSizeV1);
        }
        int rewardVideoExpressVideSizeV2 = jsonObject.optInt(getInstance().rewardVideoExpressVideSizeV2Key);
        if (rewardVideoExpressVideSizeV2 != 0) {
            getInstance().rewardVideoExpressVideSizeV2 = rewardVideoExpressVideSizeV2;
            AdLogger.debugLog(true, "setInitValue rewardVideoExpressVideSizeV2: " + rewardVideoExpressVideSizeV2);
        } else {
            AdLogger.debugLog(true, "setInitValue rewardVideoExpressVideSizeV21: " + getInstance().rewardVideoExpressVideSizeV2);
        }

        //设置聚合配置超时的值
        int parallelTimeout = jsonObject.optInt(getInstance().parallelTimeoutKey);
        // ParallelTimeout is applied last but saved among the first writes below. Write order has
        // no effect because every field has its final value by the time the first put runs.
        if (parallelTimeout != 0) {
            getInstance().parallelTimeout = parallelTimeout;
            AdLogger.debugLog(true, "setInitValue ParallelTimeout: " + parallelTimeout);
        } else {
            AdLogger.debugLog(true, "setInitValue ParallelTimeout1: " + getInstance().parallelTimeout);
        }

        // Every setting is saved whether it changed or not, after all assignments are done, so
        // loadPrefs restores exactly the in-memory state this method leaves. deleteCacheTime and
        // obtainAppListTime are saved in seconds. The stored types must remain int and boolean
        // because loadPrefs casts them back.
        DnSpUtils.put(context, getInstance().openLogKey, getInstance().openLogFlag);
        DnSpUtils.put(context, getInstance().dnAdWidthKey, getInstance().dnAdWidth);
        DnSpUtils.put(context, getInstance().uploadLogKey, getInstance().uploadLogFlag);
        DnSpUtils.put(context, getInstance().regGdtIntKey, getInstance().regGdtIntFlag);
        DnSpUtils.put(context, getInstance().openWindowKey, getInstance().openWindowFlag);
        DnSpUtils.put(context, getInstance().openIntOptKey, getInstance().openIntOptFlag);
        DnSpUtils.put(context, getInstance().openSdkLogKey, getInstance().openSdkLogFlag);
        DnSpUtils.put(context, getInstance().printLogTypeKey, getInstance().printLogType);
        DnSpUtils.put(context, getInstance().gdtInstiMaskKey, getInstance().gdtInstiMaskFlag);
        DnSpUtils.put(context, getInstance().splashSkipTopKey, getInstance().splashSkipTop);
        DnSpUtils.put(context, getInstance().parallelTimeoutKey, getInstance().parallelTimeout);
        DnSpUtils.put(context, getInstance().supportDeepLinkKey, getInstance().supportDeepLink);
        DnSpUtils.put(context, getInstance().splashSkipRightKey, getInstance().splashSkipRight);
        DnSpUtils.put(context, getInstance().deleteCacheTimeKey, getInstance().deleteCacheTime);
        DnSpUtils.put(context, getInstance().videoCacheMaxNumKey, getInstance().videoCacheMaxNum);

        DnSpUtils.put(context, getInstance().requestAdTimeOutKey, getInstance().requestAdTimeOut);
        DnSpUtils.put(context, getInstance().obtainAppListTimeKey, getInstance().obtainAppListTime);

        DnSpUtils.put(context, getInstance().rewardVideoWidthPKey, getInstance().rewardVideoWidthP);
        DnSpUtils.put(context, getInstance().baiduScreenTimeOutKey, getInstance().baiduScreenTimeOut);
        DnSpUtils.put(context, getInstance().rewardVideoWidthLKey, getInstance().rewardVideoWidthL);

        DnSpUtils.put(context, getInstance().rewardVideoHeightPKey, getInstance().rewardVideoHeightP);
        DnSpUtils.put(context, getInstance().rewardVideoHeightLKey, getInstance().rewardVideoHeightL);

        DnSpUtils.put(context, getInstance().httpConnectTimeOutKey, getInstance().httpConnectTimeOut);
        DnSpUtils.put(context, getInstance().gdtSplashAdLogoOpenKey, getInstance().gdtSplashAdLogoOpen);
        DnSpUtils.put(context, getInstance().openUploadPhoneInfoKey, getInstance().openUploadPhoneInfo);
        DnSpUtils.put(context, getInstance().videoCacheDeleteNumKey, getInstance().videoCacheDeleteNum);
        DnSpUtils.put(context, getInstance().sigMobFetchDelayTimeKey, getInstance().sigMobFetchDelayTime);
        DnSpUtils.put(context, getInstance().mtgSplashLoadTimeOutKey, getInstance().mtgSplashLoadTimeOut);

        DnSpUtils.put(context, getInstance().ttSplashRequestTimeOutKey, getInstance().ttSplashRequestTimeOut);
        DnSpUtils.put(context, getInstance().supportCSJMultiProcessKey, getInstance().supportCSJMultiProcess);
        DnSpUtils.put(context, getInstance().gdtSplashRequestTimeOutKey, getInstance().gdtSplashRequestTimeOut);
        DnSpUtils.put(context, getInstance().isShowPageWhenScreenLockKey, getInstance().isShowPageWhenScreenLock);

        DnSpUtils.put(context, getInstance().rewardVideoDelayInitTimeKey, getInstance().rewardVideoDelayInitTime);
        DnSpUtils.put(context, getInstance().gdtSplashAdLogoPositionGKey, getInstance().gdtSplashAdLogoPositionG);
        DnSpUtils.put(context, getInstance().gdtSplashAdLogoPositionHKey, getInstance().gdtSplashAdLogoPositionH);

        DnSpUtils.put(context, getInstance().rewardVideoExpressVideSizeV1Key, getInstance().rewardVideoExpressVideSizeV1);
        DnSpUtils.put(context, getInstance().rewardVideoExpressVideSizeV2Key, getInstance().rewardVideoExpressVideSizeV2);

    }

    public boolean isValidEnvironment = false;

    /**
     * Startup entry point. It sets all five endpoint URLs first, then restores persisted settings,
     * then fills the device fields, and finally starts app-list work. The isOnline flag chooses
     * production or test endpoints; the API level chooses HTTPS or HTTP.
     */
    public static void initEnvironment(Context context, boolean isOnline) {

        if (isOnline) {
            AdLogger.debug("SDK is 正式环境URL");
            // KITKAT_WATCH is API 20, so the strict greater-than selects HTTPS from API 21 upward;
            // on API 20 and below every endpoint, adoptSdkInitUrl included, is plain HTTP.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                getInstance().g1Url = HTTPS_G1_URL;
                getInstance().adLogUrl = HTTPS_AD_LOG_URL;
                getInstance().incentiveVideoUrl = INCENTIVE_VIDEO_HTTPS_URL;
                getInstance().carrierPigeonUrl = HTTPS_CARRIER_PIGEON_URL;
                getInstance().adoptSdkInitUrl = "https://adopt-sdk.xg.adsdk.example/sdk/v1/init";
            } else {
                getInstance().g1Url = HTTP_G1_URL;
                getInstance().adLogUrl = HTTP_AD_LOG_URL;
                getInstance().incentiveVideoUrl = INCENTIVE_VIDEO_HTTP_URL;
                getInstance().carrierPigeonUrl = HTTP_CARRIER_PIGEON_URL;
                getInstance().adoptSdkInitUrl = "http://adopt-sdk.xg.adsdk.example/sdk/v1/init";
            }
        } else {
            // Test mode swaps g1, adLog and carrierPigeon to their dev or test variants, but
            // incentiveVideoUrl and adoptSdkInitUrl get the same values as in production.
            AdLogger.debug("SDK is 测试环境URL");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                getInstance().g1Url = HTTPS_G1_DEV_URL;
                getInstance().adLogUrl = HTTPS_AD_LOG_TEST_URL;
                getInstance().incentiveVideoUrl = INCENTIVE_VIDEO_HTTPS_URL;
                getInstance().carrierPigeonUrl = HTTPS_CARRIER_PIGEON_DEV_URL;
                getInstance().adoptSdkInitUrl = "https://adopt-sdk.xg.adsdk.example/sdk/v1/init";
            } else {
                getInstance().g1Url = HTTP_G1_DEV_URL;
                getInstance().adLogUrl = HTTP_AD_LOG_TEST_URL;
                getInstance().incentiveVideoUrl = INCENTIVE_VIDEO_HTTP_URL;
                getInstance().carrierPigeonUrl = HTTP_CARRIER_PIGEON_DEV_URL;
                getInstance().adoptSdkInitUrl = "http://adopt-sdk.xg.adsdk.example/sdk/v1/init";
            }
        }

        // Runs after the URLs are chosen. loadPrefs touches no URL field, so persisted settings
        // cannot override the environment choice made above.
        loadPrefs(context);

        // An exception from initUniqueId is logged and swallowed so startup continues; getSuuid is
        // still called on the next line either way.
        try {
            //初始唯一标识
            DeviceIdProvider.initUniqueId(context);
        } catch (Throwable throwable) {
            AdLogger.debugLog(true, "获取文件存储路径异常!");
        }


        // Concatenating with "" turns a null result into the text "null" instead of leaving the
        // field null; every "" + assignment below behaves the same.
        getInstance().suuid = "" + DeviceIdProvider.getSuuid(context);
        StackTraceUtils.init(context);
        // 给参数赋值
        getInstance().buildId = Build.ID;
        getInstance().model = Build.MODEL;
        getInstance().brand = Build.BRAND;
        getInstance().product = Build.PRODUCT;
        getInstance().hardware = Build.HARDWARE;
        getInstance().language = DeviceIdProvider.getLanguage();
        getInstance().manufacturer = Build.MANUFACTURER;

        // deviceTag, sdkInt, totalSpace and the other string fields below are stored as text even
        // when the provider returns a number.
        getInstance().deviceTag = "" + DeviceIdProvider.getDeviceTag(context);
        getInstance().density = DeviceIdProvider.getDensity(context);
        getInstance().networkCode = DeviceIdProvider.getNetworkCode(context);
        getInstance().screenSizeText = DeviceIdProvider.getScreenSize(context);
        getInstance().carrier = DeviceIdProvider.getCarrier(context);
        getInstance().fallbackWidth = DeviceIdProvider.getScreenWidth(context);
        getInstance().fallbackHeight = DeviceIdProvider.getScreenHeight(context);
        getInstance().sdkInt = "" + DeviceIdProvider.getSdkInt(context);
        getInstance().totalSpace = "" + DeviceIdProvider.getTotalSpace(context);
        getInstance().remainSpace = "" + DeviceIdProvider.getRemainSpace(context);
        getInstance().screenSizeFallback = "" + DeviceIdProvider.getDisplaySize(context);
        getInstance().deviceInfo = "" + DeviceIdProvider.getDeviceInfo(context);
        getInstance().ssaid = "" + DeviceIdProvider.getSsaid(context);
        // Double.parseDouble throws if getRatio returns null or non-numeric text, and
        // Integer.parseInt does the same for getDensityLevel two lines down. Neither is caught, so
        // such a failure ends initEnvironment early, skipping isFirstRunning and the app-list step
        // and leaving the defaults 56.8 and 2.
        getInstance().ratioValue2 = Double.parseDouble(DeviceIdProvider.getRatio(context));
        getInstance().appInfo = "" + DeviceIdProvider.getAppInfo(context);
        getInstance().densityLevel = Integer.parseInt(DeviceIdProvider.getDensityLevel(context));
        // 是否是第一次运行
        getInstance().isFirstRunning = (boolean) DnSpUtils.get(context, "isFirstRunning", true);

        // 获取应用包名信息
        String appNames = (String) DnSpUtils.get(context, "appList", "");
        // An empty or missing stored appList starts a full fetch, and any stored text takes the
        // refresh path instead; both are handed to ThreadUtils. isFirstRunning, read just above
        // with fallback true, is never written by this method.
        if (TextUtils.isEmpty(appNames)) {
            ThreadUtils.getInstance().fetchAppList(context);
        } else {
            ThreadUtils.getInstance().refreshAppList(context);
        }
    }

    /*** 把 oaid、suuid 作为全局数据交给 ADSDK*/
    public static void reportGlobalData() {
        // Sends a JSON string with keys oaid and suuid. oaid is never assigned in this class, so
        // it stays empty unless other code sets it first. suuid is empty if initEnvironment has
        // not run yet.
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("oaid", getInstance().oaid);
            dataJson.put("suuid", getInstance().suuid);
            // ADSDK receives the serialized text, not the JSONObject itself.
            ADSDK.setGlobalData(dataJson.toString());
            AdLogger.debugLog(true, "opt setGlobalData" + dataJson.toString());
        } catch (Throwable throwable) {
            // Any failure, including one thrown by ADSDK.setGlobalData, is printed and swallowed,
            // so the caller gets no signal that the data was not delivered.
            throwable.printStackTrace();
        }
    }

    //-------------------------------------    静态配置参数    -----------------------------------------------------------
    public int videoCacheMaxNum = 20;


    /*** 设备信息**/
    public String buildId = "";
    public String model = "";
    public String product = "";
    public String brand = "";
    /**
     * This default and the other device defaults stand until initEnvironment overwrites them, so
     * code reading them earlier sees these fixed values.
     */
    public int densityLevel = 2;
    public double ratioValue2 = 56.8;
    public float density = 3.0f;
    public String language = "zh";
    public String extraText = "";
    public String manufacturer = "";
    public String screenSizeText = "1920*1280";
    public String screenSizeFallback = "0*0";
    public String hardware = "";
    public String suuid = "";
    public String ssaid = "";
    public String carrier = "";
    public String networkCode = "1";
    public String deviceInfo = "";
    public String remainSpace = "0";
    public String sdkInt = "";
    public String appInfo = "";
    public String totalSpace = "";
    public String deviceTag = "";
    /**
     * The defaults 1280 by 1920 have width below height; initEnvironment replaces them with
     * getScreenWidth and getScreenHeight.
     */
    public int fallbackWidth = 1280;
    public int fallbackHeight = 1920;
    public String extraValue = "";
    public String spareCode = "0";
    public boolean activeFlag = true;
    public double lowRatio = 0.67;
    public double highRatio = 1.67;
    public double smallRatio = 0.16;

    public boolean regGdtIntFlag = false;

    /**
     * Default 1; applyJsonConfig keeps the current value when the server sends 0 or omits the key.
     */
    public int printLogType = 1;

    public String connectType = "4G";

    public boolean openSdkLogFlag = false;
    public int requestAdTimeOut = 5000;
    /**
     * Held in seconds: 24 * 3600 = 86400. applyJsonConfig multiplies server hours by 3600 before
     * assigning here.
     */
    public int deleteCacheTime = 24 * 3600;
    public boolean gdtInstiMaskFlag = false;
    public int videoCacheDeleteNum = 10;//设置视频自动清除个数
    /**
     * The L pair is 1920 wide by 1080 high and the P pair 1080 by 1920, the same dimensions with
     * width and height swapped.
     */
    public int rewardVideoWidthL = 1920;
    public int sigMobFetchDelayTime = 5;
    public int rewardVideoWidthP = 1080;
    public int httpConnectTimeOut = 10000;
    public int obtainAppListTime = 12 * 3600; //默认12个小时
    public int rewardVideoHeightP = 1920;
    public int baiduScreenTimeOut = 3000;
    public int rewardVideoHeightL = 1080;
    public int mtgSplashLoadTimeOut = 5;
    public boolean supportDeepLink = true;
    public int ttSplashRequestTimeOut = 3000;
    public int gdtSplashRequestTimeOut = 3000;
    public int gdtSplashAdLogoPositionG = 100;
    public int gdtSplashAdLogoPositionH = 100;
    public int rewardVideoDelayInitTime = 2 * 1000;//默认2秒

    public boolean gdtSplashAdLogoOpen = false;
    public boolean openUploadPhoneInfo = false;
    public int rewardVideoExpressVideSizeV1 = 500;
    public int rewardVideoExpressVideSizeV2 = 500;
    public boolean isShowPageWhenScreenLock = true;
    public boolean supportCSJMultiProcess = false;

    /**
     * Instance-level counterparts of the static tag maps, mapping each ad object to a Boolean.
     * They belong to the singleton, so entries persist until removed, and like the static maps
     * they are unsynchronized.
     */
    public Map<ObvaDexAdNative, Boolean> adNativeFlags = new HashMap<>();
    public Map<ObvaDexAdNative, Boolean> adNativeFlagsBackup = new HashMap<>();

    //--------------------------    其他参数-API等参数   -------------------------------------

    public String adoptSdkInitUrl = "https://adopt-sdk.xg.adsdk.example/sdk/v1/init";
    /**
     * Holds only a path starting with "/", with no scheme or host.
     */
    public String aggregationPath = "/v3/ad/aggregation";

    //公共方法
    public String splashSkipTopKey = "splashSkipTop";
    public String splashSkipRightKey = "splashSkipRight";
    public String parallelTimeoutKey = "ParallelTimeout";

    //动态开关
    //是否开关日志
    public String openLogKey = "openLog";
    public String useCacheKey = "useCache";
    public String uploadLogKey = "uploadLog";
    public String dnAdWidthKey = "dnAdWidth";
    public String openWindowKey = "openWindow";
    public String openIntOptKey = "openIntOpt";
    public String openSdkLogKey = "openSdkLog";
    /**
     * Most key fields hold the same text as the field they name, and applyJsonConfig also uses
     * them as JSON names. regGdtIntKey, supportDeepLinkKey, openUploadPhoneInfoKey and
     * supportCSJMultiProcessKey differ: their stored names end in "Key", while JSON supplies those
     * flags under shorter literals. Changing any key text makes values already stored under the
     * old name unreachable.
     */
    public String regGdtIntKey = "regGdtIntKey";
    public String gdtInstiMaskKey = "gdtInstiMask";
    public String printLogTypeKey = "printLogType";
    public String initGetValueKey = "initGetValue";
    public String useCacheTimeKey = "useCacheTime";
    public String initGetValueHashKey = "initGetValueHash";
    public String deleteCacheTimeKey = "deleteCacheTime";
    public String videoCacheMaxNumKey = "videoCacheMaxNum";
    public String requestAdTimeOutKey = "requestAdTimeOut";
    public String supportDeepLinkKey = "supportDeepLinkKey";
    public String rewardVideoWidthLKey = "rewardVideoWidthL";
    public String baiduScreenTimeOutKey = "baiduScreenTimeOut";
    public String httpConnectTimeOutKey = "httpConnectTimeOut";
    public String rewardVideoHeightLKey = "rewardVideoHeightL";
    public String rewardVideoHeightPKey = "rewardVideoHeightP";
    public String videoCacheDeleteNumKey = "videoCacheDeleteNum";
    public String gdtSplashAdLogoOpenKey = "gdtSplashAdLogoOpen";
    public String mtgSplashLoadTimeOutKey = "mtgSplashLoadTimeOut";
    public String sigMobFetchDelayTimeKey = "sigMobFetchDelayTime";
    public String openUploadPhoneInfoKey = "openUploadPhoneInfoKey";
    public String obtainAppListTimeKey = "obtainAppListTime";
    public String rewardVideoWidthPKey = "rewardVideoWidthP";
    public String ttSplashRequestTimeOutKey = "ttSplashRequestTimeOut";
    public String gdtSplashRequestTimeOutKey = "gdtSplashRequestTimeOut";
    public String supportCSJMultiProcessKey = "supportCSJMultiProcessKey";
    public String isShowPageWhenScreenLockKey = "isShowPageWhenScreenLock";
    public String rewardVideoDelayInitTimeKey = "rewardVideoDelayInitTime";
    public String gdtSplashAdLogoPositionHKey = "gdtSplashAdLogoPositionH";
    public String gdtSplashAdLogoPositionGKey = "gdtSplashAdLogoPositionG";
    public String rewardVideoExpressVideSizeV1Key = "rewardVideoExpressVideSizeV1";
    public String rewardVideoExpressVideSizeV2Key = "rewardVideoExpressVideSizeV2";

    // 延迟创建单例
    private static class Holder {
        /**
         * Created when Holder is first touched, which is the first getInstance call, not when
         * SdkConfig2 itself is loaded; class initialization rules guarantee this runs once.
         */
        private static final SdkConfig2 INSTANCE = new SdkConfig2();
    }

}
