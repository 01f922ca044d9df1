/*
 * One SplashADListener handles both the load result, passed to the SplashListener, and the display
 * events, passed to baseAd as ObvaDexAdNative.SplashADListener. Each event is also sent by
 * report() to AdEventHandler, and to BiReporter under the name 广点通. loadSplash must come before
 * showSplash, which uses the stored SplashAD, and destroy only drops that reference.
 */
package com.obvadex.ads.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.ads.util.GdtSdkHelper;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.splash.SplashListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 优量汇开屏广告: loadSplash only fetches, showSplash puts the ad into the app's container.
 */
public class GdtSplash {

    private Activity activity;
    private NewAdInfo.DataBean adData;
    private ObvaDexAD obvaDexAd;
    private SplashAD splashAD;
    /**
     * The report tag is the ObvaDexAD's own position id, while the SDK request uses the union
     * position id from the bean.
     */
    private String tag;
    private String extraInfo;

    public void loadSplash(Activity activity, NewAdInfo.DataBean bean, ObvaDexAD ad, final Object baseAd, String appId, String appKey, final SplashListener listener) {
        this.activity = activity;
        adData = bean;
        obvaDexAd = ad;
        try {
            AdLogger.debug("执行优量汇开屏广告:" + System.currentTimeMillis());
            tag = ad.getPositionid();
            extraInfo = bean.getExtra_info();
            GdtSdkHelper.initGdt(activity, appId);
            // All callbacks, including the display ones, are registered here at load time, unlike
            // loaders that attach them in showSplash.
            splashAD = GdtSdkHelper.createSplashAd(activity, null, bean.getUnionInfo().getPositionId(), new SplashADListener() {
                @Override
                public void onADLoaded(long expireTimestamp) {
                    AdLogger.debugLog(true, "优量汇开屏广告 onADLoaded");
                    listener.onSuccess(adData.getAd_from());
                    report("rads", "", "");
                }

                @Override
                public void onNoAD(AdError adError) {
                    // A null AdError becomes an empty message, and the reported code is always
                    // 10003, not one from the SDK.
                    String errMsg = "";
                    if (adError != null) {
                        errMsg = adError.getErrorMsg();
                    }
                    AdLogger.debugLog(true, "优量汇开屏广告 onNoAD: " + errMsg);
                    listener.loadFail(errMsg);
                    report("rade", "10003", errMsg);
                }

                @Override
                public void onADPresent() {
                    AdLogger.debug("优量汇开屏广告 onADPresent");
                    ((ObvaDexAdNative.SplashADListener) baseAd).onADPresent();
                    report("exads", "", "");
                }

                @Override
                public void onADClicked() {
                    AdLogger.debug("优量汇开屏广告 onADClicked");
                    ((ObvaDexAdNative.SplashADListener) baseAd).onADClicked();
                    report("ckads", "", "");
                }

                @Override
                public void onADDismissed() {
                    AdLogger.debug("优量汇开屏广告 onADDismissed");
                    ((ObvaDexAdNative.SplashADListener) baseAd).onADDismissed();
                    report("adclose", "", "");
                }
            }, 0);
            // radac follows the fetch call, so it is reported once the request has been issued.
            splashAD.fetchAdOnly();
            report("radac", "", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("优量汇开屏广告 抛出异常:" + errMsg);
            listener.loadFail("获取广告发生了异常错误！");
            report("rade", "10014", "获取广告发生了异常错误！");
            AdEventHandler.report(activity, "adep", null, null, "10014", errMsg, tag, extraInfo, 1);
        }
    }

    public void showSplash() {
        // showAd draws into the ObvaDexAD's view, which must be a ViewGroup.
        splashAD.showAd((ViewGroup) obvaDexAd.getView());
    }

    public void destroy() {
        splashAD = null;
    }

    private void report(String event, String code, String msg) {
        AdEventHandler.report(activity, event, obvaDexAd, adData, code, msg, tag, extraInfo, 1);
        BiReporter.report("广点通", tag, obvaDexAd, event, msg);
    }
}
