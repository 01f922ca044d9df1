/*
 * Hands the loading and showing of a Sigmob rewarded video to one SigMobRewardVideoCache that
 * every instance shares, so a later static show call reaches the same cache that an earlier excute
 * filled. excute unpacks the same positional parameters as the direct loader, plus a DnAdNative at
 * index 7 that is passed to the cache and back to the transfer callback. A cache failure reaches
 * the transfer callback with code 10003 through the main handler. A setup exception goes there at
 * once with code 10014.
 */
package com.obvadex.ads.rewardvideo;

import android.app.Activity;

import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;
import com.obvadex.reward.ks.SigMobRewardVideoCache;

import java.util.List;

/**
 * Sigmob激励视频缓存广告类：加载与展示交给 SigMobRewardVideoCache。
 */
public class SigmobRewardVideoCacheAdLoader extends BaseAdLoader {

    /**
     * Static, so show works without the loader instance that ran excute.
     */
    private static final SigMobRewardVideoCache rewardVideoCache = new SigMobRewardVideoCache();
    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Activity activity;
    private int adIndex;
    private String extraInfo;
    private String adTag;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    private DnAdNative dnAdNative;
    public ObvaDexAD obvaDexAd;

    @Override
    public void excute(String classAction, Object classParams) {
        try {
            AdLogger.debug("执行Sigmob激励视频缓存广告 :" + System.currentTimeMillis());
            Object[] params = (Object[]) classParams;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            adIndex = (int) params[4];
            adInfo = adInfoList.get(adIndex);
            cacheListener = (ObvaDexAdNative.RewardVideoAdCacheListener) params[3];
            transferCallBack = (DnAdTransferCallBack) params[5];
            adTag = (String) params[6];
            // Index 7 is read only by the cache loaders; a shorter array throws here and is
            // handled by the catch.
            dnAdNative = (DnAdNative) params[7];
            extraInfo = adInfo.getExtra_info();
            // This class hears only success and fail through the DnCacheCallBack; the caller's
            // cache listener is handed to the cache as is.
            rewardVideoCache.loadRewardVideo(activity, obvaDexAd, adInfo, adTag, dnAdNative, cacheListener, new DnCacheCallBack() {
                @Override
                public void success() {
                    // Success only logs; the transfer callback is not involved.
                    AdLogger.debug("Sigmob激励视频缓存广告 success");
                }

                @Override
                public void fail(String msg) {
                    AdLogger.debug("Sigmob激励视频缓存广告 fail：" + msg);
                    // Posted, so the next entry starts after SigMobRewardVideoCache has dropped this one's cache entry.
                    SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            transferCallBack.onErrorRewardVideoCache(adInfoList, adIndex, 10003, msg, adTag, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
                        }
                    });
                }
            });
            // "radac" is reported once loadRewardVideo returns, whatever the later outcome.
            reportAdEvent(activity, "radac", obvaDexAd, adInfo, "", "", adTag, extraInfo);
            reportChannelEvent("SigMob", adTag, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("Sigmob激励视频缓存广告 抛出了异常:" + errMsg);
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
            reportChannelEvent("SigMob", adTag, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }

    /**
     * Uses the ObvaDexAD carried on the DnAdNative rather than one held by a loader instance, so
     * the call needs only the DnAdNative.
     */
    public static void show(Activity activity, DnAdNative dnAdNative) {
        rewardVideoCache.show(activity, dnAdNative.obvaDexAD, dnAdNative);
    }
}
