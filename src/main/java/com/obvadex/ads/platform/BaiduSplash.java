/*
 * Loads a Baidu splash ad and routes its SDK callbacks two ways: load results go to the
 * SplashListener, while show, click and close go to baseAd cast to
 * ObvaDexAdNative.SplashADListener. Every event also goes through report(), which sends it to both
 * AdEventHandler and BiReporter with the union position id as tag. loadSplash must run first,
 * because showSplash reads the view and the ObvaDexAD that it stores.
 */
package com.obvadex.ads.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.BdAdListener;
import com.baidu.mobads.BdAdSdk;
import com.baidu.mobads.BdAdView;
import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.splash.SplashListener;

/**
 * 百度开屏广告
 */
public class BaiduSplash {
    private BdAdView splashView;
    private ObvaDexAD obvaDexAd;

    public void loadSplash(final Activity activity, final NewAdInfo.DataBean bean, final ObvaDexAD ad, final Object baseAd, String appId, String appKey, final SplashListener listener) {
        obvaDexAd = ad;
        final String positionId = bean.getUnionInfo().getPositionId();
        final String extraInfo = bean.getExtra_info();
        // The SDK is initialised on every load with appId; appKey is accepted but never read here.
        BdAdSdk.init(activity, appId);
        splashView = new BdAdView(activity, positionId, new BdAdListener() {
            @Override
            public void onAdReady() {
                AdLogger.debug("百度开屏广告 onAdReady");
                listener.onSuccess(bean.getAd_from());
                report(activity, "rads", bean, "", "", positionId, extraInfo);
            }

            @Override
            public void onAdFailed(String msg) {
                AdLogger.debug("百度开屏广告 onAdFailed：" + msg);
                listener.loadFail(msg);
                report(activity, "rade", bean, "10003", msg, positionId, extraInfo);
            }

            @Override
            public void onAdShow() {
                AdLogger.debug("百度开屏广告 onAdShow");
                ((ObvaDexAdNative.SplashADListener) baseAd).onADPresent();
                report(activity, "exads", bean, "", "", positionId, extraInfo);
            }

            @Override
            public void onAdClick() {
                AdLogger.debug("百度开屏广告 onAdClick");
                ((ObvaDexAdNative.SplashADListener) baseAd).onADClicked();
                report(activity, "ckads", bean, "", "", positionId, extraInfo);
            }

            @Override
            public void onAdClose() {
                AdLogger.debug("百度开屏广告 onAdClose");
                ((ObvaDexAdNative.SplashADListener) baseAd).onADDismissed();
                report(activity, "adclose", bean, "", "", positionId, extraInfo);
            }
        });
        splashView.load();
        // radac is reported only after load() returns, so a callback fired during load() would be
        // reported ahead of it.
        report(activity, "radac", bean, "", "", positionId, extraInfo);
    }

    /**
     * Tag and extra come from the loading call rather than from fields, since this class keeps
     * only the view and the ObvaDexAD.
     */
    private void report(Activity activity, String event, NewAdInfo.DataBean bean, String code, String msg, String tag, String extra) {
        AdEventHandler.report(activity, event, obvaDexAd, bean, code, msg, tag, extra, 1);
        BiReporter.report("百度", tag, obvaDexAd, event, msg);
    }

    public void showSplash() {
        ((ViewGroup) obvaDexAd.getView()).addView(splashView);
        splashView.show();
    }

    public void destroy() {
        splashView = null;
    }
}
