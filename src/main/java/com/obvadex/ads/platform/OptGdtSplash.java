/*
 * Loads a splash ad through the ADSDK wrapper, using the init and request helpers of
 * OptGdtRewardVideoAdLoader, and shows the stored SplashAd into the ObvaDexAD container.
 * platformName() is the only part a subclass changes; it names the platform in logs and BiReporter
 * events. One SplashAdListener carries both the load results, to the SplashListener, and the
 * display events, to baseAd as ObvaDexAdNative.SplashADListener.
 */
package com.obvadex.ads.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.SplashAd;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.rewardvideo.OptGdtRewardVideoAdLoader;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.splash.SplashListener;

/**
 * Opt广点通开屏广告
 */
public class OptGdtSplash {
    private Activity activity;
    private NewAdInfo.DataBean bean;
    private ObvaDexAD obvaDexAd;
    private SplashAd splashAd;

    /**
     * Overridable so that a subclass can report the same flow under another platform name.
     */
    protected String platformName() {
        return "Opt广点通";
    }

    private void report(String event, String code, String msg) {
        // The tag here is always obvaDexAd.getPositionid(), read fresh on each report.
        AdEventHandler.report(activity, event, obvaDexAd, bean, code, msg, obvaDexAd.getPositionid(), bean.getExtra_info(), 1);
        BiReporter.report(platformName(), obvaDexAd.getPositionid(), obvaDexAd, event, msg);
    }

    public void loadSplash(Activity activity, NewAdInfo.DataBean bean, ObvaDexAD ad, Object baseAd, String appId, String appKey, SplashListener listener) {
        this.activity = activity;
        this.bean = bean;
        this.obvaDexAd = ad;
        // This cast runs before the try, so a baseAd of another type throws out of loadSplash
        // rather than reaching loadFail.
        ObvaDexAdNative.SplashADListener splashListener = (ObvaDexAdNative.SplashADListener) baseAd;
        try {
            // initOpt gets a callback that turns any error it reports into an adep event with the
            // given code and message.
            OptGdtRewardVideoAdLoader.initOpt(activity, (code, msg) -> report("adep", code + "", msg));
            ADSDK.loadSplashAd(OptGdtRewardVideoAdLoader.optRequest(activity, bean, ad.getPositionid()), new SplashAdListener() {
                @Override
                public void onAdLoaded(SplashAd loaded) {
                    AdLogger.debug(platformName() + "开屏广告 onAdLoaded");
                    splashAd = loaded;
                    // In this class the event is reported before the listener is told, the reverse
                    // of the other splash loaders.
                    report("rads", "", "");
                    listener.onSuccess(bean.getAd_from());
                }

                @Override
                public void onAdError(AdError adError) {
                    String errMsg = adError == null ? "" : adError.getErrorMessage();
                    AdLogger.debug(platformName() + "开屏广告 出错了：" + errMsg);
                    report("rade", "10003", errMsg);
                    listener.loadFail(errMsg);
                }

                @Override
                public void onAdShow() {
                    splashListener.onADPresent();
                    report("exads", "", "");
                }

                @Override
                public void onAdClicked() {
                    splashListener.onADClicked();
                    report("ckads", "", "");
                }

                @Override
                public void onAdDismissed() {
                    splashListener.onADDismissed();
                    report("adclose", "", "");
                }
            });
            report("radac", "", "");
        } catch (Throwable e) {
            // On a throw the listener gets the stack trace, while the rade event carries the fixed
            // message and code 10014.
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn(platformName() + "开屏广告 抛出了异常:" + errMsg);
            report("rade", "10014", "获取广告发生了异常错误！");
            listener.loadFail(errMsg);
        }
    }

    public void showSplash() {
        splashAd.show((ViewGroup) obvaDexAd.getView());
    }
}
