/*
 * Preloads an 优量汇 rewarded video and keeps it until the app asks to play it. excute unpacks its
 * argument array, builds a RewardVideoAD for the chosen list entry and starts the load. On success
 * the loader stores itself in the static cachedAds map under its DnAdNative, and marks that native
 * in SdkConfig2 with the tag GDT and the flag true; the static show then removes all three entries
 * and plays the ad. Errors before a successful load go back to transferCallBack with the list and
 * index, later ones go to the cache listener. Every event is also reported through reportAdEvent
 * and reportChannelEvent.
 */
package com.obvadex.ads.rewardvideo;

import android.app.Activity;

import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdEventReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优量汇激励视频缓存广告: the load keeps the ad under its DnAdNative, show(...) plays it.
 */
public class GdtRewardVideoCacheAdLoader extends BaseAdLoader {

    /**
     * Holds loaded but not yet shown loaders, one per DnAdNative, in a plain static HashMap;
     * show() is the only place in this class that removes entries.
     */
    private static final Map<DnAdNative, GdtRewardVideoCacheAdLoader> cachedAds = new HashMap<>();

    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Activity activity;
    private Object[] params;
    private int adIndex;
    private String extraInfo;
    private String adTag;
    private RewardVideoAD rewardVideoAd;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    private DnAdNative dnAdNative;
    private ObvaDexAD obvaDexAd;
    /**
     * Chooses the error route in onError: false sends the failure to transferCallBack, true to the
     * cache listener.
     */
    private boolean isLoadSuccess = false;

    /**
     * All three per-native entries are removed even when no loader was cached. If none was,
     * nothing plays and no callback fires, as on a second show for the same native.
     */
    public static void show(Activity activity, DnAdNative dnAdNative) {
        GdtRewardVideoCacheAdLoader loader = cachedAds.remove(dnAdNative);
        SdkConfig2.adNativeTags.remove(dnAdNative);
        SdkConfig2.getInstance().adNativeFlags.remove(dnAdNative);
        if (loader != null) {
            loader.rewardVideoAd.showAD();
        }
    }

    @Override
    public void excute(String classAction, Object classParams) {
        try {
            AdLogger.debug("执行优量汇激励视频缓存广告 :" + System.currentTimeMillis());
            // The array layout is fixed: 0 Activity, 1 ObvaDexAD, 2 ad list, 3 cache listener, 4
            // index, 5 transfer callback, 6 tag, 7 DnAdNative. A wrong type or a short array
            // throws into the catch below.
            params = (Object[]) classParams;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            cacheListener = (ObvaDexAdNative.RewardVideoAdCacheListener) params[3];
            adIndex = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            adTag = (String) params[6];
            dnAdNative = (DnAdNative) params[7];
            // adIndex picks the entry to load; with a list of 3 and adIndex 3 this throws and is
            // handled as a 10014 failure.
            adInfo = adInfoList.get(adIndex);
            extraInfo = adInfo.getExtra_info();
            GDTADManager.getInstance().initWith(activity, adInfo.getUnionInfo().getAppId());
            rewardVideoAd = new RewardVideoAD(activity, adInfo.getUnionInfo().getPositionId(), new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    AdLogger.debug("优量汇激励视频缓存广告 onADLoad！");
                    isLoadSuccess = true;
                    // A later successful load for the same DnAdNative replaces the earlier loader
                    // here.
                    cachedAds.put(dnAdNative, GdtRewardVideoCacheAdLoader.this);
                    SdkConfig2.adNativeTags.put(dnAdNative, "GDT");
                    SdkConfig2.getInstance().adNativeFlags.put(dnAdNative, true);
                    cacheListener.onADLoad();
                    reportAdEvent(activity, "rads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "rads", "");
                }

                @Override
                public void onVideoCached() {
                    AdLogger.debug("优量汇激励视频缓存广告 onVideoCached！");
                    cacheListener.onVideoCached();
                }

                // onADShow is only logged; onADExpose is what tells the listener the ad showed.
                @Override
                public void onADShow() {
                    AdLogger.debug("优量汇激励视频缓存广告 onADShow！");
                }

                @Override
                public void onADExpose() {
                    AdLogger.debug("优量汇激励视频缓存广告 onADExpose");
                    cacheListener.onAdShow();
                    reportAdEvent(activity, "exads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "exads", "");
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    AdLogger.debug("优量汇激励视频缓存广告 onReward");
                    // The reward records adTag in SdkConfig2 and always passes true to
                    // onRewardVerify.
                    SdkConfig2.getInstance().rewardPositionId = adTag;
                    AdEventReporter.report(adTag, obvaDexAd.getPositionid());
                    cacheListener.onRewardVerify(true);
                    reportAdEvent(activity, "adreward", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "adreward", "");
                }

                @Override
                public void onADClick() {
                    AdLogger.debug("优量汇激励视频缓存广告 onADClick");
                    cacheListener.onAdVideoBarClick();
                    reportAdEvent(activity, "ckads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "ckads", "");
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.debug("优量汇激励视频缓存广告 onVideoComplete");
                    cacheListener.onVideoComplete();
                    reportAdEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "exadvs", "");
                }

                @Override
                public void onADClose() {
                    AdLogger.debug("优量汇激励视频缓存广告 onADClose");
                    cacheListener.onAdClose();
                    reportAdEvent(activity, "adclose", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "adclose", "");
                }

                @Override
                public void onError(AdError error) {
                    // With a null AdError the code stays 0 and the message empty.
                    int errCode = 0;
                    String errMsg = "";
                    if (error != null) {
                        errCode = error.getErrorCode();
                        errMsg = error.getErrorMsg();
                    }
                    AdLogger.debug("优量汇激励视频缓存广告 出错了：" + errMsg);
                    if (isLoadSuccess) {
                        cacheListener.onError(errCode, errMsg);
                    } else {
                        // A throw from transferCallBack is swallowed so the rade reports below
                        // still run.
                        try {
                            transferCallBack.onErrorRewardVideoCache(adInfoList, adIndex, errCode, errMsg, adTag, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    // The rade event always uses code 10001, whichever route the error took.
                    reportAdEvent(activity, "rade", obvaDexAd, adInfo, "10001", errMsg, adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "rade", errMsg);
                }
            }, false);
            rewardVideoAd.loadAD();
            reportAdEvent(activity, "radac", obvaDexAd, adInfo, "", "", adTag, extraInfo);
            reportChannelEvent("广点通", adTag, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("优量汇激励视频缓存广告 抛出了异常:" + errMsg);
            try {
                // transferCallBack is null when the failure came before params[5] was read. If
                // obvaDexAd is still null, getPositionid() throws inside this try and is
                // swallowed.
                if (null != transferCallBack) {
                    transferCallBack.onErrorRewardVideoCache(adInfoList, adIndex, 10014, errMsg, adTag, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            reportAdEvent(activity, "rade", obvaDexAd, adInfo, "10014", "获取广告发生了异常错误！", adTag, extraInfo);
            // Beside the rade with a fixed message, adep carries the full stack trace with no ad
            // or bean attached.
            reportAdEvent(activity, "adep", null, null, "10014", errMsg, adTag, extraInfo);
            reportChannelEvent("广点通", adTag, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
