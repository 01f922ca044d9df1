/*
 * Loads one express banner through JadExpressAd for the placement entry at the given index. It
 * shows the ad into the request view as soon as it loads and mirrors each SDK callback to the
 * caller's banner listener, dispatchAdEvent and reportBannerBi. Request values are unpacked from
 * the args array into fields, because the anonymous JadExpressListener reads them later. Load
 * failures and exceptions hand the list and index back through transferCallBack.onErrorBanner.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.jd.ad.sdk.JadExpressAd;
import com.jd.ad.sdk.JadExpressListener;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.obvadex.ad.callback.AdCallbackDispatcher;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

public class JdBannerAdLoader extends AdCallbackDispatcher {

    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adList;
    private NewAdInfo.DataBean adData;
    private ObvaDexAdNative.ObvaDexBannerADListener bannerListener;
    private int position;
    private DnAdTransferCallBack transferCallBack;
    private String requestId;
    private String extraInfo;
    private JadExpressAd bannerAd;

    @Override
    public void excute(String name, Object args) {
        AdLogger.debug("执行京东Banner广告:" + System.currentTimeMillis());
        try {
            Object[] params = (Object[]) args;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            bannerListener = (ObvaDexAdNative.ObvaDexBannerADListener) params[3];
            position = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            requestId = (String) params[6];
            adData = adList.get(position);
            extraInfo = adData.getExtra_info();
            // Initialized against the Application with this entry's app id and logging on, on
            // every call, before the slot and ad are built.
            JadYunSdk.init(activity.getApplication(), new JadYunSdkConfig.Builder()
                    .setAppId(adData.getUnionInfo().getAppId()).setEnableLog(true).build());
            // The slot carries only the placement id from the entry's union info.
            JadNativeSlot slot = new JadNativeSlot.Builder().setPlacementId(adData.getUnionInfo().getPositionId()).build();
            bannerAd = new JadExpressAd(activity, slot, new JadExpressListener() {
                @Override
                public void onAdLoaded() {
                    AdLogger.debugLog(true, "京东Banner广告 onAdLoaded");
                    // Shows into the request view first, so getAdView() is passed to the rendered
                    // callback after the ad is in place.
                    bannerAd.showAd((ViewGroup) obvaDexAd.getView());
                    onBannerRendered(bannerAd.getAdView(), bannerListener);
                    dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("京东", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onAdLoadFailed(JadError error) {
                    // A null error yields an empty message for all three reports.
                    String errorMsg = error == null ? "" : error.getMessage();
                    AdLogger.error("京东Banner广告 onAdLoadFailed: " + errorMsg);
                    try {
                        // transferCallBack is not null-checked here; a NullPointerException is
                        // caught and printed, and the reports below still run.
                        transferCallBack.onErrorBanner(adList, position, 10003, errorMsg, requestId, obvaDexAd.getPositionid());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10003", errorMsg, requestId, extraInfo);
                    reportBannerBi("京东", requestId, obvaDexAd, "rade", errorMsg);
                }

                @Override
                public void onAdExposure() {
                    AdLogger.debug("京东Banner广告 onAdExposure");
                    // Exposure is the only display signal, so it drives both the shown and exposed
                    // notifications.
                    onBannerShown(bannerListener);
                    onBannerExposed(bannerListener);
                    dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("京东", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onAdClicked() {
                    AdLogger.debug("京东Banner广告 onAdClicked");
                    onBannerClicked(bannerListener);
                    dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("京东", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onAdDismissed() {
                    // Dismissal is reported as a close, both to the listener and as "adclose".
                    AdLogger.debug("京东Banner广告 onAdDismissed");
                    onBannerClosed(bannerListener);
                    dispatchAdEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("京东", requestId, obvaDexAd, "adclose", "");
                }
            });
            bannerAd.loadAd();
            // Reported once loadAd() returns, before the outcome is known.
            dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportBannerBi("京东", requestId, obvaDexAd, "radac", "");
        } catch (Throwable throwable) {
            // The stack trace is logged and sent as "adep"; the caller and "rade" get the fixed
            // message.
            String error = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("京东Banner广告异常信息:" + error);
            try {
                transferCallBack.onErrorBanner(adList, position, 10014, "获取广告发生了异常错误！", requestId, obvaDexAd.getPositionid());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            dispatchAdEvent(activity, "adep", null, null, "10014", error, requestId, extraInfo);
            reportBannerBi("京东", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
