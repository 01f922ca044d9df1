/*
 * Starts a local MediationServer from a placements file and points the SDK's g1, ad-log and
 * incentive URLs at the base address it returns. It then issues one load request for every ad
 * format, and each listener only prints its callbacks through print. The server and config are set
 * up before any DnAdNative load is issued. The reward-cache and full-screen requests keep their
 * DnAdNative in a final local, so the cached callback can call showCachedAd on the same instance
 * that loaded the ad.
 */
package com.obvadex.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.b.main.DNSDK;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.b.start.DnAdNative;
import com.obvadex.server.MediationServer;

import org.cocos2dx.javascript.OaidUtils;

import java.io.File;
import java.util.List;

/**
 * An app's part: start the SDK against the mediation server stand-in and ask for every ad kind,
 * printing each listener callback as one line.
 */
public class ExampleActivity extends Activity {
    /**
     * Kept on the activity, package-private, so ExampleRunner can reach it after setup and call
     * stop() when the run ends.
     */
    MediationServer server;

    /**
     * Every listener in this file routes through here, so output is one line per callback; for
     * example, print("banner", "showAd") writes "banner: showAd".
     */
    static void print(String kind, String callback) {
        System.out.println(kind + ": " + callback);
    }

    /**
     * Builds a request that carries only a position id. Formats that need a view, a size or an ad
     * count build their own ObvaDexAD inline instead.
     */
    private static ObvaDexAD ad(String positionId) {
        return new ObvaDexAD.Builder().setPositionid(positionId).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This container is both the activity's content view and the splash request's view, so
        // onADPresent can report how many children were added to it.
        FrameLayout splashContainer = new FrameLayout(this);
        setContentView(splashContainer);
        try {
            // The relative path resolves against the process working directory.
            server = new MediationServer(new File("example/placements.json"));
            // start() returns the base address; each endpoint below is derived from it, for
            // example base + "/adlog".
            String base = server.start();
            DNSDK.init(this, true);
            SdkConfig2.getInstance().g1Url = base;
            SdkConfig2.getInstance().adLogUrl = base + "/adlog";
            SdkConfig2.getInstance().incentiveVideoUrl = base + "/incentive";
        } catch (Exception e) {
            // Any failure to start the server or set up the SDK is rethrown unchecked. onCreate
            // then fails before any ad request is made, rather than running with unset URLs.
            throw new IllegalStateException(e);
        }
        OaidUtils.getDeviceIds(this);

        new DnAdNative(this).loadSplashAd(new ObvaDexAD.Builder().setPositionid("splash").setView(splashContainer).build(),
                new ObvaDexAdNative.SplashListener() {
                    public void onADPresent() { print("splash", "onADPresent, container children " + splashContainer.getChildCount()); }
                    public void onADClicked() { print("splash", "onADClicked"); }
                    public void onADDismissed() { print("splash", "onADDismissed"); }
                    public void onNoAD(String msg) { print("splash", "onNoAD " + msg); }
                });
        // Asks for three feed ads. Success prints one line per returned item, so an empty list
        // prints nothing.
        new DnAdNative(this).loadNativeAd(new ObvaDexAD.Builder().setPositionid("feed").setAdCount(3).build(),
                new ObvaDexAdNative.ObvaDexNativesListener() {
                    public void Success(List<ObvaDexAdNativeData> list) {
                        for (ObvaDexAdNativeData data : list) {
                            print("feed", "Success ad_from " + data.getAdFrom() + " title " + data.getTitle());
                        }
                    }
                    public void OnFailed(String msg) { print("feed", "OnFailed " + msg); }
                });
        new DnAdNative(this).loadInterstitialAd(ad("interstitial"), new ObvaDexAdNative.ObvadexInterstitialADListener() {
            public void onADShow() { print("interstitial", "onADShow"); }
            public void onADExposure() { print("interstitial", "onADExposure"); }
            public void onADClicked() { print("interstitial", "onADClicked"); }
            public void onADClosed() { print("interstitial", "onADClosed"); }
            public void onAdError(String msg) { print("interstitial", "onAdError " + msg); }
        });
        // The banner gets its own detached FrameLayout and a 640 by 100 express size. The banner
        // loaders in this document cast the request view to ViewGroup and place the banner in it,
        // and the TT loader passes the size on as the accepted express size.
        new DnAdNative(this).loadBannerAd(new ObvaDexAD.Builder().setPositionid("banner").setView(new FrameLayout(this))
                .setExpressViewWidth(640).setExpressViewHeight(100).build(), new ObvaDexAdNative.ObvaDexBannerADListener() {
            public void onRenderSuccess(View view) { print("banner", "onRenderSuccess"); }
            public void showAd() { print("banner", "showAd"); }
            public void onADExposure() { print("banner", "onADExposure"); }
            public void onADClicked() { print("banner", "onADClicked"); }
            public void onADClosed() { print("banner", "onADClosed"); }
            public void onAdError(String msg) { print("banner", "onAdError " + msg); }
        });
        new DnAdNative(this).loadTemplateAd(ad("template"), new ObvaDexAdNative.ObvaDexTemplateListener() {
            public void onADLoaded(List<View> views) { print("template", "onADLoaded " + views.size() + " view(s)"); }
            public void onADExposure() { print("template", "onADExposure"); }
            public void onADClicked() { print("template", "onADClicked"); }
            public void onADClosed() { print("template", "onADClosed"); }
            public void onRenderFail(String msg) { print("template", "onRenderFail " + msg); }
            public void onAdError(String msg) { print("template", "onAdError " + msg); }
        });
        // Asks for two express ads. Each one gets its interaction listener before render() is
        // called, so its render and show callbacks are printed.
        new DnAdNative(this).loadExpressTemplateAd(new ObvaDexAD.Builder().setPositionid("express").setAdCount(2).build(),
                new ObvaDexAdNative.ObvaDexExpressTemplateListener() {
                    public void onADLoaded(List<ObvaDexNativeExpressAd> ads) {
                        print("express", "onADLoaded " + ads.size() + " ad(s)");
                        // Declared final because the anonymous listener reads it to print
                        // getAdFrom().
                        for (final ObvaDexNativeExpressAd express : ads) {
                            express.setExpressInteractionListener(new ObvaDexNativeExpressAd.ExpressAdInteractionListener() {
                                public void onAdClicked() { print("express", "onAdClicked"); }
                                public void onAdShow() { print("express", "onAdShow ad_from " + express.getAdFrom()); }
                                public void onRenderFail(String msg, int code) { print("express", "onRenderFail " + msg); }
                                public void onRenderSuccess() { print("express", "onRenderSuccess ad_from " + express.getAdFrom()); }
                                public void onAdClose() { print("express", "onAdClose"); }
                            });
                            express.render();
                        }
                    }
                    public void onAdError(String msg) { print("express", "onAdError " + msg); }
                });
        new DnAdNative(this).loadRewardVideoAd(ad("reward"), new RewardListener("reward"));
        // Final so the cached callback below can show the ad from the same instance that loaded
        // it.
        final DnAdNative cache = new DnAdNative(this);
        cache.loadRewardVideoAdCache(ad("reward-cache"), new CacheListener("reward-cache") {
            @Override
            public void onVideoCached() {
                // Prints the cached line first, then shows the ad from that same DnAdNative.
                super.onVideoCached();
                cache.showCachedAd(ExampleActivity.this);
            }
        });
        // Only the count is printed; the ad objects themselves are not used.
        new DnAdNative(this).loadDrawFeedAd(ad("draw"), new ObvaDexAdNative.DrawFeedAdListener() {
            public void onDrawFeedAdLoad(List<ObvaDexExpressDrawFeedAd> ads, int count) { print("draw", "onDrawFeedAdLoad " + count); }
            public void onError(int code, String msg) { print("draw", "onError " + code + " " + msg); }
        });
        final DnAdNative fullScreen = new DnAdNative(this);
        fullScreen.loadFullScreenVideoAd(ad("fullscreen"), new ObvaDexAdNative.FullSreenVideoListener() {
            public void onADLoad() { print("fullscreen", "onADLoad"); }
            public void onVideoCached() {
                print("fullscreen", "onVideoCached");
                fullScreen.showCachedAd(ExampleActivity.this);
            }
            public void onAdShow() { print("fullscreen", "onAdShow"); }
            public void onAdVideoBarClick() { print("fullscreen", "onAdVideoBarClick"); }
            public void onVideoComplete() { print("fullscreen", "onVideoComplete"); }
            public void onAdClose() { print("fullscreen", "onAdClose"); }
            public void onError(int code, String msg) { print("fullscreen", "onError " + code + " " + msg); }
        });
    }

    /**
     * Has no bodies of its own: the RewardVideoAdListener methods are supplied by the public
     * methods inherited from RewardPrinter.
     */
    static class RewardListener extends RewardPrinter implements ObvaDexAdNative.RewardVideoAdListener {
        RewardListener(String kind) {
            super(kind);
        }
    }

    /**
     * Same inherited bodies as RewardListener, but bound to the cache listener interface; the
     * anonymous subclass above overrides onVideoCached to show the ad.
     */
    static class CacheListener extends RewardPrinter implements ObvaDexAdNative.RewardVideoAdCacheListener {
        CacheListener(String kind) {
            super(kind);
        }
    }

    /**
     * Holds the shared printing bodies for both reward listener kinds, each prefixed with the kind
     * passed to the constructor.
     */
    static class RewardPrinter {
        private final String kind;

        RewardPrinter(String kind) {
            this.kind = kind;
        }

        public void onADLoad() { print(kind, "onADLoad"); }
        public void onVideoCached() { print(kind, "onVideoCached"); }
        public void onAdShow() { print(kind, "onAdShow"); }
        public void onAdVideoBarClick() { print(kind, "onAdVideoBarClick"); }
        public void onRewardVerify(boolean verify) { print(kind, "onRewardVerify " + verify); }
        public void onVideoComplete() { print(kind, "onVideoComplete"); }
        public void onAdClose() { print(kind, "onAdClose"); }
        public void onError(int code, String msg) { print(kind, "onError " + code + " " + msg); }
    }
}
