/*
 * Loads one banner through BdAdView for the placement entry at the given index. It forwards the
 * SDK's lifecycle callbacks to the caller's banner listener through the AdCallbackDispatcher
 * helpers, and reports every stage with both dispatchAdEvent and reportBannerBi. The request
 * values are unpacked from the args array into fields, because the anonymous BdAdListener reads
 * them when its callbacks run later. Both a no-fill and a thrown exception hand the list and index
 * back through transferCallBack.onErrorBanner.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.BdAdListener;
import com.baidu.mobads.BdAdSdk;
import com.baidu.mobads.BdAdView;
import com.obvadex.ad.callback.AdCallbackDispatcher;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

public class BdBannerAdLoader extends AdCallbackDispatcher {

    /**
     * Each excute call overwrites these fields and the listener reads them afterwards, so one
     * instance holds only one request at a time.
     */
    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adList;
    private NewAdInfo.DataBean adData;
    private ObvaDexAdNative.ObvaDexBannerADListener bannerListener;
    private int position;
    private DnAdTransferCallBack transferCallBack;
    private String requestId;
    private String extraInfo;
    private BdAdView bannerView;

    @Override
    public void excute(String name, Object args) {
        AdLogger.debug("执行百度Banner广告:" + System.currentTimeMillis());
        try {
            // Expected layout: [0] Activity, [1] ObvaDexAD, [2] placement list, [3] banner
            // listener, [4] int index, [5] transfer callback, [6] request id. A wrong type or a
            // short array throws, and the catch below handles it.
            Object[] params = (Object[]) args;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            bannerListener = (ObvaDexAdNative.ObvaDexBannerADListener) params[3];
            position = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            requestId = (String) params[6];
            // An index outside the list throws here and is reported as 10014 by the catch.
            adData = adList.get(position);
            extraInfo = adData.getExtra_info();
            // The SDK is initialized with this entry's app id on every call, before the view is
            // created.
            BdAdSdk.init(activity, adData.getUnionInfo().getAppId());
            // The callbacks reference the bannerView field, which is assigned once this
            // constructor returns and before load() is called.
            bannerView = new BdAdView(activity, adData.getUnionInfo().getPositionId(), new BdAdListener() {
                @Override
                public void onAdReady() {
                    AdLogger.debugLog(true, "百度Banner广告 onAdReady");
                    // The banner is attached only when the request supplied a view. Existing
                    // children are left in place, and the rendered callback and "rads" still fire
                    // either way.
                    if (obvaDexAd.getView() != null) {
                        ((ViewGroup) obvaDexAd.getView()).addView(bannerView);
                    }
                    onBannerRendered(bannerView, bannerListener);
                    bannerView.show();
                    dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("百度", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onAdFailed(String msg) {
                    AdLogger.error("百度Banner广告 onAdFailed: " + msg);
                    try {
                        // The inner try keeps a throwing onErrorBanner from skipping the two
                        // reports that follow.
                        transferCallBack.onErrorBanner(adList, position, 10003, msg, requestId, obvaDexAd.getPositionid());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10003", msg, requestId, extraInfo);
                    reportBannerBi("百度", requestId, obvaDexAd, "rade", msg);
                }

                @Override
                public void onAdShow() {
                    AdLogger.debug("百度Banner广告 onAdShow");
                    // This SDK offers one show callback, so it drives both the listener's shown
                    // and exposed notifications.
                    onBannerShown(bannerListener);
                    onBannerExposed(bannerListener);
                    dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("百度", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onAdClick() {
                    AdLogger.debug("百度Banner广告 onAdClick");
                    onBannerClicked(bannerListener);
                    dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("百度", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onAdClose() {
                    AdLogger.debug("百度Banner广告 onAdClose");
                    onBannerClosed(bannerListener);
                    dispatchAdEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("百度", requestId, obvaDexAd, "adclose", "");
                }
            });
            // "radac" is reported once load() returns, independent of whether an ad arrives.
            bannerView.load();
            dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportBannerBi("百度", requestId, obvaDexAd, "radac", "");
        } catch (Throwable throwable) {
            // The full stack trace goes to the log and to the "adep" event, which carries no ad
            // data; "rade" and the BI report get the fixed message.
            String error = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("百度Banner广告异常信息:" + error);
            try {
                transferCallBack.onErrorBanner(adList, position, 10014, "获取广告发生了异常错误！", requestId, obvaDexAd.getPositionid());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            dispatchAdEvent(activity, "adep", null, null, "10014", error, requestId, extraInfo);
            reportBannerBi("百度", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
