/*
 * Loads a 穿山甲 rewarded video ahead of time and parks the loader in a static map keyed by
 * DnAdNative until the static show method takes it out and plays it. On load, the listener stores
 * this instance in cachedAds, tags the DnAdNative with "TT" in SdkConfig2.adNativeTags and sets
 * its adNativeFlags entry to true, and only then calls the caller's onADLoad. show removes all
 * three entries before playing. Interaction events go straight to the RewardVideoAdCacheListener,
 * and failures and setup exceptions go to onErrorRewardVideoCache together with that listener and
 * the DnAdNative.
 */
package com.obvadex.ads.rewardvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdEventReporter;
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
 * 穿山甲激励视频缓存广告: loads now and keeps the ad under its DnAdNative until show is called.
 */
public class TtRewardVideoCacheAdLoader extends BaseAdLoader {

    /**
     * An entry lives from onRewardVideoAdLoad until show; a second load for the same DnAdNative
     * replaces the earlier loader.
     */
    private static final Map<DnAdNative, TtRewardVideoCacheAdLoader> cachedAds = new HashMap<>();

    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Activity activity;
    private int adIndex;
    private String extraInfo;
    private String adTag;
    private DnAdNative dnAdNative;
    /**
     * Null until onRewardVideoAdLoad, which sets it before putting this instance into cachedAds,
     * so a loader that show finds always has it set.
     */
    private TTRewardVideoAd rewardVideoAd;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    public ObvaDexAD obvaDexAd;

    /**
     * Removes the map entry and both SdkConfig2 markers first, whether or not an ad was cached, so
     * one show call uses up a DnAdNative. If the load hasn't finished, nothing is shown and no
     * callback fires, and a load that finishes later registers again.
     */
    public static void show(Activity activity, DnAdNative dnAdNative) {
        TtRewardVideoCacheAdLoader loader = cachedAds.remove(dnAdNative);
        SdkConfig2.adNativeTags.remove(dnAdNative);
        SdkConfig2.getInstance().adNativeFlags.remove(dnAdNative);
        if (loader != null) {
            loader.rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public void excute(String classAction, Object classParams) {
        try {
            AdLogger.debug("执行穿山甲激励视频缓存广告 :" + System.currentTimeMillis());
            Object[] params = (Object[]) classParams;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            // Same layout as the direct loader, with the RewardVideoAdCacheListener at 3 and a
            // DnAdNative at 7; a wrong type throws into the catch below.
            cacheListener = (ObvaDexAdNative.RewardVideoAdCacheListener) params[3];
            adIndex = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            adTag = (String) params[6];
            dnAdNative = (DnAdNative) params[7];
            adInfo = adInfoList.get(adIndex);
            extraInfo = adInfo.getExtra_info();
            // SDK initialization runs only when the shared flag says it hasn't happened yet; the
            // flag is read here, not set.
            if (!SdkConfig2.getInstance().ttInitialized) {
                TtSdkHelper.init(activity, adInfo.getUnionInfo().getAppId(), false);
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adInfo.getUnionInfo().getPositionId())
                    .setUserID(obvaDexAd.getUserID())
                    .setRewardName(obvaDexAd.getRewardName())
                    .setRewardAmount(obvaDexAd.getRewardAmount())
                    .setOrientation(obvaDexAd.getOrientation())
                    .build();
            TtSdkHelper.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.debug("穿山甲激励视频缓存广告 出错了：" + message);
                    try {
                        // Unlike the direct loader, the failure also carries the cache listener
                        // and the DnAdNative back to the transfer callback.
                        transferCallBack.onErrorRewardVideoCache(adInfoList, adIndex, code, message, adTag, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    reportAdEvent(activity, "rade", obvaDexAd, adInfo, "" + code, message, adTag, extraInfo);
                    reportChannelEvent("穿山甲", adTag, obvaDexAd, "rade", message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    AdLogger.debug("穿山甲激励视频缓存广告 onRewardVideoAdLoad！");
                    // Kept on the instance so that show can reach it later through cachedAds.
                    rewardVideoAd = ad;
                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            AdLogger.debug("穿山甲激励视频缓存广告 onAdShow");
                            cacheListener.onAdShow();
                            reportAdEvent(activity, "exads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("穿山甲", adTag, obvaDexAd, "exads", "");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            AdLogger.debug("穿山甲激励视频缓存广告 onAdVideoBarClick");
                            cacheListener.onAdVideoBarClick();
                            reportAdEvent(activity, "ckads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("穿山甲", adTag, obvaDexAd, "ckads", "");
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLogger.debug("穿山甲激励视频缓存广告 onVideoComplete");
                            cacheListener.onVideoComplete();
                            reportAdEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("穿山甲", adTag, obvaDexAd, "exadvs", "");
                        }

                        @Override
                        public void onRewardVerify(boolean verify, int amount, String name) {
                            AdLogger.debug("穿山甲激励视频缓存广告 onRewardVerify: " + verify);
                            // The tag is recorded and AdEventReporter is called even when verify
                            // is false; the flag goes to the cache listener unchanged.
                            SdkConfig2.getInstance().rewardPositionId = adTag;
                            AdEventReporter.report(adTag, obvaDexAd.getPositionid());
                            cacheListener.onRewardVerify(verify);
                            reportAdEvent(activity, "adreward", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("穿山甲", adTag, obvaDexAd, "adreward", "");
                        }

                        @Override
                        public void onAdClose() {
                            AdLogger.debug("穿山甲激励视频缓存广告 onAdClose");
                            cacheListener.onAdClose();
                            reportAdEvent(activity, "adclose", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("穿山甲", adTag, obvaDexAd, "adclose", "");
                        }
                    });
                    // Registered only after the interaction listener is attached, so an ad that
                    // show takes out already has its callbacks wired.
                    cachedAds.put(dnAdNative, TtRewardVideoCacheAdLoader.this);
                    // The "TT" tag and the true flag exist only between this load and the next
                    // show for this DnAdNative; show clears both.
                    SdkConfig2.adNativeTags.put(dnAdNative, "TT");
                    SdkConfig2.getInstance().adNativeFlags.put(dnAdNative, true);
                    // The caller hears onADLoad only after all three maps are filled, so calling
                    // show from inside this callback finds the ad.
                    cacheListener.onADLoad();
                    reportAdEvent(activity, "rads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("穿山甲", adTag, obvaDexAd, "rads", "");
                }

                @Override
                public void onRewardVideoCached() {
                    AdLogger.debug("穿山甲激励视频缓存广告 onRewardVideoCached！");
                    // Forwarded only; caching has no effect on whether show can play the ad.
                    cacheListener.onVideoCached();
                }
            });
            // "radac" is reported once the request is issued, before any callback.
            reportAdEvent(activity, "radac", obvaDexAd, adInfo, "", "", adTag, extraInfo);
            reportChannelEvent("穿山甲", adTag, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("穿山甲激励视频缓存广告 抛出了异常:" + errMsg);
            try {
                // transferCallBack can still be null if the throw came before params[5] was read;
                // the inner try keeps a throwing callback from skipping the reports below.
                if (null != transferCallBack) {
                    transferCallBack.onErrorRewardVideoCache(adInfoList, adIndex, 10014, errMsg, adTag, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            reportAdEvent(activity, "rade", obvaDexAd, adInfo, "10014", "获取广告发生了异常错误！", adTag, extraInfo);
            reportAdEvent(activity, "adep", null, null, "10014", errMsg, adTag, extraInfo);
            reportChannelEvent("穿山甲", adTag, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
