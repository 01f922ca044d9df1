/*
 * Loads a 快手 splash ad through KsAdSDK and stores the KsSplashScreenAd. showSplash asks it for a
 * view bound to an interaction listener and puts that view alone into the ObvaDexAD container.
 * Load outcomes go to the SplashListener, display events go to baseAd as
 * ObvaDexAdNative.SplashADListener, and report() sends every event to AdEventHandler and
 * BiReporter. showSplash relies on onSplashScreenAdLoad having set splashScreenAd.
 */
package com.obvadex.ads.platform;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.ads.util.KsSdkHelper;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.splash.SplashListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * 快手开屏广告
 */
public class KuaishouSplash {

    private Activity activity;
    private NewAdInfo.DataBean adData;
    private ObvaDexAD obvaDexAd;
    private Object baseAd;
    private String positionId;
    private KsSplashScreenAd splashScreenAd;

    public void loadSplash(Activity activity, NewAdInfo.DataBean bean, ObvaDexAD ad, Object baseAd, String appId, String appKey, final SplashListener listener) {
        this.activity = activity;
        this.adData = bean;
        this.obvaDexAd = ad;
        this.baseAd = baseAd;
        try {
            // The report tag is the ObvaDexAD's position id; the union position id is used only to
            // build the scene.
            positionId = ad.getPositionid();
            // init runs only while KsSdkHelper reports not initialised.
            if (!KsSdkHelper.getInstance().initialized) {
                KsSdkHelper.getInstance().init(activity, appId);
            }
            // The union position id must parse as a long: an id such as "abc" throws
            // NumberFormatException, which the catch below turns into a load failure.
            KsScene scene = new KsScene.Builder(Long.parseLong(bean.getUnionInfo().getPositionId())).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLogger.debug("快手开屏广告 onError：" + msg);
                    listener.loadFail(msg);
                    report("rade", "" + code, msg);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    AdLogger.debug("快手开屏广告 onSplashScreenAdLoad");
                    splashScreenAd = ksSplashScreenAd;
                    listener.onSuccess(adData.getAd_from());
                    report("rads", "", "");
                }
            });
            report("radac", "", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String error = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("快手开屏广告 抛出异常:" + error);
            listener.loadFail(error);
            report("rade", "10014", "获取广告发生了异常错误！");
            AdEventHandler.report(activity, "adep", null, null, "10014", error, positionId, adData.getExtra_info(), 1);
        }
    }

    public void showSplash() {
        final ObvaDexAdNative.SplashADListener adListener = (ObvaDexAdNative.SplashADListener) baseAd;
        // The view is built per show call with its own listener, so display events only flow once
        // showSplash has run.
        View view = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLogger.debug("快手开屏广告 onAdClicked");
                adListener.onADClicked();
                report("ckads", "", "");
            }

            @Override
            public void onAdShowStart() {
                AdLogger.debug("快手开屏广告 onAdShowStart");
                adListener.onADPresent();
                report("exads", "", "");
            }

            @Override
            public void onAdShowEnd() {
                AdLogger.debug("快手开屏广告 onAdShowEnd");
                adListener.onADDismissed();
                report("adclose", "", "");
            }
        });
        ViewGroup container = (ViewGroup) obvaDexAd.getView();
        // Clearing the container leaves the splash view as its only child.
        container.removeAllViews();
        container.addView(view);
    }

    public void destroy() {
        splashScreenAd = null;
    }

    private void report(String event, String code, String msg) {
        AdEventHandler.report(activity, event, obvaDexAd, adData, code, msg, positionId, adData.getExtra_info(), 1);
        BiReporter.report("快手", positionId, obvaDexAd, event, msg);
    }
}
