/*
 * Reuses the OptGdtRewardVideoCacheAdLoader flow unchanged, overriding only the platform name and
 * the cache tag string it uses.
 */
package com.obvadex.ads.rewardvideo;

/**
 * Opt头条激励视频缓存广告类: OptGdtRewardVideoCacheAdLoader under its own platform name and tag.
 */
public class OptTtRewardVideoCacheAdLoader extends OptGdtRewardVideoCacheAdLoader {

    @Override
    protected String platformName() {
        return "Opt头条";
    }

    @Override
    protected String cacheTag() {
        return "OptTT";
    }
}
