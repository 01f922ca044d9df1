/*
 * Loads one 直客 banner through ZKAdManagerHolder's native loader and shows it inside the
 * ObvaDexAD's view. excute unpacks the argument array into fields, builds a ZkAdRequest from the
 * chosen DataBean's position id and starts the load. The anonymous listeners read those same
 * fields later, when the ad answers. Each step is mirrored as an event code sent to both
 * dispatchAdEvent and reportBannerBi: radac when the load starts, rads on render, exads, ckads and
 * adclose from the ad's interaction, and rade on any failure.
 */
package com.obvadex.ad.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.obvadex.ad.callback.AdCallbackDispatcher;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.bean.ZKAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.AdLoadListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.List;

public class ZkBannerAdLoader extends AdCallbackDispatcher {

    /**
     * excute sets these fields and the load and interaction listeners read them afterwards, so
     * running excute again on the same instance changes what earlier ads report.
     */
    private Context context;
    private ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adList;
    private NewAdInfo.DataBean adData;
    private ObvaDexAdNative.ObvaDexBannerADListener bannerListener;
    private int position;
    private DnAdTransferCallBack transferCallBack;
    private String requestId;
    private String extraInfo;

    @Override
    public void excute(String name, Object args) {
        AdLogger.debug("执行直客Banner广告:" + System.currentTimeMillis());
        try {
            // args must be an Object[] of seven values in this order: Context, ObvaDexAD, list of
            // DataBean, banner listener, boxed int index, DnAdTransferCallBack, request id. A
            // wrong type or a short array throws into the catch below.
            Object[] params = (Object[]) args;
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            bannerListener = (ObvaDexAdNative.ObvaDexBannerADListener) params[3];
            position = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            requestId = (String) params[6];
            // position picks the entry to try, so position 2 takes the third DataBean. An index
            // outside the list throws and ends in the 10014 path.
            adData = adList.get(position);
            extraInfo = adData.getExtra_info();
            ZkAdRequest request = new ZkAdRequest.Builder().setPositionId(adData.getUnionInfo().getPositionId()).build();
            ZKAdManagerHolder.get().createZKAdNative().loadBannerAd(context, request, new AdLoadListener<ZKAd>() {
                @Override
                public void onAdLoad(ZKAd ad) {
                    AdLogger.debugLog(true, "直客Banner广告 onAdLoad");
                    ad.setAdInteractionListener(new ZKAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            AdLogger.debug("直客Banner广告 onAdShow");
                            onBannerShown(bannerListener);
                            onBannerExposed(bannerListener);
                            dispatchAdEvent(context, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportBannerBi("直客", requestId, obvaDexAd, "exads", "");
                        }

                        @Override
                        public void onAdClick() {
                            AdLogger.debug("直客Banner广告 onAdClick");
                            onBannerClicked(bannerListener);
                            dispatchAdEvent(context, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportBannerBi("直客", requestId, obvaDexAd, "ckads", "");
                        }

                        @Override
                        public void onAdClose() {
                            AdLogger.debug("直客Banner广告 onAdClose");
                            onBannerClosed(bannerListener);
                            dispatchAdEvent(context, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportBannerBi("直客", requestId, obvaDexAd, "adclose", "");
                        }
                    });
                    // The ad is placed into obvaDexAd.getView(), which must be a ViewGroup, before
                    // onBannerRendered receives the ad's own view.
                    ad.show((ViewGroup) obvaDexAd.getView());
                    onBannerRendered(ad.getAdView(), bannerListener);
                    dispatchAdEvent(context, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("直客", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onAdError(int code, String msg) {
                    AdLogger.error("直客Banner广告 onAdError: " + msg);
                    // The transfer callback has its own try, so an exception it throws does not
                    // stop the rade reports below.
                    try {
                        transferCallBack.onErrorBanner(adList, position, code, msg, requestId, obvaDexAd.getPositionid());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The int code is turned into text for the report, so code 40001 becomes
                    // "40001".
                    dispatchAdEvent(context, "rade", obvaDexAd, adData, code + "", msg, requestId, extraInfo);
                    reportBannerBi("直客", requestId, obvaDexAd, "rade", msg);
                }
            });
            // radac is sent as soon as loadBannerAd returns, without waiting for either listener
            // method.
            dispatchAdEvent(context, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportBannerBi("直客", requestId, obvaDexAd, "radac", "");
        } catch (Throwable throwable) {
            String error = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("直客Banner广告异常信息:" + error);
            try {
                transferCallBack.onErrorBanner(adList, position, 10014, "获取广告发生了异常错误！", requestId, obvaDexAd.getPositionid());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            dispatchAdEvent(context, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            // adep carries the full stack trace with no ad or bean, while the rade event above
            // carries only the fixed message.
            dispatchAdEvent(context, "adep", null, null, "10014", error, requestId, extraInfo);
            reportBannerBi("直客", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
