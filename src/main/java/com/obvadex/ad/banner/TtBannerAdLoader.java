/*
 * Loads one express banner through the shared TT ad manager for the placement entry at the given
 * index. A loaded ad gets its interaction and dislike callbacks attached before render() is
 * called. The view is placed into the request container only on render success, and every stage is
 * mirrored to the banner listener, dispatchAdEvent and reportBannerBi. Request values are unpacked
 * from the args array into fields, which the nested listeners read later. The SDK is initialized
 * only when SdkConfig2 does not already mark it initialized.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.ad.callback.AdCallbackDispatcher;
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
 * 穿山甲Banner广告
 */
public class TtBannerAdLoader extends AdCallbackDispatcher {

    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adList;
    private NewAdInfo.DataBean adData;
    private ObvaDexAdNative.ObvaDexBannerADListener bannerListener;
    /**
     * The index into adList of the entry being served; it is passed back to onErrorBanner on
     * failure.
     */
    private int adIndex;
    private DnAdTransferCallBack transferCallBack;
    private String requestId;
    private String extraInfo;
    private TTNativeExpressAd bannerAd;

    @Override
    public void excute(String name, Object args) {
        try {
            AdLogger.debug("执行穿山甲Banner广告:" + System.currentTimeMillis());
            Object[] params = (Object[]) args;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            bannerListener = (ObvaDexAdNative.ObvaDexBannerADListener) params[3];
            adIndex = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            requestId = (String) params[6];
            adData = adList.get(adIndex);
            extraInfo = adData.getExtra_info();
            // Once the flag is set, later entries' app ids are not applied, because init runs only
            // while ttInitialized is false.
            if (!SdkConfig2.getInstance().ttInitialized) {
                TtSdkHelper.init(activity, adData.getUnionInfo().getAppId(), false);
            }
            // Asks for a single ad, using the request's express width and height as the accepted
            // size; the example uses 640 by 100.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adData.getUnionInfo().getPositionId())
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(obvaDexAd.getExpressViewWidth(), obvaDexAd.getExpressViewHeight())
                    .build();
            // A fresh TTAdNative is created from the shared manager for every request.
            TtSdkHelper.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.debug("穿山甲Banner广告 onError: " + message);
                    try {
                        if (transferCallBack != null) {
                            // The network's code is forwarded as an int here and as its decimal
                            // string to dispatchAdEvent.
                            transferCallBack.onErrorBanner(adList, adIndex, code, message, requestId, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    dispatchAdEvent(activity, "rade", obvaDexAd, adData, "" + code, message, requestId, extraInfo);
                    reportBannerBi("穿山甲", requestId, obvaDexAd, "rade", message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    AdLogger.debug("穿山甲Banner广告 onNativeExpressAdLoad");
                    // Only the first ad is used, matching the count of 1 requested in the slot.
                    bannerAd = ads.get(0);
                    // Set before render() below so the render and show callbacks reach the
                    // listener.
                    bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AdLogger.debug("穿山甲Banner广告 onAdClicked");
                            onBannerClicked(bannerListener);
                            dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportBannerBi("穿山甲", requestId, obvaDexAd, "ckads", "");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            AdLogger.debug("穿山甲Banner广告 onAdShow");
                            onBannerShown(bannerListener);
                            onBannerExposed(bannerListener);
                            dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportBannerBi("穿山甲", requestId, obvaDexAd, "exads", "");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            AdLogger.debug("穿山甲Banner广告 onRenderFail: " + msg);
                            onBannerError(msg, bannerListener);
                            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "" + code, msg, requestId, extraInfo);
                            reportBannerBi("穿山甲", requestId, obvaDexAd, "rade", msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            AdLogger.debug("穿山甲Banner广告 onRenderSuccess");
                            ViewGroup container = (ViewGroup) obvaDexAd.getView();
                            container.removeAllViews();
                            container.addView(view);
                            onBannerRendered(view, bannerListener);
                        }
                    });
                    // Choosing a dislike option is treated as closing the banner; onShow and
                    // onCancel do nothing.
                    bannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            AdLogger.debug("穿山甲Banner广告 onAdClosed");
                            onBannerClosed(bannerListener);
                            dispatchAdEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportBannerBi("穿山甲", requestId, obvaDexAd, "adclose", "");
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    // "rads" is reported right after render() is requested, before its success or
                    // failure callback.
                    bannerAd.render();
                    dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("穿山甲", requestId, obvaDexAd, "rads", "");
                }
            });
            // Reported once the load request is issued, so it is normally sent before the load
            // callbacks.
            dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportBannerBi("穿山甲", requestId, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            // onErrorBanner gets the full stack trace as its message, "adep" gets it too, and
            // "rade" and the BI report get the fixed text.
            e.printStackTrace();
            String error = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("穿山甲Banner广告 抛出异常:" + error);
            try {
                if (transferCallBack != null) {
                    transferCallBack.onErrorBanner(adList, adIndex, 10014, error, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            dispatchAdEvent(activity, "adep", null, null, "10014", error, requestId, extraInfo);
            reportBannerBi("穿山甲", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
