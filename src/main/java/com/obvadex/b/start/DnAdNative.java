/*
 * Implements every load method the same way: it stores the request in obvaDexAD and dispatches
 * AdRequestCallback through ObvaDexDispatcher with {context, ad, listener, this}. Because all
 * kinds share one path, the listener's runtime type is the only record of which load method was
 * called. Passing this lets later code key state on the loader, which showCachedAd relies on. It
 * looks the loader up in SdkConfig2.adNativeTags and forwards to the matching static show method,
 * so a cached video can only be shown after a load on the same instance has put a tag in that map.
 */
package com.obvadex.b.start;

import android.app.Activity;
import android.content.Context;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.dispatch.AdRequestCallback;
import com.obvadex.ad.fullscreen.KsFullScreenAdLoader;
import com.obvadex.ad.fullscreen.TtFullScreenAdLoader;
import com.obvadex.ads.rewardvideo.GdtRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.KsRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.MtgRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.OptGdtRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.OptTtRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.SigmobRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.TtRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.ZkRewardVideoCacheAdLoader;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * The app's ad loader: each load hands {context, ad, listener, this} to AdRequestCallback.
 */
public class DnAdNative implements ObvaDexAdNative {
    private final Context context;
    /**
     * Public and overwritten on every load, so it holds only the latest request when one loader
     * makes several.
     */
    public ObvaDexAD obvaDexAD;

    public DnAdNative(Context context) {
        this.context = context;
    }

    /**
     * All eleven load methods funnel here, and the listener travels as a plain Object.
     */
    private void request(ObvaDexAD ad, Object listener) {
        obvaDexAD = ad;
        // The explicit array fills the varargs parameter with these four elements in this order.
        // dispatcher throws IllegalStateException if AdRequestCallback cannot be created.
        ObvaDexDispatcher.dispatcher(AdRequestCallback.class, new Object[]{context, ad, listener, this});
    }

    @Override
    public void loadSplashAd(ObvaDexAD ad, SplashListener listener) {
        request(ad, listener);
    }

    @Override
    public void loadSplashAd(ObvaDexAD ad, SplashADListener listener) {
        request(ad, listener);
    }

    @Override
    public void loadNativeAd(ObvaDexAD ad, ObvaDexNativesListener listener) {
        request(ad, listener);
    }

    @Override
    public void loadInterstitialAd(ObvaDexAD ad, ObvadexInterstitialADListener listener) {
        request(ad, listener);
    }

    @Override
    public void loadBannerAd(ObvaDexAD ad, ObvaDexBannerADListener listener) {
        request(ad, listener);
    }

    @Override
    public void loadTemplateAd(ObvaDexAD ad, ObvaDexTemplateListener listener) {
        request(ad, listener);
    }

    @Override
    public void loadExpressTemplateAd(ObvaDexAD ad, ObvaDexExpressTemplateListener listener) {
        request(ad, listener);
    }

    @Override
    public void loadRewardVideoAd(ObvaDexAD ad, RewardVideoAdListener listener) {
        request(ad, listener);
    }

    @Override
    public void loadRewardVideoAdCache(ObvaDexAD ad, RewardVideoAdCacheListener listener) {
        request(ad, listener);
    }

    @Override
    public void loadDrawFeedAd(ObvaDexAD ad, DrawFeedAdListener listener) {
        request(ad, listener);
    }

    @Override
    public void loadFullScreenVideoAd(ObvaDexAD ad, FullSreenVideoListener listener) {
        request(ad, listener);
    }

    /**
     * Shows the reward or full-screen video cached for this loader, by the tag its network set.
     */
    @Override
    public void showCachedAd(Activity activity) {
        // The map is keyed by this loader instance, so a tag recorded for another DnAdNative is
        // never used here.
        String tag = SdkConfig2.adNativeTags.get(this);
        // With no tag recorded for this loader, the call does nothing.
        if (tag == null) {
            return;
        }
        // Tags must match exactly, including case; for example, "KSFullScreen" goes to
        // KsFullScreenAdLoader, while "KS" goes to the reward video cache loader.
        switch (tag) {
            case "GDT":
                GdtRewardVideoCacheAdLoader.show(activity, this);
                break;
            case "TT":
                TtRewardVideoCacheAdLoader.show(activity, this);
                break;
            case "KS":
                KsRewardVideoCacheAdLoader.show(activity, this);
                break;
            case "SigMob":
                SigmobRewardVideoCacheAdLoader.show(activity, this);
                break;
            case "MTG":
                MtgRewardVideoCacheAdLoader.show(activity, this);
                break;
            case "OptGDT":
                OptGdtRewardVideoCacheAdLoader.show(activity, this);
                break;
            case "OptTT":
                OptTtRewardVideoCacheAdLoader.show(activity, this);
                break;
            case "ZK":
                ZkRewardVideoCacheAdLoader.show(activity, this);
                break;
            case "TTFullScreen":
                TtFullScreenAdLoader.show(activity, this);
                break;
            case "KSFullScreen":
                KsFullScreenAdLoader.show(activity, this);
                break;
            // An unknown tag is ignored, just like a missing one.
            default:
                break;
        }
    }
}
