/*
 * A single static instance holds the map, so all callers share one cache. An entry is put, looked
 * up and removed by the code that loads and shows the ad, and a second put for the same DnAdNative
 * replaces the first. Nothing here synchronises access.
 */
package com.obvadex.reward.ks;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.start.DnAdNative;

import java.util.HashMap;
import java.util.Map;

/**
 * 快手激励视频缓存池，按 DnAdNative 保存已加载的广告。
 */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    /**
     * Keys rely on DnAdNative's equals and hashCode.
     */
    private final Map<DnAdNative, CachedAd> cache = new HashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the key is checked, so a key stored with a null value still counts as cached.
     */
    public boolean isCached(DnAdNative dnAdNative) {
        return cache.containsKey(dnAdNative);
    }

    public CachedAd getCached(DnAdNative dnAdNative) {
        return cache.get(dnAdNative);
    }

    public void put(DnAdNative dnAdNative, CachedAd cachedAd) {
        cache.put(dnAdNative, cachedAd);
    }

    public void remove(DnAdNative dnAdNative) {
        cache.remove(dnAdNative);
    }

    /**
     * RewardAdapter.releaseCached clears ksAd, but the entry stays in the map until remove is
     * called.
     */
    public static class CachedAd {
        public ObvaDexAdNative.RewardVideoAdCacheListener adListener;
        public NewAdInfo.DataBean adInfo;
        public String requestId;
        public KsRewardVideoAd ksAd;
        public RewardAdapter adapter;
    }
}
