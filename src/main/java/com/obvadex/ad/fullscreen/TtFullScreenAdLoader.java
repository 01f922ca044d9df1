/*
 * Loads one full-screen video ad through TTAdNative and keeps the whole loader instance in a
 * static map under its DnAdNative key. The later static show call reaches the loaded
 * TTFullScreenVideoAd through that instance's field. excute unpacks the positional arguments,
 * initializes the SDK if SdkConfig2 says it is not yet initialized, builds an AdSlot with the
 * position id and the ObvaDexAD orientation, and starts the load. On success it wires playback
 * callbacks, caches the loader and marks the key, while the separate cached callback tells the
 * caller the video is ready. Errors and thrown exceptions are handed back through
 * DnAdTransferCallBack with the ad list and index, then reported to both sinks.
 */
package com.obvadex.ad.fullscreen;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.ads.util.TtSdkHelper;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 穿山甲全屏视频广告: loads now and keeps the ad under its DnAdNative until show is called.
 */
public class TtFullScreenAdLoader extends BaseAdLoader {

    /**
     * Holds loaders rather than ads, so each entry keeps its activity, listener and report fields
     * alive until show removes it. Loading again under the same key replaces the previous loader.
     */
    private static final Map<DnAdNative, TtFullScreenAdLoader> cachedAds = new HashMap<>();

    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Activity activity;
    private int adIndex;
    private String extraInfo;
    private String requestId;
    private DnAdNative dnAdNative;
    /**
     * Assigned only in onFullScreenVideoAdLoad. The loader is put in the map only after this
     * assignment, so show reads a non-null ad from any cached loader.
     */
    private TTFullScreenVideoAd fullScreenAd;
    private ObvaDexAdNative.FullSreenVideoListener fullScreenListener;
    public ObvaDexAD obvaDexAd;

    /**
     * Removes the entry, tag and flag first. When nothing was cached for the key the call returns
     * silently, and a repeated call for the same key does nothing.
     */
    public static void show(Activity activity, DnAdNative dnAdNative) {
        TtFullScreenAdLoader loader = cachedAds.remove(dnAdNative);
        SdkConfig2.adNativeTags.remove(dnAdNative);
        SdkConfig2.getInstance().adNativeFlags.remove(dnAdNative);
        if (loader != null) {
            loader.fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public void excute(String name, Object args) {
        try {
            AdLogger.debug("执行穿山甲全屏视频广告 :" + System.currentTimeMillis());
            // Positional layout: 0 activity, 1 ObvaDexAD, 2 ad list, 3 full-screen listener, 4
            // index, 5 transfer callback, 6 request id, 7 DnAdNative.
            Object[] params = (Object[]) args;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            fullScreenListener = (ObvaDexAdNative.FullSreenVideoListener) params[3];
            adIndex = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            requestId = (String) params[6];
            dnAdNative = (DnAdNative) params[7];
            // The entry at adIndex supplies the app id, position id and extra info; an index
            // outside the list throws into the catch below.
            adInfo = adInfoList.get(adIndex);
            extraInfo = adInfo.getExtra_info();
            // The decision rests on SdkConfig2's ttInitialized flag, so TtSdkHelper.init is called
            // whenever that flag is false.
            if (!SdkConfig2.getInstance().ttInitialized) {
                TtSdkHelper.init(activity, adInfo.getUnionInfo().getAppId(), false);
            }
            // The position id is passed as a string, with no numeric parsing, and the orientation
            // comes from the requesting ObvaDexAD.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adInfo.getUnionInfo().getPositionId())
                    .setOrientation(obvaDexAd.getOrientation())
                    .build();
            TtSdkHelper.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.debug("穿山甲全屏视频广告 出错了：" + message);
                    // The failure is handed back with the list and index of this attempt. Anything
                    // the callback throws is swallowed, so the rade reports still run.
                    try {
                        transferCallBack.onErrorFullScreen(adInfoList, adIndex, code, message, requestId, obvaDexAd.getPositionid(), fullScreenListener, dnAdNative);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    reportAdEvent(activity, "rade", obvaDexAd, adInfo, "" + code, message, requestId, extraInfo);
                    reportChannelEvent("穿山甲", requestId, obvaDexAd, "rade", message);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    AdLogger.debug("穿山甲全屏视频广告 onFullScreenVideoAdLoad！");
                    // Stored before the interaction listener is attached and before caching, which
                    // show depends on.
                    fullScreenAd = ad;
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            AdLogger.debug("穿山甲全屏视频广告 onAdShow");
                            fullScreenListener.onAdShow();
                            reportAdEvent(activity, "exads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                            reportChannelEvent("穿山甲", requestId, obvaDexAd, "exads", "");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            AdLogger.debug("穿山甲全屏视频广告 onAdVideoBarClick");
                            fullScreenListener.onAdVideoBarClick();
                            reportAdEvent(activity, "ckads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                            reportChannelEvent("穿山甲", requestId, obvaDexAd, "ckads", "");
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLogger.debug("穿山甲全屏视频广告 onVideoComplete");
                            fullScreenListener.onVideoComplete();
                            reportAdEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                            reportChannelEvent("穿山甲", requestId, obvaDexAd, "exadvs", "");
                        }

                        @Override
                        public void onAdClose() {
                            AdLogger.debug("穿山甲全屏视频广告 onAdClose");
                            fullScreenListener.onAdClose();
                            reportAdEvent(activity, "adclose", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                            reportChannelEvent("穿山甲", requestId, obvaDexAd, "adclose", "");
                        }
                    });
                    // Caching and flagging come before onADLoad, so a show issued from that
                    // callback already finds this loader.
                    cachedAds.put(dnAdNative, TtFullScreenAdLoader.this);
                    SdkConfig2.adNativeTags.put(dnAdNative, "TTFullScreen");
                    SdkConfig2.getInstance().adNativeFlags.put(dnAdNative, true);
                    fullScreenListener.onADLoad();
                    reportAdEvent(activity, "rads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportChannelEvent("穿山甲", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onFullScreenVideoCached() {
                    AdLogger.debug("穿山甲全屏视频广告 onFullScreenVideoCached！");
                    fullScreenListener.onVideoCached();
                }
            });
            // Reported once the request is issued, independent of the outcome.
            reportAdEvent(activity, "radac", obvaDexAd, adInfo, "", "", requestId, extraInfo);
            reportChannelEvent("穿山甲", requestId, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("穿山甲全屏视频广告 抛出了异常:" + errMsg);
            try {
                // The null check covers exceptions thrown before argument 5 was read.
                if (null != transferCallBack) {
                    transferCallBack.onErrorFullScreen(adInfoList, adIndex, 10014, errMsg, requestId, obvaDexAd.getPositionid(), fullScreenListener, dnAdNative);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            reportAdEvent(activity, "rade", obvaDexAd, adInfo, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            // The second event records the full stack trace with no ad entry or ObvaDexAD
            // attached, under code 10014.
            reportAdEvent(activity, "adep", null, null, "10014", errMsg, requestId, extraInfo);
            reportChannelEvent("穿山甲", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
