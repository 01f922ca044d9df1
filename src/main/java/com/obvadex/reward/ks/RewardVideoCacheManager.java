/*
 * Holds the SigMob reward-video cache entries in one process-wide map keyed by DnAdNative, reached
 * through getInstance. Each CacheEntry gathers the request, the loaded ad, the listener given to
 * that ad, the caller's cache listener, the request id and the owning SigMobRewardVideoCache. put
 * replaces any entry for the same key, and nothing here synchronises access.
 */
package com.obvadex.reward.ks;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.start.DnAdNative;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * SigMob 激励视频缓存：每个 DnAdNative 一条。
 */
public class RewardVideoCacheManager {
    private static final RewardVideoCacheManager INSTANCE = new RewardVideoCacheManager();
    private final Map<DnAdNative, CacheEntry> entries = new HashMap<>();

    public static RewardVideoCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the key is tested, so a key stored with a null entry reports cached while getEntry
     * returns null.
     */
    public boolean isCached(DnAdNative dnAdNative) {
        return entries.containsKey(dnAdNative);
    }

    public CacheEntry getEntry(DnAdNative dnAdNative) {
        return entries.get(dnAdNative);
    }

    public void put(DnAdNative dnAdNative, CacheEntry entry) {
        entries.put(dnAdNative, entry);
    }

    /**
     * Removing an absent key does nothing.
     */
    public void remove(DnAdNative dnAdNative) {
        entries.remove(dnAdNative);
    }

    public static class CacheEntry {
        public NewAdInfo.DataBean bean;
        public ObvaDexAdNative.RewardVideoAdCacheListener listener;
        public String requestId;
        public SigMobRewardVideoCache owner;
        public WindRewardAdRequest request;
        public WindRewardedVideoAd ad;
        public WindRewardedVideoAdListener windListener;
    }
}
