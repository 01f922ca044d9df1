/*
 * Loads one banner through UnifiedBannerView for the placement entry at the given index. It
 * replaces the request view's content when the ad arrives and mirrors each SDK callback to the
 * caller's banner listener, dispatchAdEvent and reportBannerBi. Request values are unpacked from
 * the args array into fields, which the anonymous listener reads later. No-fill and exceptions
 * both go to transferCallBack.onErrorBanner, guarded against a null callback.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.obvadex.ad.callback.AdCallbackDispatcher;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 优量汇Banner广告.
 */
public class GdtBannerAdLoader extends AdCallbackDispatcher {

    private Activity activity;
    /**
     * Kept as a field but read only while unpacking in excute.
     */
    private Object[] params;
    private ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adList;
    private int adIndex;
    private NewAdInfo.DataBean adData;
    private ObvaDexAdNative.ObvaDexBannerADListener bannerListener;
    private DnAdTransferCallBack transferCallBack;
    private String requestId;
    private String extraInfo;
    private UnifiedBannerView bannerView;

    @Override
    public void excute(String name, Object args) {
        try {
            AdLogger.debug("执行优量汇Banner广告:" + System.currentTimeMillis());
            params = (Object[]) args;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            bannerListener = (ObvaDexAdNative.ObvaDexBannerADListener) params[3];
            adIndex = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            requestId = (String) params[6];
            adData = adList.get(adIndex);
            extraInfo = adData.getExtra_info();
            // The manager is initialized with this entry's app id on every call, before the view
            // is built.
            GDTADManager.getInstance().initWith(activity, adData.getUnionInfo().getAppId());
            bannerView = new UnifiedBannerView(activity, adData.getUnionInfo().getPositionId(), new UnifiedBannerView.UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // When adError is null, the code defaults to 10003 and the message stays
                    // empty. Otherwise the network's own code goes to onErrorBanner, while
                    // dispatchAdEvent below always receives the literal "10003".
                    int code = 10003;
                    String errMsg = "";
                    if (adError != null) {
                        code = adError.getErrorCode();
                        errMsg = adError.getErrorMsg();
                    }
                    AdLogger.debug("优量汇Banner广告 onNoAD: " + errMsg);
                    try {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorBanner(adList, adIndex, code, errMsg, requestId, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10003", errMsg, requestId, extraInfo);
                    reportBannerBi("广点通", requestId, obvaDexAd, "rade", errMsg);
                }

                @Override
                public void onADReceive() {
                    AdLogger.debug("优量汇Banner广告 onADReceive");
                    // Requires a non-null ViewGroup view. removeAllViews makes a newly received
                    // banner replace earlier content instead of stacking on it.
                    ViewGroup container = (ViewGroup) obvaDexAd.getView();
                    container.removeAllViews();
                    container.addView(bannerView);
                    // Rendered and shown are both signalled on receive; exposure arrives through
                    // its own callback below.
                    onBannerRendered(bannerView, bannerListener);
                    onBannerShown(bannerListener);
                    dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("广点通", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onADExposure() {
                    AdLogger.debug("优量汇Banner广告 onADExposure");
                    onBannerExposed(bannerListener);
                    dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("广点通", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onADClicked() {
                    AdLogger.debug("优量汇Banner广告 onADClicked");
                    onBannerClicked(bannerListener);
                    dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("广点通", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onADClosed() {
                    AdLogger.debug("优量汇Banner广告 onADClosed");
                    onBannerClosed(bannerListener);
                    dispatchAdEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportBannerBi("广点通", requestId, obvaDexAd, "adclose", "");
                }
            });
            bannerView.loadAD();
            // Reported as soon as loadAD() returns, before any listener callback result is known.
            dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportBannerBi("广点通", requestId, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            // Here onErrorBanner gets the full stack trace as its message, while "rade" and the BI
            // report get the fixed text and "adep" gets the trace.
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("优量汇Banner广告 抛出异常:" + errMsg);
            try {
                if (transferCallBack != null) {
                    transferCallBack.onErrorBanner(adList, adIndex, 10014, errMsg, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            dispatchAdEvent(activity, "adep", null, null, "10014", errMsg, requestId, extraInfo);
            reportBannerBi("广点通", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
