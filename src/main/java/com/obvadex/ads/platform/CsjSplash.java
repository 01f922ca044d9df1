/*
 * Requests a 穿山甲 splash ad through TtSdkHelper and keeps the loaded TTSplashAd in a field.
 * showSplash later attaches an interaction listener and places the ad view in the ObvaDexAD
 * container. Load outcomes reach the SplashListener, display events reach baseAd as
 * ObvaDexAdNative.SplashADListener, and report() sends every event to AdEventHandler and
 * BiReporter. showSplash needs onSplashAdLoad to have run first, otherwise splashAd is still null.
 */
package com.obvadex.ads.platform;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.ads.util.TtSdkHelper;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.splash.SplashListener;

/**
 * 穿山甲开屏广告: loads through the SDK, and shows into the ad's container when asked.
 */
public class CsjSplash {

    /**
     * The load arguments are kept in fields because report() and showSplash run later, from SDK
     * callbacks or from a separate call.
     */
    private Activity activity;
    private NewAdInfo.DataBean bean;
    private ObvaDexAD ad;
    private Object baseAd;
    private String tag;
    private TTSplashAd splashAd;

    public void loadSplash(Activity activity, NewAdInfo.DataBean bean, ObvaDexAD ad, Object baseAd, String appId, String appKey, final SplashListener listener) {
        this.activity = activity;
        this.bean = bean;
        this.ad = ad;
        this.baseAd = baseAd;
        try {
            AdLogger.debug("执行穿山甲开屏广告:" + System.currentTimeMillis());
            tag = bean.getUnionInfo().getPositionId();
            // TtSdkHelper.init is skipped once SdkConfig2's ttInitialized flag is true.
            if (!SdkConfig2.getInstance().ttInitialized) {
                TtSdkHelper.init(activity, appId, false);
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(tag)
                    .build();
            TtSdkHelper.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.debug("穿山甲开屏广告 onError: " + message);
                    listener.loadFail(message);
                    report("rade", "" + code, message);
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    AdLogger.debug("穿山甲开屏广告 onSplashAdLoad");
                    splashAd = ttSplashAd;
                    listener.onSuccess(CsjSplash.this.bean.getAd_from());
                    report("rads", "", "");
                }
            });
            // radac is sent after loadSplashAd returns, so it marks the request as issued.
            report("radac", "", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String error = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("穿山甲开屏广告 抛出异常:" + error);
            listener.loadFail("获取广告发生了异常错误！");
            report("rade", "10014", "获取广告发生了异常错误！");
            AdEventHandler.report(activity, "adep", null, null, "10014", error, tag, bean.getExtra_info(), 1);
        }
    }

    public void showSplash() {
        final ObvaDexAdNative.SplashADListener splashListener = (ObvaDexAdNative.SplashADListener) baseAd;
        // The interaction listener is attached only here, so show, click and close are reported
        // only for an ad that went through showSplash.
        splashAd.setSplashInteractionListener(new TTSplashAd.SplashInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLogger.debug("穿山甲开屏广告 onAdClicked");
                splashListener.onADClicked();
                report("ckads", "", "");
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLogger.debug("穿山甲开屏广告 onAdShow");
                splashListener.onADPresent();
                report("exads", "", "");
            }

            @Override
            public void onAdTimeOver() {
                AdLogger.debug("穿山甲开屏广告 onAdTimeOver");
                splashListener.onADDismissed();
                report("adclose", "", "");
            }
        });
        ViewGroup container = (ViewGroup) ad.getView();
        // The container is cleared first so the splash view is its only child.
        container.removeAllViews();
        container.addView(splashAd.getSplashView());
    }

    public void destroy() {
        // destroy only drops the reference; the SDK object gets no release call here.
        splashAd = null;
    }

    private void report(String event, String code, String msg) {
        AdEventHandler.report(activity, event, ad, bean, code, msg, tag, bean.getExtra_info(), 1);
        BiReporter.report("穿山甲", tag, ad, event, msg);
    }
}
