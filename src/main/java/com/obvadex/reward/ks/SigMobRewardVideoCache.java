/*
 * Loads a SigMob rewarded video ahead of time and later shows it, passing the SDK's events back to
 * the caller. loadRewardVideo builds a CacheEntry and stores it in RewardVideoCacheManager under
 * the DnAdNative key. It then sets a listener on the shared WindRewardedVideoAd and starts the
 * load. show later looks up the entry by that same key, so loadRewardVideo must have run first.
 * Most callbacks read the entry back from the manager and do little once it has been removed.
 * readyFlags, SdkConfig2.adNativeFlags and SdkConfig2.adNativeTags hold per-key state, and release
 * clears all three.
 */
package com.obvadex.reward.ks;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ads.util.AdEventReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * SigMob 激励视频的缓存加载与展示。
 */

public class SigMobRewardVideoCache extends BaseAdReporter {

    /**
     * Set to true for a key when its load succeeds. Error callbacks read it to pick a route: a key
     * that loaded goes to the ad listener's onError, and a key that never loaded goes to
     * dnCacheCallBack.fail. release removes the key. It is a plain HashMap with no
     * synchronization.
     */
    public Map<ObvaDexAdNative, Boolean> readyFlags = new HashMap<>();

    /**
     * The outcome arrives later through the SDK callbacks, not as a return value.
     * dataBean.getUnionInfo() must not be null; if it is, or anything else throws during setup,
     * the catch below reports one failure.
     */
    public void loadRewardVideo(final Activity activity, final ObvaDexAD obvaDexAD, final NewAdInfo.DataBean dataBean, final String requestId,
                                final DnAdNative dnAdNative, ObvaDexAdNative.RewardVideoAdCacheListener listener, final DnCacheCallBack dnCacheCallBack) {
        try {
            // The entry is filled in before the SDK calls, so every callback can fall back on it
            // through the closure when the manager holds no entry for the key.
            final RewardVideoCacheManager.CacheEntry entry = new RewardVideoCacheManager.CacheEntry();
            entry.bean = dataBean;
            entry.listener = listener;
            entry.requestId = requestId;
            entry.owner = this;
            WindAds sigMobAdSdk = WindAds.sharedAds();
            String unionAppId = dataBean.getUnionInfo().getAppId();
            String unionAppKey = dataBean.getUnionInfo().getAppKey();
            String unionReward = dataBean.getUnionInfo().getPositionId();
            // The SDK is started with the union app id and key on each call to this method, not
            // only once.
            WindAdOptions options = new WindAdOptions(unionAppId, unionAppKey, false);
            sigMobAdSdk.startWithOptions(activity, options);
            // The union position id becomes the placement id, and show later passes it to isReady.
            final WindRewardAdRequest rewardRequest = new WindRewardAdRequest(unionReward, "", null);
            final WindRewardedVideoAd wind = WindRewardedVideoAd.sharedInstance();
            // The listener is set on the object from sharedInstance(), and it captures this call's
            // dnAdNative, requestId and entry. The entry keeps it, so show sets it again for this ad.
            wind.setWindRewardedVideoAdListener(entry.windListener = new WindRewardedVideoAdListener() {
                @Override
                public void onVideoAdLoadSuccess(String placeId) {
                    AdLogger.debug("SigMob激励视频广告 onAdLoad：");
                    AdLogger.debug("SigMob激励视频广告 onVideoCached：");
                    // The cache callback is told first, and then the flags are set to true. From
                    // that point on, a later load or play error for this key goes to the ad
                    // listener instead of dnCacheCallBack.
                    dnCacheCallBack.success();
                    readyFlags.put(dnAdNative, true);
                    SdkConfig2.getInstance().adNativeFlags.put(dnAdNative, true);
                    SdkConfig2.adNativeTags.put(dnAdNative, "SigMob");
                    // The listener is told and "rads" is reported only while the entry is still
                    // cached. If a failure has already removed it, this success only sets the
                    // flags.
                    if (RewardVideoCacheManager.getInstance().isCached(dnAdNative)) {
                        RewardVideoCacheManager.CacheEntry cacheEntry = RewardVideoCacheManager.getInstance().getEntry(dnAdNative);
                        cacheEntry.listener.onADLoad();
                        cacheEntry.listener.onVideoCached();
                        report(activity, "rads", dnAdNative.obvaDexAD, cacheEntry.bean, "", "", cacheEntry.requestId, cacheEntry.bean.getExtra_info());
                        report("SigMob", cacheEntry.requestId, dnAdNative.obvaDexAD, "rads", "");
                    }
                }

                @Override
                public void onVideoAdPreLoadSuccess(String placeId) {
                    AdLogger.debug("SigMob激励视频广告 onVideoAdPreLoadSuccess：");
                }

                @Override
                public void onVideoAdPreLoadFail(String placeId) {
                    AdLogger.debug("SigMob激励视频广告 onVideoAdPreLoadFail：");
                    if (RewardVideoCacheManager.getInstance().isCached(dnAdNative)) {
                        RewardVideoCacheManager.CacheEntry cacheEntry = RewardVideoCacheManager.getInstance().getEntry(dnAdNative);

                        // Example: if the key loaded earlier, readyFlags holds true and the
                        // listener gets onError(10006, ...). If it never loaded, the get returns
                        // null and dnCacheCallBack.fail is called.
                        if (readyFlags.size() > 0 && readyFlags.get(dnAdNative) != null && readyFlags.get(dnAdNative)){
                            cacheEntry.listener.onError(10006, "激励视频缓存失败！");
                        } else {
                            dnCacheCallBack.fail("激励视频缓存失败！");
                        }
                        report(activity, "rade", dnAdNative.obvaDexAD, cacheEntry.bean, "10001", "激励视频缓存失败！", cacheEntry.requestId, cacheEntry.bean.getExtra_info());
                        report("SigMob", cacheEntry.requestId, dnAdNative.obvaDexAD, "rade", "");
                        // Removing the entry before release means later callbacks for this key
                        // find nothing cached and return without notifying anyone.
                        RewardVideoCacheManager.getInstance().remove(dnAdNative);
                        release(dnAdNative, cacheEntry);
                    } else {
                        // No cache entry exists on this path, so the parameters passed in (requestId
                        // and the local entry) are used in place of cached ones.
                        report("SigMob", requestId, dnAdNative.obvaDexAD, "rade", "");
                        dnCacheCallBack.fail("激励视频缓存失败！");
                        release(dnAdNative, entry);
                    }
                }

                @Override
                public void onVideoAdPlayStart(String placeId) {
                    AdLogger.debug("SigMob激励视频广告 onAdShow");
                    // A play start is forwarded only for an entry that is still cached. Nothing
                    // here changes the cache or the flags.
                    if (RewardVideoCacheManager.getInstance().isCached(dnAdNative)) {
                        RewardVideoCacheManager.CacheEntry cacheEntry = RewardVideoCacheManager.getInstance().getEntry(dnAdNative);
                        cacheEntry.listener.onAdShow();
                        report(activity, "exads", dnAdNative.obvaDexAD, cacheEntry.bean, "", "", cacheEntry.requestId, cacheEntry.bean.getExtra_info());
                        report("SigMob", cacheEntry.requestId, dnAdNative.obvaDexAD, "exads", "");
                    }
                }

                @Override
                public void onVideoAdClicked(String placeId) {
                    AdLogger.debug("SigMob激励视频广告 onAdClicked");
                    if (RewardVideoCacheManager.getInstance().isCached(dnAdNative)) {
                        RewardVideoCacheManager.CacheEntry cacheEntry = RewardVideoCacheManager.getInstance().getEntry(dnAdNative);
                        cacheEntry.listener.onAdVideoBarClick();
                        report(activity, "ckads", dnAdNative.obvaDexAD, cacheEntry.bean, "", "", cacheEntry.requestId, cacheEntry.bean.getExtra_info());
                        report("SigMob", cacheEntry.requestId, dnAdNative.obvaDexAD, "ckads", "");
                    }
                }

                @Override
                public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placeId) {
                    // Both branches return early when nothing is cached. That means release below
                    // only runs once cacheEntry has been assigned.
                    RewardVideoCacheManager.CacheEntry cacheEntry;
                    // A completed view reports the reward and calls onRewardVerify(true) before
                    // onAdClose. Both branches remove the entry from the cache manager.
                    if (windRewardInfo.isComplete()) {
                        AdLogger.debug("SigMob激励视频广告 onRewardVerify");
                        AdLogger.debug("SigMob激励视频广告 Close");
                        if (!RewardVideoCacheManager.getInstance().isCached(dnAdNative)) {
                            return;
                        }
                        cacheEntry = RewardVideoCacheManager.getInstance().getEntry(dnAdNative);

                        // The assignment inside the argument stores the entry's requestId in
                        // SdkConfig2.rewardPositionId and also passes it to the event report.
                        AdEventReporter.report(SdkConfig2.getInstance().rewardPositionId = cacheEntry.requestId, obvaDexAD.getPositionid());
                        // The reward report and onRewardVerify(true) come before onAdClose, so the
                        // listener knows of the reward before it hears the close.
                        report(activity, "adreward", dnAdNative.obvaDexAD, cacheEntry.bean, "", "", cacheEntry.requestId, cacheEntry.bean.getExtra_info());
                        cacheEntry.listener.onRewardVerify(true);
                        cacheEntry.listener.onAdClose();
                        report("SigMob", cacheEntry.requestId, dnAdNative.obvaDexAD, "adreward", "");
                        // The entry is removed after a close, so each loaded ad leads to one close
                        // and then needs a new load before show can run again.
                        RewardVideoCacheManager.getInstance().remove(dnAdNative);
                    } else {
                        AdLogger.debug("SigMob激励视频广告 onAdClosed");
                        if (!RewardVideoCacheManager.getInstance().isCached(dnAdNative)) {
                            return;
                        }
                        cacheEntry = RewardVideoCacheManager.getInstance().getEntry(dnAdNative);
                        cacheEntry.listener.onAdClose();
                        report(activity, "adclose", dnAdNative.obvaDexAD, cacheEntry.bean, "", "", cacheEntry.requestId, cacheEntry.bean.getExtra_info());
                        report("SigMob", cacheEntry.requestId, dnAdNative.obvaDexAD, "adclose", "");

                        RewardVideoCacheManager.getInstance().remove(dnAdNative);
                    }
                    release(dnAdNative, cacheEntry);
                }

                @Override
                public void onVideoAdPlayEnd(String placeId) {
                    AdLogger.debug("SigMob激励视频广告 onVideoComplete");
                    // Like play start, play end only notifies and reports. The entry stays cached
                    // until the close or an error removes it.
                    if (RewardVideoCacheManager.getInstance().isCached(dnAdNative)) {
                        RewardVideoCacheManager.CacheEntry cacheEntry = RewardVideoCacheManager.getInstance().getEntry(dnAdNative);
                        cacheEntry.listener.onVideoComplete();
                        report(activity, "exadvs", dnAdNative.obvaDexAD, cacheEntry.bean, "", "", cacheEntry.requestId, cacheEntry.bean.getExtra_info());
                        report("SigMob", cacheEntry.requestId, dnAdNative.obvaDexAD, "exadvs", "");
                    }
                }

                @Override
                public void onVideoAdLoadError(WindAdError windAdError, String placeId) {
                    AdLogger.debug("SigMob激励视频广告 onAdError：" + windAdError.getMessage());
                    if (RewardVideoCacheManager.getInstance().isCached(dnAdNative)) {
                        RewardVideoCacheManager.CacheEntry cacheEntry = RewardVideoCacheManager.getInstance().getEntry(dnAdNative);

                        // This uses the same routing as the preload failure. Here, though, the
                        // listener gets the SDK's own error code and message, not a fixed code.
                        if (readyFlags.size() > 0 && readyFlags.get(dnAdNative) != null && readyFlags.get(dnAdNative)){
                            cacheEntry.listener.onError(windAdError.getErrorCode(), windAdError.getMessage());
                        } else {
                            dnCacheCallBack.fail(windAdError.getMessage());
                        }

                        report(activity, "rade", dnAdNative.obvaDexAD, cacheEntry.bean, "10001", windAdError.getMessage(), cacheEntry.requestId, cacheEntry.bean.getExtra_info());
                        report("SigMob", cacheEntry.requestId, dnAdNative.obvaDexAD, "rade", "");
                        RewardVideoCacheManager.getInstance().remove(dnAdNative);
                        release(dnAdNative, cacheEntry);
                    } else {
                        // No entry is cached here, so the caller's requestId and the local entry
                        // are used. dnCacheCallBack is always told, whatever the readyFlags say.
                        dnCacheCallBack.fail(windAdError.getMessage());
                        report("SigMob", requestId, dnAdNative.obvaDexAD, "rade", "");
                        release(dnAdNative, entry);
                    }
                }

                @Override
                public void onVideoAdPlayError(WindAdError windAdError, String placeId) {
                    AdLogger.debug("SigMob激励视频广告 onAdError：" + windAdError.getMessage());
                    if (RewardVideoCacheManager.getInstance().isCached(dnAdNative)) {
                        RewardVideoCacheManager.CacheEntry cacheEntry = RewardVideoCacheManager.getInstance().getEntry(dnAdNative);

                        // A play error also goes through the load-state check. A key that loaded
                        // successfully therefore reaches the ad listener's onError, and the entry
                        // is dropped afterwards.
                        if (readyFlags.size() > 0 && readyFlags.get(dnAdNative) != null && readyFlags.get(dnAdNative)){
                            cacheEntry.listener.onError(windAdError.getErrorCode(), windAdError.getMessage());
                        } else {
                            dnCacheCallBack.fail(windAdError.getMessage());
                        }
                        report(activity, "rade", dnAdNative.obvaDexAD, cacheEntry.bean, "10001", windAdError.getMessage(), cacheEntry.requestId, cacheEntry.bean.getExtra_info());
                        report("SigMob", cacheEntry.requestId, dnAdNative.obvaDexAD, "rade", "");
                        RewardVideoCacheManager.getInstance().remove(dnAdNative);
                        release(dnAdNative, cacheEntry);
                    } else {
                        report("SigMob", requestId, dnAdNative.obvaDexAD, "rade", "");
                        dnCacheCallBack.fail(windAdError.getMessage());
                        release(dnAdNative, entry);
                    }
                }
            });
            // The request and ad are attached before the entry is put and loaded, so any callback
            // that reads the entry finds both set.
            entry.request = rewardRequest;
            entry.ad = wind;
            // The entry is registered before loadAd so that the success callback's isCached check
            // can find it. Callbacks that arrive with no entry fall to the uncached branches.
            RewardVideoCacheManager.getInstance().put(dnAdNative, entry);
            wind.loadAd(activity, rewardRequest);
        } catch (Throwable e) {
            e.printStackTrace();
            dnCacheCallBack.fail("激励视频缓存失败！");
        }
    }

    /**
     * Expects an entry put by loadRewardVideo under the same DnAdNative. The result comes back
     * through the listener callbacks once the SDK plays the ad.
     */
    public void show(Activity activity, ObvaDexAD obvaDexAD, DnAdNative dnAdNative) {
        AdLogger.debugLog(true, "调用的SigMob show 方法");
        if (RewardVideoCacheManager.getInstance().isCached(dnAdNative)) {
            // The "SigMob" tag for this key is dropped as soon as a show is attempted, even if the
            // ad then turns out not to be ready.
            if (SdkConfig2.adNativeTags != null && SdkConfig2.getInstance().adNativeTags.size() > 0){
                SdkConfig2.adNativeTags.remove(dnAdNative);
            }
            RewardVideoCacheManager.CacheEntry cacheEntry = RewardVideoCacheManager.getInstance().getEntry(dnAdNative);
            try {
                // If the SDK does not report the placement ready, nothing is shown and the ad
                // listener gets an error.
                if (cacheEntry.ad.isReady(cacheEntry.request.getPlacementId())) {
                    // The shared instance may have been given another call's listener since this
                    // load, so this entry's own listener is set again just before show.
                    cacheEntry.ad.setWindRewardedVideoAdListener(cacheEntry.windListener);
                    cacheEntry.ad.show(activity, cacheEntry.request);
                } else {
                    // When the ad is not ready, the entry stays cached, so show can be called
                    // again later without reloading.
                    cacheEntry.listener.onError(10001, "暂时不可观看激励视频广告，请等待缓存加载完成或者重新刷新");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // An exception from isReady or show takes the same route as not ready: the
                // listener gets the same error and the entry is kept.
                cacheEntry.listener.onError(10001, "暂时不可观看激励视频广告，请等待缓存加载完成或者重新刷新");
            }
        } else {
            // With nothing cached there is no listener to call, so the only result of a show
            // without a load is this log line.
            AdLogger.error("请先预加载激励视频缓存后再调用show的方法");
        }
    }

    /**
     * Clears this key from readyFlags, adNativeTags and adNativeFlags. It does not touch
     * RewardVideoCacheManager, so callers remove the entry there themselves where needed.
     */
    public void release(DnAdNative dnAdNative, RewardVideoCacheManager.CacheEntry entry) {
        readyFlags.remove(dnAdNative);
        SdkConfig2.adNativeTags.remove(dnAdNative);
        SdkConfig2.getInstance().adNativeFlags.remove(dnAdNative);
        // entry may be null. When it isn't, only request and owner are cleared; ad, listener and
        // windListener stay set.
        if (entry != null) {
            entry.request = null;
            entry.owner = null;
        }
    }
}
