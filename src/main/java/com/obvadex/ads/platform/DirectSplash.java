/*
 * Loads a 直客 splash ad from the zkad module and stores the returned ZKAd until showSplash hands it
 * the container. Load outcomes go to the SplashListener and display events to baseAd as
 * ObvaDexAdNative.SplashADListener. report() sends each event to AdEventHandler and BiReporter,
 * tagged with the union position id. showSplash depends on onAdLoad having set splashAd.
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
import com.obvadex.zkad.bean.ZKAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.AdLoadListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

/**
 * 直客开屏广告
 */
public class DirectSplash {
    /**
     * Set only by onAdLoad and cleared by destroy; showSplash reads it.
     */
    private ZKAd splashAd;
    private Activity activity;
    private NewAdInfo.DataBean adData;
    private ObvaDexAD obvaDexAd;
    private Object baseAd;
    /**
     * Position id and extra info are copied out of the bean once, so that every later report uses
     * the same tag.
     */
    private String positionId;
    private String extraInfo;

    public void loadSplash(Activity activity, final NewAdInfo.DataBean bean, ObvaDexAD ad, Object baseAd, String appId, String appKey, final SplashListener listener) {
        this.activity = activity;
        this.adData = bean;
        this.obvaDexAd = ad;
        this.baseAd = baseAd;
        positionId = bean.getUnionInfo().getPositionId();
        extraInfo = bean.getExtra_info();
        ZkAdRequest request = new ZkAdRequest.Builder().setPositionId(positionId).build();
        // Unlike the 穿山甲 and 优量汇 loaders, this call has no try/catch, so a throw during the
        // request reaches the caller instead of loadFail.
        ZKAdManagerHolder.get().createZKAdNative().loadSplashAd(activity, request, new AdLoadListener<ZKAd>() {
            @Override
            public void onAdLoad(ZKAd ad) {
                AdLogger.debug("直客开屏广告 onAdLoad");
                splashAd = ad;
                listener.onSuccess(bean.getAd_from());
                report("rads", "", "");
            }

            @Override
            public void onAdError(int code, String msg) {
                AdLogger.debug("直客开屏广告 onAdError：" + msg);
                listener.loadFail(msg);
                // The SDK's integer code is turned into the string code of the rade event.
                report("rade", code + "", msg);
            }
        });
        report("radac", "", "");
    }

    private void report(String event, String code, String msg) {
        AdEventHandler.report(activity, event, obvaDexAd, adData, code, msg, positionId, extraInfo, 1);
        BiReporter.report("直客", positionId, obvaDexAd, event, msg);
    }

    public void showSplash() {
        final ObvaDexAdNative.SplashADListener splashListener = (ObvaDexAdNative.SplashADListener) baseAd;
        // Interaction callbacks are wired at show time, just before the ad is drawn into the
        // container.
        splashAd.setAdInteractionListener(new ZKAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                AdLogger.debug("直客开屏广告 onAdShow");
                splashListener.onADPresent();
                report("exads", "", "");
            }

            @Override
            public void onAdClick() {
                AdLogger.debug("直客开屏广告 onAdClick");
                splashListener.onADClicked();
                report("ckads", "", "");
            }

            @Override
            public void onAdClose() {
                AdLogger.debug("直客开屏广告 onAdClose");
                splashListener.onADDismissed();
                report("adclose", "", "");
            }
        });
        splashAd.show((ViewGroup) obvaDexAd.getView());
    }

    public void destroy() {
        splashAd = null;
    }
}
