/*
 * Loads a reward video through ADSDK ahead of time and holds the loaded RewardVideoAd until a
 * caller plays it. excute reuses the init and request helpers of OptGdtRewardVideoAdLoader. On
 * load it stores the ad in a static map under its DnAdNative, while the shared SdkConfig2 tag and
 * flag tables mark that DnAdNative as cached. The static show method removes all three entries and
 * plays the ad, and later SDK events flow to the RewardVideoAdCacheListener and the event reports.
 */
package com.obvadex.ads.rewardvideo;

import android.app.Activity;

import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.RewardVideoAd;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdEventReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opt广点通激励视频缓存广告类: loads now, DnAdNative.showCachedAd shows it later
 */
public class OptGdtRewardVideoCacheAdLoader extends BaseAdLoader {

    /**
     * Shared across instances and keyed by DnAdNative. A second load for the same key replaces the
     * stored ad, and entries leave only through show.
     */
    private static final Map<DnAdNative, RewardVideoAd> cachedAds = new HashMap<>();
    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Activity activity;
    private int adIndex;
    private String extraInfo;
    private String adTag;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    private ObvaDexAD obvaDexAd;
    private DnAdNative dnAdNative;

    protected String platformName() {
        return "Opt广点通";
    }

    /**
     * Value written into SdkConfig2.adNativeTags for a cached ad.
     */
    protected String cacheTag() {
        return "OptGDT";
    }

    /**
     * Clears the ad, tag and flag before showing, so each cached ad plays at most once; with
     * nothing cached it only logs an error.
     */
    public static void show(Activity activity, DnAdNative dnAdNative) {
        RewardVideoAd ad = cachedAds.remove(dnAdNative);
        SdkConfig2.adNativeTags.remove(dnAdNative);
        SdkConfig2.getInstance().adNativeFlags.remove(dnAdNative);
        if (ad != null) {
            ad.show(activity);
        } else {
            AdLogger.error("请先预加载激励视频缓存后再调用show的方法");
        }
    }

    private void report(String event, String code, String msg) {
        reportAdEvent(activity, event, obvaDexAd, adInfo, code, msg, adTag, extraInfo);
        reportChannelEvent(platformName(), adTag, obvaDexAd, event, msg);
    }

    @Override
    public void excute(String classAction, Object classParams) {
        try {
            AdLogger.debug("执行" + platformName() + "激励视频缓存广告 :" + System.currentTimeMillis());
            Object[] params = (Object[]) classParams;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            cacheListener = (ObvaDexAdNative.RewardVideoAdCacheListener) params[3];
            // Read before adInfo is looked up; a wrong type or a bad index lands in the catch as
            // 10014.
            adIndex = (int) params[4];
            adInfo = adInfoList.get(adIndex);
            transferCallBack = (DnAdTransferCallBack) params[5];
            adTag = (String) params[6];
            dnAdNative = (DnAdNative) params[7];
            extraInfo = adInfo.getExtra_info();
            // The load starts immediately after this call; an init failure is reported as adep but
            // does not stop it.
            OptGdtRewardVideoAdLoader.initOpt(activity, (code, msg) -> reportAdEvent(activity, "adep", null, null, code + "", msg, adTag, extraInfo));
            ADSDK.loadRewardVideoAd(OptGdtRewardVideoAdLoader.optRequest(activity, adInfo, adTag), new RewardVideoAdListener() {
                @Override
                public void onAdLoaded(RewardVideoAd ad) {
                    AdLogger.debug(platformName() + "激励视频缓存广告 onAdLoaded");
                    // Stored before the listener is told, so a show triggered from onADLoad or
                    // onVideoCached already finds the ad.
                    cachedAds.put(dnAdNative, ad);
                    SdkConfig2.adNativeTags.put(dnAdNative, cacheTag());
                    SdkConfig2.getInstance().adNativeFlags.put(dnAdNative, true);
                    cacheListener.onADLoad();
                    cacheListener.onVideoCached();
                    report("rads", "", "");
                }

                @Override
                public void onAdError(AdError adError) {
                    // A null AdError yields an empty message. Every onAdError, cached or not,
                    // returns the list, index, listener and DnAdNative to transferCallBack with
                    // 10003.
                    String errMsg = adError == null ? "" : adError.getErrorMessage();
                    AdLogger.debug(platformName() + "激励视频缓存广告 出错了：" + errMsg);
                    try {
                        transferCallBack.onErrorRewardVideoCache(adInfoList, adIndex, 10003, errMsg, adTag, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    report("rade", "10003", errMsg);
                }

                @Override
                public void onAdShow() {
                    cacheListener.onAdShow();
                    report("exads", "", "");
                }

                @Override
                public void onAdClicked() {
                    cacheListener.onAdVideoBarClick();
                    report("ckads", "", "");
                }

                @Override
                public void onVideoComplete() {
                    cacheListener.onVideoComplete();
                    report("exadvs", "", "");
                }

                @Override
                public void onReward() {
                    // Records adTag as the reward position and sends the reward report before
                    // onRewardVerify.
                    SdkConfig2.getInstance().rewardPositionId = adTag;
                    AdEventReporter.report(adTag, obvaDexAd.getPositionid());
                    cacheListener.onRewardVerify(true);
                    report("adreward", "", "");
                }

                @Override
                public void onAdClose() {
                    cacheListener.onAdClose();
                    report("adclose", "", "");
                }
            });
            // radac is reported as soon as the request is issued.
            report("radac", "", "");
        } catch (Throwable e) {
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn(platformName() + "激励视频缓存广告 抛出了异常:" + errMsg);
            try {
                if (null != transferCallBack) {
                    // obvaDexAd may still be null if an early cast failed; the inner try keeps
                    // that throw inside excute.
                    transferCallBack.onErrorRewardVideoCache(adInfoList, adIndex, 10014, errMsg, adTag, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            report("rade", "10014", "获取广告发生了异常错误！");
            // Only this adep report carries the stack trace; rade gets a fixed message.
            reportAdEvent(activity, "adep", null, null, "10014", errMsg, adTag, extraInfo);
        }
    }
}
