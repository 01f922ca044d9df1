/*
 * Starts the ByteDance TTAdSdk with a config built from the caller's app id and values read from
 * SdkConfig2, and guards access to the ad manager behind a static flag set by that start. init
 * must run before getAdManager, which otherwise throws; initTt also records the start in
 * SdkConfig2.ttInitialized so other code can check it.
 */
package com.obvadex.ads.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obvadex.ad.config.SdkConfig2;

public class TtSdkHelper {
    private static boolean initialized;

    /**
     * 构建TTAdConfig配置信息
     *
     * @return TTAdConfig
     */
    private static TTAdConfig buildConfig(Context context, String appId, boolean directDownloadNetworkType2G) {
        TTAdConfig.Builder builder;
        // The two builders are identical except for the directDownloadNetworkType call: the flag
        // selects the no-argument form or the form with arguments 4 and 5.
        if (directDownloadNetworkType2G) {
            builder = new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true)
                    .appName(SdkConfig2.getInstance().appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(SdkConfig2.getInstance().isShowPageWhenScreenLock)
                    .debug(false)
                    .directDownloadNetworkType();
        } else {
            builder = new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true)
                    .appName(SdkConfig2.getInstance().appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(SdkConfig2.getInstance().isShowPageWhenScreenLock)
                    .debug(false)
                    .directDownloadNetworkType(4, 5);
        }
        // Multi-process support comes from SdkConfig2.supportCSJMultiProcess and is applied to
        // whichever branch was chosen above.
        return builder
                .supportMultiProcess(SdkConfig2.getInstance().supportCSJMultiProcess)
                .useTextureView(true)
                .build();
    }

    /**
     * 获取Manager，必须在init配置成功之后获取
     * 否则！！报错！！！
     *
     * @return TTAdManager实例
     */
    public static TTAdManager getAdManager() {
        // Uses this class's own flag, not SdkConfig2.ttInitialized; both are set together in
        // initTt.
        if (initialized) {
            return TTAdSdk.getAdManager();
        } else {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
    }

    private static void initTt(Context context, String appId, boolean directDownloadNetworkType2G) {
        TTAdSdk.init(context, buildConfig(context, appId, directDownloadNetworkType2G));
        // Both flags are set only after TTAdSdk.init returns without throwing.
        initialized = true;
        SdkConfig2.getInstance().ttInitialized = true;
        AdLogger.debugLog(true, "穿山甲版本号：" + TTAdSdk.getAdManager().getSDKVersion());
    }

    public static String getSdkVersion() {
        // Unlike getAdManager, this calls TTAdSdk directly without checking the initialized flag.
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    public static void init(Context mContext, String appId, boolean directDownloadNetworkType2G) {
        initTt(mContext, appId, directDownloadNetworkType2G);
    }
}
