/*
 * Loads a Sigmob splash ad with WindSplashAD and later shows it into the ObvaDexAD container. Load
 * results go to the SplashListener, and present, click and close go to baseAd as
 * ObvaDexAdNative.SplashADListener. Every event also reaches AdEventHandler and BiReporter through
 * report(). loadSplash must run before showSplash and destroy, which act on the WindSplashAD built
 * there.
 */
package com.obvadex.ads.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.splash.SplashListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.splash.WindSplashAD;
import com.sigmob.windad.splash.WindSplashADListener;

/**
 * Sigmob 开屏广告
 */
public class SigmobSplash {
    private WindSplashAD splashAD;
    private ObvaDexAD obvaDexAd;

    public void loadSplash(final Activity activity, final NewAdInfo.DataBean bean, final ObvaDexAD ad, final Object baseAd, String appId, String appKey, final SplashListener listener) {
        obvaDexAd = ad;
        final String positionId = bean.getUnionInfo().getPositionId();
        final String extraInfo = bean.getExtra_info();
        // The SDK is started on every load, and this is the only splash class here that passes
        // appKey on.
        WindAds.sharedAds().startWithOptions(activity, new WindAdOptions(appId, appKey, false));
        splashAD = new WindSplashAD(activity, positionId, new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessLoad() {
                AdLogger.debug("Sigmob开屏广告 onSplashAdSuccessLoad");
                listener.onSuccess(bean.getAd_from());
                report(activity, "rads", bean, "", "", positionId, extraInfo);
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError error, String placementId) {
                AdLogger.debug("Sigmob开屏广告 onSplashAdFailToLoad：" + error.getMessage());
                listener.loadFail(error.getMessage());
                report(activity, "rade", bean, "" + error.getErrorCode(), error.getMessage(), positionId, extraInfo);
            }

            @Override
            public void onSplashAdSuccessPresent() {
                AdLogger.debug("Sigmob开屏广告 onSplashAdSuccessPresent");
                ((ObvaDexAdNative.SplashADListener) baseAd).onADPresent();
                report(activity, "exads", bean, "", "", positionId, extraInfo);
            }

            @Override
            public void onSplashAdClicked() {
                AdLogger.debug("Sigmob开屏广告 onSplashAdClicked");
                ((ObvaDexAdNative.SplashADListener) baseAd).onADClicked();
                report(activity, "ckads", bean, "", "", positionId, extraInfo);
            }

            @Override
            public void onSplashClosed() {
                AdLogger.debug("Sigmob开屏广告 onSplashClosed");
                ((ObvaDexAdNative.SplashADListener) baseAd).onADDismissed();
                report(activity, "adclose", bean, "", "", positionId, extraInfo);
            }
        });
        // loadAdOnly loads without displaying; showAd in showSplash does the display.
        splashAD.loadAdOnly();
        report(activity, "radac", bean, "", "", positionId, extraInfo);
    }

    /**
     * The caller supplies tag and extra, since only the ad and the ObvaDexAD are kept in fields;
     * the BiReporter name is SigMob.
     */
    private void report(Activity activity, String event, NewAdInfo.DataBean bean, String code, String msg, String tag, String extra) {
        AdEventHandler.report(activity, event, obvaDexAd, bean, code, msg, tag, extra, 1);
        BiReporter.report("SigMob", tag, obvaDexAd, event, msg);
    }

    public void showSplash() {
        splashAD.showAd((ViewGroup) obvaDexAd.getView());
    }

    public void destroy() {
        // destroy releases the SDK object when one was built and leaves the reference in place.
        if (splashAD != null) {
            splashAD.destroy();
        }
    }
}
