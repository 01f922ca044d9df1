/*
 * Loads Kuaishou reward videos for later display and shows or releases them per DnAdNative.
 * loadRewardVideo starts the Kuaishou SDK if needed and gives a RewardLoadListener the caller's
 * listener, the callback and a fresh CachedAd. show then looks the DnAdNative up in AdCacheManager
 * and plays the stored ad. readyMap and the SdkConfig2 tag and flag maps share that key, and
 * releaseCached clears them together.
 */
package com.obvadex.reward.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.KsSdkHelper;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;

import java.util.HashMap;
import java.util.Map;

/**
 * 快手激励视频的缓存加载与展示。
 */
public class RewardAdapter extends BaseAdReporter {

    public Map<DnAdNative, Boolean> readyMap = new HashMap<>();

    public void loadRewardVideo(Activity activity, ObvaDexAD obvaDexAD, NewAdInfo.DataBean dataBean, String requestId,
                                DnAdNative dnAdNative, ObvaDexAdNative.RewardVideoAdCacheListener listener, DnCacheCallBack callBack) {
        AdCacheManager.CachedAd cached = new AdCacheManager.CachedAd();
        cached.adListener = listener;
        cached.adInfo = dataBean;
        cached.requestId = requestId;
        // The SDK is initialised only while the helper's initialized flag is false, using this
        // entry's app id.
        if (!KsSdkHelper.getInstance().initialized) {
            KsSdkHelper.getInstance().init(activity, dataBean.getUnionInfo().getAppId());
        }
        // The position id must be decimal: Long.parseLong throws NumberFormatException on an empty
        // or non-numeric id before any load starts.
        KsScene scene = new KsScene.Builder(Long.parseLong(dataBean.getUnionInfo().getPositionId())).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene,
                new RewardLoadListener(this, dnAdNative, callBack, activity, obvaDexAD, dataBean, requestId, cached));
    }

    public void show(Activity activity, DnAdNative dnAdNative) {
        AdLogger.debugLog(true, "调用的快手 show 方法");
        // With no entry for this DnAdNative, show only logs an error, so a load must have filled
        // the cache first.
        if (AdCacheManager.getInstance().isCached(dnAdNative)) {
            // The tag is dropped before playing, so the DnAdNative no longer carries it once show
            // starts.
            SdkConfig2.adNativeTags.remove(dnAdNative);
            AdCacheManager.getInstance().getCached(dnAdNative).ksAd.showRewardVideoAd(activity, null);
        } else {
            AdLogger.error("请先预加载激励视频缓存后再调用show的方法");
        }
    }

    public void releaseCached(DnAdNative dnAdNative, AdCacheManager.CachedAd cachedAd) {
        readyMap.remove(dnAdNative);
        SdkConfig2.adNativeTags.remove(dnAdNative);
        SdkConfig2.getInstance().adNativeFlags.remove(dnAdNative);
        // cachedAd may be null; when it is given, only its ad reference is dropped and the entry
        // stays in AdCacheManager.
        if (cachedAd != null) {
            cachedAd.ksAd = null;
        }
    }
}
