/*
 * Loads one full-screen video ad through KsAdSDK and keeps it in a static map under its DnAdNative
 * key until the static show method is called for that key. excute unpacks the positional argument
 * array, initializes the Ks SDK when needed, builds a KsScene from the numeric position id and
 * starts the load. The success callback attaches interaction listeners, caches the ad, marks the
 * key in SdkConfig2 and then notifies the caller. Every failure, whether an SDK error, an empty
 * result or a thrown exception, goes back through DnAdTransferCallBack with the whole ad list and
 * current index, and is then reported.
 */
package com.obvadex.ad.fullscreen;

import android.app.Activity;

import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.KsSdkHelper;
import com.obvadex.ads.util.StackTraceUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手联盟sdk的全屏视频广告类：加载后缓存在 DnAdNative 下，展示时调用 show。
 */
public class KsFullScreenAdLoader extends BaseAdLoader {

    /**
     * Shared by all loader instances. A second load under the same DnAdNative key replaces the
     * earlier ad, and show removes the entry, so each cached ad can be shown once.
     */
    private static final Map<DnAdNative, KsFullScreenVideoAd> cachedAds = new HashMap<>();

    private Activity activity;
    private NewAdInfo.DataBean adData;
    private String requestId;
    private String extraInfo;
    private int adIndex = 0;
    private List<NewAdInfo.DataBean> adDataList;
    private DnAdTransferCallBack transferCallBack;
    private ObvaDexAdNative.FullSreenVideoListener fullScreenListener;
    private DnAdNative dnAdNative;
    private ObvaDexAD obvaDexAd;

    /**
     * Always clears the cache entry, tag and flag for the key before showing, so a second call for
     * the same key finds nothing and only logs an error.
     */
    public static void show(Activity activity, DnAdNative dnAdNative) {
        KsFullScreenVideoAd fullScreenVideoAd = cachedAds.remove(dnAdNative);
        SdkConfig2.adNativeTags.remove(dnAdNative);
        SdkConfig2.getInstance().adNativeFlags.remove(dnAdNative);
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity, null);
        } else {
            AdLogger.error("请先预加载全屏视频后再调用show的方法");
        }
    }

    @Override
    public void excute(String name, Object params) {
        AdLogger.debug("执行快手全屏视频广告 :" + System.currentTimeMillis());
        try {
            // Positional layout: 0 activity, 1 ObvaDexAD, 2 ad list, 3 full-screen listener, 4
            // index, 5 transfer callback, 6 request id, 7 DnAdNative. A wrong type or a short
            // array throws and lands in the catch below.
            Object[] args = (Object[]) params;
            activity = (Activity) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            adDataList = (List<NewAdInfo.DataBean>) args[2];
            // The index must be read before the list lookup. With a three-entry list and index 2,
            // the third entry is used; an out-of-range index throws into the catch.
            adIndex = (int) args[4];
            adData = adDataList.get(adIndex);
            fullScreenListener = (ObvaDexAdNative.FullSreenVideoListener) args[3];
            transferCallBack = (DnAdTransferCallBack) args[5];
            requestId = (String) args[6];
            dnAdNative = (DnAdNative) args[7];
            extraInfo = adData.getExtra_info();
            // Init is skipped whenever the helper's initialized flag is already set, whatever app
            // id this entry carries.
            if (!KsSdkHelper.getInstance().initialized) {
                KsSdkHelper.getInstance().init(activity, adData.getUnionInfo().getAppId());
            }
            // The position id must be a decimal string: "12345" becomes 12345L, while a
            // non-numeric value throws NumberFormatException and is reported through the catch
            // with code 10014.
            KsScene scene = new KsScene.Builder(Long.parseLong(adData.getUnionInfo().getPositionId()))
                    .build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLogger.debug("快手全屏视频广告 onAdError：" + msg);
                    onLoadError(code, msg);
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                    // A null or empty result is turned into the local code 10001, so the caller
                    // sees the same failure path as an SDK error.
                    if (list == null || list.size() == 0) {
                        onLoadError(10001, "暂无可用全屏视频广告");
                        return;
                    }
                    KsFullScreenVideoAd fullScreenVideoAd = list.get(0);
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AdLogger.debug("快手全屏视频广告 onAdClicked");
                            fullScreenListener.onAdVideoBarClick();
                            report("ckads");
                        }

                        @Override
                        public void onPageDismiss() {
                            AdLogger.debug("快手全屏视频广告 onAdClose");
                            fullScreenListener.onAdClose();
                            report("adclose");
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            AdLogger.debug("快手全屏视频广告 onVideoComplete");
                            fullScreenListener.onVideoComplete();
                            report("exadvs");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            AdLogger.debug("快手全屏视频广告 onAdShow");
                            fullScreenListener.onAdShow();
                            report("exads");
                        }
                    });
                    // The ad is cached, tagged and flagged before the caller is told about the
                    // load, so a show triggered from onADLoad already finds it.
                    cachedAds.put(dnAdNative, fullScreenVideoAd);
                    SdkConfig2.adNativeTags.put(dnAdNative, "KSFullScreen");
                    SdkConfig2.getInstance().adNativeFlags.put(dnAdNative, true);
                    // Load and cached notifications fire together here because this success
                    // callback is the only readiness signal handled.
                    fullScreenListener.onADLoad();
                    fullScreenListener.onVideoCached();
                    report("rads");
                }
            });
            // Reported once the request is issued, independent of how the load ends.
            report("radac");
        } catch (Throwable e) {
            e.printStackTrace();
            String error = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("快手全屏视频广告 抛出异常:" + error);
            try {
                // transferCallBack is still null if the exception came before argument 5 was read,
                // so the hand-back is skipped in that case.
                if (transferCallBack != null) {
                    transferCallBack.onErrorFullScreen(adDataList, adIndex, 10014, error, requestId, obvaDexAd.getPositionid(), fullScreenListener, dnAdNative);
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
            // Two events are written: rade with a fixed message for the ad entry, and adep
            // carrying the full stack trace with no ad details.
            reportAdEvent(activity, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            reportAdEvent(activity, "adep", null, null, "10014", error, requestId, extraInfo);
            reportChannelEvent("快手", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }

    /**
     * Shared by SDK errors and empty results. It hands the failure back with the list and index,
     * swallows anything the callback throws, then reports rade with the numeric code as text.
     */
    private void onLoadError(int code, String msg) {
        try {
            if (transferCallBack != null) {
                transferCallBack.onErrorFullScreen(adDataList, adIndex, code, msg, requestId, obvaDexAd.getPositionid(), fullScreenListener, dnAdNative);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        reportAdEvent(activity, "rade", obvaDexAd, adData, "" + code, msg, requestId, extraInfo);
        reportChannelEvent("快手", requestId, obvaDexAd, "rade", msg);
    }

    /**
     * Reports a lifecycle event with an empty code and message to both reporting calls under the
     * same request id.
     */
    private void report(String event) {
        reportAdEvent(activity, event, obvaDexAd, adData, "", "", requestId, extraInfo);
        reportChannelEvent("快手", requestId, obvaDexAd, event, "");
    }
}
