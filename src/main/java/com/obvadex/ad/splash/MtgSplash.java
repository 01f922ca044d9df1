/*
 * Initialises the Mintegral SDK with the entry's app id and key, then loads and shows its splash
 * in one call inside the container view held by ObvaDexAD. excute unpacks the argument array into
 * fields that the splash listener reads when the SDK answers. Show, click and dismiss are
 * forwarded to the app's SplashListener. A load failure, or any exception during setup, is handed
 * to onErrorSplash with the list and index so the waterfall can try the next entry. Each step is
 * also reported through reportEvent and reportUnionEvent.
 */
package com.obvadex.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashListener;
import com.obvadex.ad.callback.AdRenderFlow;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * Mintegral开屏广告：一个一个加载的开屏，失败时交回 onErrorSplash。
 */
public class MtgSplash extends AdRenderFlow {

    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Activity activity;
    private int adIndex;
    private String extraInfo;
    private String requestId;
    private ObvaDexAdNative.SplashListener splashListener;
    public ObvaDexAD obvaDexAd;

    @Override
    public void excute(String name, Object args) {
        try {
            AdLogger.debug("执行Mintegral开屏广告 :" + System.currentTimeMillis());
            // Argument layout: 0 Activity, 1 ObvaDexAD, 2 entry list, 3 SplashListener, 4 index, 5
            // transfer callback, 6 request id. The listener and callback sit in the opposite slots
            // from the template loaders.
            Object[] params = (Object[]) args;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            splashListener = (ObvaDexAdNative.SplashListener) params[3];
            adIndex = (int) params[4];
            // The entry is read before transferCallBack is assigned, so an index outside the list
            // on a fresh instance reaches the catch with transferCallBack still null, and
            // onErrorSplash is skipped there.
            adInfo = adInfoList.get(adIndex);
            transferCallBack = (DnAdTransferCallBack) params[5];
            requestId = (String) params[6];
            extraInfo = adInfo.getExtra_info();
            // init runs on every excute, not only once, using this entry's app id and key.
            MBridgeSDK.getInstance().init(activity, adInfo.getUnionInfo().getAppId(), adInfo.getUnionInfo().getAppKey());
            MBSplashHandler splashHandler = new MBSplashHandler(activity, adInfo.getUnionInfo().getPositionId());
            // The listener is registered before loadAndShow so that the load result and the later
            // show events reach it.
            splashHandler.setSplashListener(new MBSplashListener() {
                @Override
                public void onLoadSuccessed() {
                    AdLogger.debug("Mintegral开屏广告 onLoadSuccessed");
                    // For this network, rads is reported when loading succeeds; presentation is
                    // reported separately as exads.
                    reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportUnionEvent("Mintegral", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onLoadFailed(String msg) {
                    AdLogger.debug("Mintegral开屏广告 onLoadFailed：" + msg);
                    try {
                        // The waterfall receives code 10003, while the rade event below records
                        // 10001. With no null check here, a null transferCallBack throws inside
                        // this try and is printed, so the reports still run.
                        transferCallBack.onErrorSplash(adInfoList, adIndex, 10003, msg, requestId, obvaDexAd.getPositionid());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    reportEvent(activity, "rade", obvaDexAd, adInfo, "10001", msg, requestId, extraInfo);
                    reportUnionEvent("Mintegral", requestId, obvaDexAd, "rade", msg);
                }

                @Override
                public void onShowSuccessed() {
                    AdLogger.debug("Mintegral开屏广告 onShowSuccessed");
                    // The app is told the splash is present only once Mintegral reports that it
                    // has shown.
                    splashListener.onADPresent();
                    reportEvent(activity, "exads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportUnionEvent("Mintegral", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onAdClicked() {
                    AdLogger.debug("Mintegral开屏广告 onAdClicked");
                    splashListener.onADClicked();
                    reportEvent(activity, "ckads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportUnionEvent("Mintegral", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onDismiss() {
                    AdLogger.debug("Mintegral开屏广告 onDismiss");
                    splashListener.onADDismissed();
                    reportEvent(activity, "adclose", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportUnionEvent("Mintegral", requestId, obvaDexAd, "adclose", "");
                }
            });
            // obvaDexAd.getView() must be a ViewGroup; any other view fails the cast and is
            // reported as an exception with code 10014.
            splashHandler.loadAndShow((ViewGroup) obvaDexAd.getView());
            reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", requestId, extraInfo);
            reportUnionEvent("Mintegral", requestId, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("Mintegral开屏广告 抛出了异常:" + errMsg);
            try {
                if (null != transferCallBack) {
                    transferCallBack.onErrorSplash(adInfoList, adIndex, 10014, errMsg, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            reportEvent(activity, "adep", null, null, "10014", errMsg, requestId, extraInfo);
            reportUnionEvent("Mintegral", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
