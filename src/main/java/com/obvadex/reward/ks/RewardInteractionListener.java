/*
 * Forwards the playback callbacks of a loaded KsRewardVideoAd to the app's ad listener and to the
 * adapter's reporting. Every callback reads its context from the RewardLoadListener it was built
 * with, and looks up the AdCacheManager entry for that listener's dnAdNative. When no entry
 * exists, most callbacks only log; a playback error instead fails the cache callback and releases
 * the load listener's own entry. Closing and playback errors remove and release the entry, so
 * callbacks that arrive later for the same dnAdNative find nothing cached.
 */
package com.obvadex.reward.ks;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ads.util.AdEventReporter;
import com.obvadex.ads.util.AdLogger;
import com.kwad.sdk.api.KsRewardVideoAd;

class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

    /**
     * 创建此回调的加载监听
     */
    final RewardLoadListener loadListener;


    RewardInteractionListener(RewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        AdLogger.debug("快手激励视频广告 onAdClicked");
        // A click is reported twice, as every event here is: once through the overload that takes
        // the Activity, the ad info and its extra info, and once by platform name and requestId.
        // Both reports use the requestId of the cached entry, not the load listener's.
        if (AdCacheManager.getInstance().isCached(loadListener.dnAdNative)) {
            AdCacheManager.CachedAd cachedAd = AdCacheManager.getInstance().getCached(loadListener.dnAdNative);
            cachedAd.adListener.onAdVideoBarClick();
            loadListener.adapter.report(loadListener.activity, "ckads", loadListener.dnAdNative.obvaDexAD, cachedAd.adInfo, "", "", cachedAd.requestId, cachedAd.adInfo.getExtra_info());
            loadListener.adapter.report("快手", cachedAd.requestId, loadListener.dnAdNative.obvaDexAD, "ckads", "");
        }
    }

    @Override
    public void onPageDismiss() {
        AdLogger.debug("快手激励视频广告 onAdClose");
        if (AdCacheManager.getInstance().isCached(loadListener.dnAdNative)) {
            AdCacheManager.CachedAd cachedAd = AdCacheManager.getInstance().getCached(loadListener.dnAdNative);
            cachedAd.adListener.onAdClose(); //激励广告关闭回调
            loadListener.adapter.report(loadListener.activity, "adclose", loadListener.dnAdNative.obvaDexAD, cachedAd.adInfo, "", "", cachedAd.requestId, cachedAd.adInfo.getExtra_info());
            loadListener.adapter.report("快手", cachedAd.requestId, loadListener.dnAdNative.obvaDexAD, "adclose", "");
            // Once the entry is removed, later callbacks for this dnAdNative fail the isCached
            // check, so a click or reward after closing is neither forwarded nor reported.
            AdCacheManager.getInstance().remove(loadListener.dnAdNative);
            loadListener.adapter.releaseCached(loadListener.dnAdNative, cachedAd);
        }
    }

    @Override
    public void onRewardVerify() {
        AdLogger.debug("快手激励视频广告 onRewardVerify");
        if (AdCacheManager.getInstance().isCached(loadListener.dnAdNative)) {
            // The next statement first stores cachedAd.requestId in SdkConfig2's rewardPositionId.
            // It then passes that same value, with the position id of the load listener's ad, to
            // AdEventReporter.
            AdCacheManager.CachedAd cachedAd = AdCacheManager.getInstance().getCached(loadListener.dnAdNative);
            //记录激励广告位并上报
            AdEventReporter.report(SdkConfig2.getInstance().rewardPositionId = cachedAd.requestId, loadListener.ad.getPositionid());
            loadListener.adapter.report(loadListener.activity, "adreward", loadListener.dnAdNative.obvaDexAD, cachedAd.adInfo, "", "", cachedAd.requestId, cachedAd.adInfo.getExtra_info());
            // Unlike the other callbacks, this one reports before it notifies the listener. The
            // listener always receives true, because this SDK callback carries no verification
            // result to pass on.
            cachedAd.adListener.onRewardVerify(true);
            loadListener.adapter.report("快手", cachedAd.requestId, loadListener.dnAdNative.obvaDexAD, "adreward", "");
        }

    }

    @Override
    public void onVideoPlayEnd() {
        AdLogger.debug("快手激励视频广告 onVideoComplete");
        if (AdCacheManager.getInstance().isCached(loadListener.dnAdNative)) {
            AdCacheManager.CachedAd cachedAd = AdCacheManager.getInstance().getCached(loadListener.dnAdNative);
            cachedAd.adListener.onVideoComplete();//视频播放完成回调
            loadListener.adapter.report(loadListener.activity, "exadvs", loadListener.dnAdNative.obvaDexAD, cachedAd.adInfo, "", "", cachedAd.requestId, cachedAd.adInfo.getExtra_info());
            loadListener.adapter.report("快手", cachedAd.requestId, loadListener.dnAdNative.obvaDexAD, "exadvs", "");
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        AdLogger.debug("快手激励视频广告 onAdError：" + extra);
        if (AdCacheManager.getInstance().isCached(loadListener.dnAdNative)) {//从缓存池缓存的广告回调
            AdCacheManager.CachedAd cachedAd = AdCacheManager.getInstance().getCached(loadListener.dnAdNative);
            // The error goes to the ad listener only if onRewardVideoAdLoad marked this dnAdNative
            // ready. The null check stops a missing flag from being unboxed. Otherwise the caching
            // request is treated as failed through callBack.
            if (loadListener.adapter.readyMap.size() > 0 && loadListener.adapter.readyMap.get(loadListener.dnAdNative) != null && loadListener.adapter.readyMap.get(loadListener.dnAdNative)) {
                cachedAd.adListener.onError(code, extra + "");
            } else {
                loadListener.callBack.fail(extra + "");
            }
            // The detailed report always carries the fixed code "10001" and the SDK's extra value
            // as text, while the SDK's code reaches only onError. For example, code 5 and extra 3
            // give onError(5, "3") or fail("3"), followed by a report with "10001" and "3".
            loadListener.adapter.report(loadListener.activity, "rade", loadListener.dnAdNative.obvaDexAD, cachedAd.adInfo, "10001", extra + "", cachedAd.requestId, cachedAd.adInfo.getExtra_info());
            loadListener.adapter.report("快手", cachedAd.requestId, loadListener.dnAdNative.obvaDexAD, "rade", "");
            AdCacheManager.getInstance().remove(loadListener.dnAdNative);
            loadListener.adapter.releaseCached(loadListener.dnAdNative, cachedAd);
        } else {//直接得到广告对象回调
            // Without a cache entry, the listener's own requestId and cached entry are used for
            // reporting and release.
            loadListener.callBack.fail(extra + "");
            // Only the short report is sent on this path, because no cached adInfo is available to
            // supply extra info.
            loadListener.adapter.report("快手", loadListener.requestId, loadListener.dnAdNative.obvaDexAD, "rade", "");
            loadListener.adapter.releaseCached(loadListener.dnAdNative, loadListener.cached);
        }

    }

    @Override
    public void onVideoPlayStart() {
        AdLogger.debug("快手激励视频广告 onAdShow");
        if (AdCacheManager.getInstance().isCached(loadListener.dnAdNative)) {
            AdCacheManager.CachedAd cachedAd = AdCacheManager.getInstance().getCached(loadListener.dnAdNative);
            cachedAd.adListener.onAdShow();//激励广告展示回调
            loadListener.adapter.report(loadListener.activity, "exads", loadListener.dnAdNative.obvaDexAD, cachedAd.adInfo, "", "", cachedAd.requestId, cachedAd.adInfo.getExtra_info());
            loadListener.adapter.report("快手", cachedAd.requestId, loadListener.dnAdNative.obvaDexAD, "exads", "");
        }
    }
}
