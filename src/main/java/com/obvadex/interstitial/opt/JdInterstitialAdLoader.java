/*
 * Loads one interstitial through the JadExpressAd API and shows it as soon as it has loaded. It
 * takes the same positional arguments as the other interstitial loaders and initializes JadYunSdk
 * with the chosen candidate's app id on every call. Failures go back to DnAdTransferCallBack with
 * the candidate list and index. Exposure, click and dismiss callbacks are forwarded to the
 * caller's listener and reported through reportEvent and reportAdStat, all under the same request
 * id.
 */
package com.obvadex.interstitial.opt;

import android.app.Activity;

import com.jd.ad.sdk.JadExpressAd;
import com.jd.ad.sdk.JadExpressListener;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.obvadex.ad.callback.AdTask;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * Per-request state lives in fields because the SDK listener created in excute() reads it after
 * excute() returns.
 */
public class JdInterstitialAdLoader extends AdTask {

    private Activity activity;
    private String requestId;
    private String extraInfo;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adData;
    private int position;
    private ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener;
    private DnAdTransferCallBack transferCallBack;
    private List<NewAdInfo.DataBean> adList;
    /**
     * Set when the JadExpressAd is constructed; onAdLoaded uses it to show the ad.
     */
    private JadExpressAd interstitialAd;

    @Override
    public void excute(String name, Object args) {
        AdLogger.debug("执行京东插屏广告:" + System.currentTimeMillis());
        try {
            Object[] params = (Object[]) args;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            interstitialListener = (ObvaDexAdNative.ObvadexInterstitialADListener) params[3];
            position = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            requestId = (String) params[6];
            adData = adList.get(position);
            extraInfo = adData.getExtra_info();
            // Initialization uses the Application rather than the Activity, with logging switched
            // on.
            JadYunSdk.init(activity.getApplication(), new JadYunSdkConfig.Builder()
                    .setAppId(adData.getUnionInfo().getAppId()).setEnableLog(true).build());
            // Only a placement id is set on the slot.
            JadNativeSlot slot = new JadNativeSlot.Builder().setPlacementId(adData.getUnionInfo().getPositionId()).build();
            interstitialAd = new JadExpressAd(activity, slot, new JadExpressListener() {
                @Override
                public void onAdLoaded() {
                    AdLogger.debugLog(true, "京东插屏广告 onAdLoaded");
                    reportEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("京东", requestId, obvaDexAd, "rads", "");
                    // Shows right after the success reports, so the caller never holds an ad that
                    // has not been shown.
                    interstitialAd.showAd(null);
                }

                @Override
                public void onAdLoadFailed(JadError error) {
                    // A null error becomes an empty message; the callback and the reports then
                    // carry the fixed code 10003.
                    String errorMsg = error == null ? "" : error.getMessage();
                    AdLogger.error("京东插屏广告 onAdLoadFailed: " + errorMsg);
                    try {
                        // The try/catch keeps a failing callback from skipping the rade reports
                        // below.
                        transferCallBack.onErrorInterstitial(adList, position, 10003, errorMsg, requestId, obvaDexAd.getPositionid());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    reportEvent(activity, "rade", obvaDexAd, adData, "10003", errorMsg, requestId, extraInfo);
                    reportAdStat("京东", requestId, obvaDexAd, "rade", errorMsg);
                }

                @Override
                public void onAdExposure() {
                    AdLogger.debug("京东插屏广告 onAdExposure");
                    // One SDK exposure triggers both the show and the exposure notifications; the
                    // listener here has no separate open callback.
                    notifyShow(interstitialListener);
                    notifyExposure(interstitialListener);
                    reportEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("京东", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onAdClicked() {
                    AdLogger.debug("京东插屏广告 onAdClicked");
                    notifyClick(interstitialListener);
                    reportEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("京东", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onAdDismissed() {
                    AdLogger.debug("京东插屏广告 onAdDismissed");
                    notifyClose(interstitialListener);
                    reportEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("京东", requestId, obvaDexAd, "adclose", "");
                }
            });
            // The load is asynchronous; radac is reported right after it is issued.
            interstitialAd.loadAd();
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportAdStat("京东", requestId, obvaDexAd, "radac", "");
        } catch (Throwable throwable) {
            String error = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("京东插屏广告异常信息:" + error);
            try {
                // The callback gets a fixed message; the stack trace only goes out in the adep
                // report.
                transferCallBack.onErrorInterstitial(adList, position, 10014, "获取广告发生了异常错误！", requestId, obvaDexAd.getPositionid());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            reportEvent(activity, "adep", null, null, "10014", error, requestId, extraInfo);
            reportAdStat("京东", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
