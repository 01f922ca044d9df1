/*
 * Loads a 京东 splash ad through JadExpressAd and later shows it into the ObvaDexAD container. Load
 * results go to the SplashListener, and exposure, click and dismiss go to baseAd as
 * ObvaDexAdNative.SplashADListener. Every event also goes to AdEventHandler and BiReporter through
 * report(). The single JadExpressAd built in loadSplash is the one that showSplash and destroy act
 * on.
 */
package com.obvadex.ads.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.jd.ad.sdk.JadExpressAd;
import com.jd.ad.sdk.JadExpressListener;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.splash.SplashListener;

/**
 * 京东开屏广告
 */
public class JdSplash {
    private JadExpressAd splashAd;
    private ObvaDexAD obvaDexAd;

    public void loadSplash(final Activity activity, final NewAdInfo.DataBean bean, final ObvaDexAD ad, final Object baseAd, String appId, String appKey, final SplashListener listener) {
        obvaDexAd = ad;
        final String positionId = bean.getUnionInfo().getPositionId();
        final String extraInfo = bean.getExtra_info();
        // The SDK is initialised on every load against the Application, with logging turned on;
        // appKey is not used.
        JadYunSdk.init(activity.getApplication(), new JadYunSdkConfig.Builder().setAppId(appId).setEnableLog(true).build());
        JadNativeSlot slot = new JadNativeSlot.Builder().setPlacementId(positionId).build();
        splashAd = new JadExpressAd(activity, slot, new JadExpressListener() {
            @Override
            public void onAdLoaded() {
                AdLogger.debug("京东开屏广告 onAdLoaded");
                listener.onSuccess(bean.getAd_from());
                report(activity, "rads", bean, "", "", positionId, extraInfo);
            }

            @Override
            public void onAdLoadFailed(JadError error) {
                // A null JadError gives an empty message, and the reported code is fixed at 10003.
                String errorMsg = error == null ? "" : error.getMessage();
                AdLogger.debug("京东开屏广告 onAdLoadFailed：" + errorMsg);
                listener.loadFail(errorMsg);
                report(activity, "rade", bean, "10003", errorMsg, positionId, extraInfo);
            }

            @Override
            public void onAdExposure() {
                AdLogger.debug("京东开屏广告 onAdExposure");
                ((ObvaDexAdNative.SplashADListener) baseAd).onADPresent();
                report(activity, "exads", bean, "", "", positionId, extraInfo);
            }

            @Override
            public void onAdClicked() {
                AdLogger.debug("京东开屏广告 onAdClicked");
                ((ObvaDexAdNative.SplashADListener) baseAd).onADClicked();
                report(activity, "ckads", bean, "", "", positionId, extraInfo);
            }

            @Override
            public void onAdDismissed() {
                AdLogger.debug("京东开屏广告 onAdDismissed");
                ((ObvaDexAdNative.SplashADListener) baseAd).onADDismissed();
                report(activity, "adclose", bean, "", "", positionId, extraInfo);
            }
        });
        // loadAd starts the request, and radac follows once the call returns.
        splashAd.loadAd();
        report(activity, "radac", bean, "", "", positionId, extraInfo);
    }

    /**
     * The tag and extra are passed in by each caller because this class keeps no bean or position
     * fields.
     */
    private void report(Activity activity, String event, NewAdInfo.DataBean bean, String code, String msg, String tag, String extra) {
        AdEventHandler.report(activity, event, obvaDexAd, bean, code, msg, tag, extra, 1);
        BiReporter.report("京东", tag, obvaDexAd, event, msg);
    }

    public void showSplash() {
        splashAd.showAd((ViewGroup) obvaDexAd.getView());
    }

    /**
     * Unlike most splash classes here, destroy releases the SDK object but keeps the reference.
     */
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
