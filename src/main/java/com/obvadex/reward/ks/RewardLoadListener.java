/*
 * Receives the result of a rewarded-video load request and turns it into either a ready cached ad
 * or a failure. On success it takes the first ad from the list and stores that ad and the adapter
 * in the CachedAd passed in. It then registers the entry in AdCacheManager, marks dnAdNative as
 * ready in the adapter's readyMap and in SdkConfig2, and attaches a RewardInteractionListener
 * built on itself, so playback callbacks share these fields. Failures notify the DnCacheCallBack
 * and are reported as "rade".
 */
package com.obvadex.reward.ks;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

class RewardLoadListener implements KsLoadManager.RewardVideoAdListener {

    final DnAdNative dnAdNative;
    final DnCacheCallBack callBack;
    final RewardAdapter adapter;
    final Activity activity;
    final ObvaDexAD ad;
    final NewAdInfo.DataBean adInfo;
    /**
     * Used in reports when dnAdNative has no cache entry; after caching, reports use the entry's
     * own requestId.
     */
    final String requestId;
    /**
     * Filled and cached by onRewardVideoAdLoad, and released when a request fails without a cache
     * entry.
     */
    final AdCacheManager.CachedAd cached;

    RewardLoadListener(RewardAdapter adapter, DnAdNative dnAdNative, DnCacheCallBack callBack,
                       Activity activity, ObvaDexAD ad, NewAdInfo.DataBean adInfo, String requestId, AdCacheManager.CachedAd cached) {
        this.adapter = adapter;
        this.dnAdNative = dnAdNative;
        this.callBack = callBack;
        this.activity = activity;
        this.ad = ad;
        this.adInfo = adInfo;
        this.requestId = requestId;
        this.cached = cached;

    }

    @Override
    public void onError(int code, String msg) {
        AdLogger.debug("快手激励视频广告 onAdError：" + msg);
        // A load error can arrive while dnAdNative already holds a cache entry. It is then handled
        // like a playback error, using that entry's adInfo and requestId, and the entry is removed
        // and released.
        if (AdCacheManager.getInstance().isCached(dnAdNative)) {
            //从缓存池缓存的广告回调
            AdCacheManager.CachedAd cachedAd = AdCacheManager.getInstance().getCached(dnAdNative);
            // The error reaches the ad listener only for an ad already marked ready; any other
            // case fails the caching request.
            if (adapter.readyMap.size() > 0 && adapter.readyMap.get(dnAdNative) != null && adapter.readyMap.get(dnAdNative)) {
                cachedAd.adListener.onError(code, msg);
            } else {
                callBack.fail(msg);
            }
            adapter.report(activity, "rade", dnAdNative.obvaDexAD, cachedAd.adInfo, "10001", msg + "", cachedAd.requestId, cachedAd.adInfo.getExtra_info());
            adapter.report("快手", cachedAd.requestId, dnAdNative.obvaDexAD, "rade", msg);
            AdCacheManager.getInstance().remove(dnAdNative);
            adapter.releaseCached(dnAdNative, cachedAd);
        } else {
            //直接得到广告对象回调
            callBack.fail(msg);
            // Uncached requests report with this listener's own ad, adInfo and requestId.
            adapter.report(activity, "rade", ad, adInfo, "10001", msg + "", requestId, adInfo.getExtra_info());
            adapter.report("快手", requestId, dnAdNative.obvaDexAD, "rade", msg);
            adapter.releaseCached(dnAdNative, cached);
        }

    }

    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onRewardVideoAdLoad(final List<KsRewardVideoAd> list) {
        AdLogger.debug("快手激励视频广告 Cache onRewardVideoAdLoad！");
        // A null or empty list and a missing or disabled first ad fail in the same way and return
        // before anything is cached or flagged ready.
        if (list == null || list.size() <= 0) {
            callBack.fail("激励视频缓存失败！");
            adapter.report(activity, "rade", ad, adInfo, "10001", "list 为null", requestId, adInfo.getExtra_info());
            adapter.report("快手", requestId, dnAdNative.obvaDexAD, "rade", "");
            return;
        }
        // Only the first ad is used; any further ads in the list are ignored.
        KsRewardVideoAd mKsRewardVideoAd = list.get(0);
        if (mKsRewardVideoAd == null || !mKsRewardVideoAd.isAdEnable()) {
            callBack.fail("激励视频缓存失败！");
            adapter.report(activity, "rade", ad, adInfo, "10001", "list 为null", requestId, adInfo.getExtra_info());
            adapter.report("快手", requestId, dnAdNative.obvaDexAD, "rade", "");
            return;
        }
        // The ad and the adapter are set before the entry is put into AdCacheManager and before
        // success() runs, so the cached entry already holds the ad at that point.
        cached.ksAd = mKsRewardVideoAd;
        cached.adapter = adapter;
        AdCacheManager.getInstance().put(dnAdNative, cached);
        callBack.success();
        SdkConfig2.adNativeTags.put(dnAdNative, "KS");
        adapter.readyMap.put(dnAdNative, true);
        SdkConfig2.getInstance().adNativeFlags.put(dnAdNative, true);
        // The listener is attached after the entry is cached, because its callbacks act only when
        // AdCacheManager holds an entry for dnAdNative.
        cached.ksAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
        cached.adListener.onADLoad();
        cached.adListener.onVideoCached();//广告物料缓存成功回调
        adapter.report(activity, "rads", dnAdNative.obvaDexAD, cached.adInfo, "", "", cached.requestId, cached.adInfo.getExtra_info());
        adapter.report("快手", cached.requestId, dnAdNative.obvaDexAD, "rads", "");
    }
}
