/*
 * Loads a direct-client (直客) rewarded video the same way, but keeps the ad instead of showing it.
 * The loaded ad goes into a static map keyed by the caller's DnAdNative, and that key is marked in
 * SdkConfig2's adNativeTags ("ZK") and adNativeFlags (true). The static show later removes all
 * three entries and plays the ad, so a load must finish before show, or show only clears the
 * marks. Events go to a RewardVideoAdCacheListener. Failures go through onErrorRewardVideoCache
 * together with that listener and the DnAdNative, so the caller can carry on under the same key.
 */
package com.obvadex.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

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
import com.obvadex.zkad.bean.ZKAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.AdLoadListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直客缓存激励视频广告: the load keeps the ad under its DnAdNative, show plays it.
 */
public class ZkRewardVideoCacheAdLoader extends BaseAdLoader {

    /**
     * Shared by every instance and keyed by DnAdNative, so each key holds at most one ad. A second
     * load for the same key replaces the earlier ad.
     */
    private static final Map<DnAdNative, ZKAd> cachedAds = new HashMap<>();

    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Context context;
    private int adIndex;
    private String extraInfo;
    private String adTag;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    private ObvaDexAD obvaDexAd;
    private DnAdNative dnAdNative;

    /**
     * Removing before playing means each cached ad plays at most once. A second show for the same
     * key finds null and plays nothing, but the tag and flag entries are still cleared every time.
     */
    public static void show(Activity activity, DnAdNative dnAdNative) {
        ZKAd ad = cachedAds.remove(dnAdNative);
        SdkConfig2.adNativeTags.remove(dnAdNative);
        SdkConfig2.getInstance().adNativeFlags.remove(dnAdNative);
        if (ad != null) {
            ad.show(null);
        }
    }

    @Override
    public void excute(String classAction, Object classParams) {
        try {
            AdLogger.debug("执行直客缓存激励视频广告 :" + System.currentTimeMillis());
            Object[] params = (Object[]) classParams;
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            adIndex = (int) params[4];
            adInfo = adInfoList.get(adIndex);
            cacheListener = (ObvaDexAdNative.RewardVideoAdCacheListener) params[3];
            transferCallBack = (DnAdTransferCallBack) params[5];
            adTag = (String) params[6];
            // The eighth parameter is the key under which the loaded ad, tag and flag are stored.
            dnAdNative = (DnAdNative) params[7];
            extraInfo = adInfo.getExtra_info();
            ZkAdRequest request = new ZkAdRequest.Builder().setPositionId(adInfo.getUnionInfo().getPositionId()).build();
            ZKAdManagerHolder.get().createZKAdNative().loadRewardVideoAd(context, request, new AdLoadListener<ZKAd>() {
                @Override
                public void onAdLoad(ZKAd ad) {
                    AdLogger.debug("直客缓存激励视频广告 onAdLoad！");
                    ad.setAdInteractionListener(new ZKAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            AdLogger.debug("直客缓存激励视频广告 onAdShow");
                            // Cache listener methods are called directly; there are no base-class
                            // notify helpers here.
                            cacheListener.onAdShow();
                            reportAdEvent(context, "exads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("直客", adTag, obvaDexAd, "exads", "");
                        }

                        @Override
                        public void onAdClick() {
                            AdLogger.debug("直客缓存激励视频广告 onAdClick");
                            cacheListener.onAdVideoBarClick();
                            reportAdEvent(context, "ckads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("直客", adTag, obvaDexAd, "ckads", "");
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLogger.debug("直客缓存激励视频广告 onVideoComplete");
                            cacheListener.onVideoComplete();
                            reportAdEvent(context, "exadvs", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("直客", adTag, obvaDexAd, "exadvs", "");
                        }

                        @Override
                        public void onReward() {
                            AdLogger.debug("直客缓存激励视频广告 onReward");
                            SdkConfig2.getInstance().rewardPositionId = adTag;
                            // Posts the tag and position id to the incentive server before the
                            // listener hears onRewardVerify(true).
                            AdEventReporter.report(adTag, obvaDexAd.getPositionid());
                            cacheListener.onRewardVerify(true);
                            reportAdEvent(context, "adreward", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("直客", adTag, obvaDexAd, "adreward", "");
                        }

                        @Override
                        public void onAdClose() {
                            AdLogger.debug("直客缓存激励视频广告 onAdClose");
                            cacheListener.onAdClose();
                            reportAdEvent(context, "adclose", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("直客", adTag, obvaDexAd, "adclose", "");
                        }
                    });
                    // The ad is stored and the key marked before onADLoad and onVideoCached. A
                    // listener that calls show from those callbacks therefore finds the ad ready.
                    cachedAds.put(dnAdNative, ad);
                    SdkConfig2.adNativeTags.put(dnAdNative, "ZK");
                    SdkConfig2.getInstance().adNativeFlags.put(dnAdNative, true);
                    // Both callbacks fire back to back from the single load callback; there is no
                    // separate caching step.
                    cacheListener.onADLoad();
                    cacheListener.onVideoCached();
                    reportAdEvent(context, "rads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("直客", adTag, obvaDexAd, "rads", "");
                }

                @Override
                public void onAdError(int code, String msg) {
                    AdLogger.debug("直客缓存激励视频广告 出错了：" + msg);
                    try {
                        // Passes the cache listener and DnAdNative along with the list and index,
                        // so whatever runs next reports to the same listener under the same key.
                        transferCallBack.onErrorRewardVideoCache(adInfoList, adIndex, code, msg, adTag, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    reportAdEvent(context, "rade", obvaDexAd, adInfo, code + "", msg, adTag, extraInfo);
                    reportChannelEvent("直客", adTag, obvaDexAd, "rade", msg);
                }
            });
            reportAdEvent(context, "radac", obvaDexAd, adInfo, "", "", adTag, extraInfo);
            reportChannelEvent("直客", adTag, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            // The catch mirrors the play-at-once loader: code 10014 with the stack trace to the
            // callback, and a fixed message in the rade report.
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("直客缓存激励视频广告 抛出了异常:" + errMsg);
            try {
                // Null when the exception happened before params[5] was read.
                if (null != transferCallBack) {
                    transferCallBack.onErrorRewardVideoCache(adInfoList, adIndex, 10014, errMsg, adTag, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            reportAdEvent(context, "rade", obvaDexAd, adInfo, "10014", "获取广告发生了异常错误！", adTag, extraInfo);
            reportAdEvent(context, "adep", null, null, "10014", errMsg, adTag, extraInfo);
            reportChannelEvent("直客", adTag, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
