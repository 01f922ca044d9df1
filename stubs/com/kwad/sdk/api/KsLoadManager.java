/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. */
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.IntFunction;

public class KsLoadManager {

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        load(scene, listener::onError, i -> new KsRewardVideoAd(), list -> {
            listener.onRequestResult(list.size());
            listener.onRewardVideoAdLoad(list);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        load(scene, listener::onError, i -> new KsNativeAd(scene.posId, i), listener::onNativeAdLoad);
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        load(scene, listener::onError, i -> new KsFeedAd(scene.posId, i), listener::onFeedAdLoad);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        load(scene, listener::onError, i -> new KsDrawAd(scene.posId, i), listener::onDrawAdLoad);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        load(scene, listener::onError, i -> new KsFullScreenVideoAd(), listener::onFullScreenVideoAdLoad);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        load(scene, listener::onError, i -> new KsSplashScreenAd(scene.posId), list -> listener.onSplashScreenAdLoad(list.get(0)));
    }

    /**
     * No request goes out here: ads are built locally, scene.adNum of them, and the only failure
     * is an empty app id or a zero position id, unlike the real SDK, which fetches ads over the
     * network.
     */
    private <T> void load(KsScene scene, BiConsumer<Integer, String> onError, IntFunction<T> make, Consumer<List<T>> done) {
        Stub.main.post(() -> {
            if (KsAdSDK.appId == null || KsAdSDK.appId.isEmpty() || scene.posId == 0) {
                onError.accept(40003, "no ad for position " + scene.posId);
                return;
            }
            List<T> list = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                list.add(make.apply(i));
            }
            done.accept(list);
        });
    }
}
