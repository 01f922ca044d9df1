/*
 * Loads one express interstitial through the ad native created by TtSdkHelper, renders it, and
 * shows it once rendering succeeds. Control runs in three asynchronous steps:
 * loadInteractionExpressAd delivers the ad, render() is called on it, and onRenderSuccess calls
 * showInteractionExpressAd. A load error and a render failure both go back to
 * DnAdTransferCallBack.onErrorInterstitial with the candidate list and index. Show, click and
 * dismiss are forwarded to the caller's listener. Every step is also reported through reportEvent
 * and reportAdStat under the same request id.
 */
package com.obvadex.interstitial.opt;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.ad.callback.AdTask;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.ads.util.TtSdkHelper;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * 穿山甲插屏广告
 */
public class TtInterstitialAdLoader extends AdTask {

    /**
     * Kept as a field because the load, render and show callbacks all need it after excute()
     * returns.
     */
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
     * Holds the first loaded ad from onNativeExpressAdLoad until onRenderSuccess shows it.
     */
    private TTNativeExpressAd interstitialAd;

    @Override
    public void excute(String name, Object params) {
        try {
            AdLogger.debug("执行穿山甲插屏广告:" + System.currentTimeMillis());
            Object[] args = (Object[]) params;
            activity = (Activity) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            adList = (List<NewAdInfo.DataBean>) args[2];
            interstitialListener = (ObvaDexAdNative.ObvadexInterstitialADListener) args[3];
            position = (int) args[4];
            transferCallBack = (DnAdTransferCallBack) args[5];
            requestId = (String) args[6];
            // Throws when position is outside the list; the catch block reports it.
            adData = adList.get(position);
            extraInfo = adData.getExtra_info();
            // Initialization is skipped once SdkConfig2 reports the SDK as initialized.
            if (!SdkConfig2.getInstance().ttInitialized) {
                TtSdkHelper.init(activity, adData.getUnionInfo().getAppId(), false);
            }
            // Exactly one ad is requested, sized by the caller's express width and height.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adData.getUnionInfo().getPositionId())
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(obvaDexAd.getExpressViewWidth(), obvaDexAd.getExpressViewHeight())
                    .build();
            // Uses the interstitial variant of the express load; results arrive on the listener
            // below.
            TtSdkHelper.getAdManager().createAdNative(activity).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.error("穿山甲插屏广告 onError: " + message);
                    try {
                        if (transferCallBack != null) {
                            // Passes the SDK's own code and message, together with the candidate
                            // list and the failed index.
                            transferCallBack.onErrorInterstitial(adList, position, code, message, requestId, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    reportEvent(activity, "rade", obvaDexAd, adData, "" + code, message, requestId, extraInfo);
                    reportAdStat("穿山甲", requestId, obvaDexAd, "rade", message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    AdLogger.debugLog(true, "穿山甲插屏广告 onNativeExpressAdLoad");
                    // Only the first ad is used, since one ad was requested.
                    interstitialAd = ads.get(0);
                    // Registered before render() is called below, so the render result reaches
                    // this listener.
                    interstitialAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdDismiss() {
                            AdLogger.debug("穿山甲插屏广告 onAdClosed");
                            notifyClose(interstitialListener);
                            reportEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportAdStat("穿山甲", requestId, obvaDexAd, "adclose", "");
                        }

                        @Override
                        public void onAdClicked(View view, int type) {
                            AdLogger.debug("穿山甲插屏广告 onAdClicked");
                            notifyClick(interstitialListener);
                            reportEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportAdStat("穿山甲", requestId, obvaDexAd, "ckads", "");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            AdLogger.debug("穿山甲插屏广告 onAdShow");
                            notifyShow(interstitialListener);
                            // One SDK show triggers both the show and the exposure notifications.
                            notifyExposure(interstitialListener);
                            reportEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportAdStat("穿山甲", requestId, obvaDexAd, "exads", "");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // Render failure comes after the rads report below has already been
                            // sent, so one request can report both rads and rade.
                            AdLogger.error("穿山甲插屏广告 onRenderFail: " + msg);
                            try {
                                if (transferCallBack != null) {
                                    transferCallBack.onErrorInterstitial(adList, position, code, msg, requestId, obvaDexAd.getPositionid());
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            reportEvent(activity, "rade", obvaDexAd, adData, "" + code, msg, requestId, extraInfo);
                            reportAdStat("穿山甲", requestId, obvaDexAd, "rade", msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            AdLogger.debug("穿山甲插屏广告 onRenderSuccess");
                            // Showing waits for a successful render; the width and height
                            // arguments are not used.
                            interstitialAd.showInteractionExpressAd(activity);
                        }
                    });
                    // Rendering is asynchronous; rads is reported right after it starts, before
                    // the render result arrives.
                    interstitialAd.render();
                    reportEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("穿山甲", requestId, obvaDexAd, "rads", "");
                }
            });
            // Sent once the load is issued, ahead of every listener callback.
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportAdStat("穿山甲", requestId, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String error = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("穿山甲插屏广告 抛出异常:" + error);
            try {
                if (transferCallBack != null) {
                    // The callback gets the full stack trace, while the rade report uses fixed
                    // text.
                    transferCallBack.onErrorInterstitial(adList, position, 10014, error, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            reportEvent(activity, "adep", null, null, "10014", error, requestId, extraInfo);
            reportAdStat("穿山甲", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
