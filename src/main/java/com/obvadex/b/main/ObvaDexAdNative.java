/*
 * Declares the app-facing ad loading contract: each load method takes an ObvaDexAD request and a
 * listener type for that ad kind, and the listener receives results and lifecycle events. Reward
 * and full-screen videos can be loaded into a cache first and shown later through showCachedAd on
 * the same loader. The nested listeners differ in shape: most report failures as a message string,
 * while the video and draw-feed ones pass a numeric code as well.
 */
package com.obvadex.b.main;

import android.app.Activity;
import android.view.View;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;

import java.util.List;

/**
 * The app-facing ad loader and the listeners of each ad kind.
 */
public interface ObvaDexAdNative {

    /**
     * Two splash overloads take the same callbacks, because SplashListener adds nothing to
     * SplashADListener.
     */
    void loadSplashAd(ObvaDexAD ad, SplashListener listener);

    void loadSplashAd(ObvaDexAD ad, SplashADListener listener);

    void loadNativeAd(ObvaDexAD ad, ObvaDexNativesListener listener);

    void loadInterstitialAd(ObvaDexAD ad, ObvadexInterstitialADListener listener);

    void loadBannerAd(ObvaDexAD ad, ObvaDexBannerADListener listener);

    void loadTemplateAd(ObvaDexAD ad, ObvaDexTemplateListener listener);

    void loadExpressTemplateAd(ObvaDexAD ad, ObvaDexExpressTemplateListener listener);

    void loadRewardVideoAd(ObvaDexAD ad, RewardVideoAdListener listener);

    /**
     * Loads a reward video into a cache; showCachedAd on this same loader displays it later.
     */
    void loadRewardVideoAdCache(ObvaDexAD ad, RewardVideoAdCacheListener listener);

    void loadDrawFeedAd(ObvaDexAD ad, DrawFeedAdListener listener);

    void loadFullScreenVideoAd(ObvaDexAD ad, FullSreenVideoListener listener);

    /**
     * Shows the reward or full-screen video that an earlier load on this loader cached.
     */
    void showCachedAd(Activity activity);

    /**
     * Adds no methods, so a SplashListener gets exactly the SplashADListener callbacks.
     */
    interface SplashListener extends SplashADListener {
    }

    interface SplashADListener {
        void onADPresent();

        void onADClicked();

        void onADDismissed();

        /**
         * Carries the failure text when no splash ad is available.
         */
        void onNoAD(String msg);
    }

    interface ObvaDexNativesListener {
        /**
         * Receives self-rendered ads; the app binds each item to its own views.
         */
        void Success(List<ObvaDexAdNativeData> list);

        void OnFailed(String msg);
    }

    interface ObvadexInterstitialADListener {
        void onADShow();

        void onADExposure();

        void onADClicked();

        void onADClosed();

        void onAdError(String msg);
    }

    interface ObvaDexBannerADListener {
        /**
         * Hands over the rendered banner view for the app to place in its layout.
         */
        void onRenderSuccess(View view);

        void showAd();

        void onADExposure();

        void onADClicked();

        void onADClosed();

        void onAdError(String msg);
    }

    interface ObvaDexTemplateListener {
        /**
         * Gives views that are already rendered, ready to add to the layout.
         */
        void onADLoaded(List<View> views);

        void onADExposure();

        void onADClicked();

        void onADClosed();

        void onRenderFail(String msg);

        void onAdError(String msg);
    }

    interface ObvaDexExpressTemplateListener {
        /**
         * Gives express ads that the app renders and listens to itself.
         */
        void onADLoaded(List<ObvaDexNativeExpressAd> ads);

        void onAdError(String msg);
    }

    interface RewardVideoAdListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onRewardVerify(boolean verify);

        void onVideoComplete();

        void onAdClose();

        /**
         * Errors come as a numeric code plus message, unlike the string-only listeners above.
         */
        void onError(int code, String msg);
    }

    interface RewardVideoAdCacheListener {
        /**
         * Two load stages are reported separately: the ad loaded, then its video cached.
         */
        void onADLoad();

        void onVideoCached();

        void onAdShow();

        void onAdVideoBarClick();

        void onRewardVerify(boolean verify);

        void onVideoComplete();

        void onAdClose();

        void onError(int code, String msg);
    }

    interface FullSreenVideoListener {
        /**
         * Same load stages as the cached reward listener, without a reward callback.
         */
        void onADLoad();

        void onVideoCached();

        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onAdClose();

        void onError(int code, String msg);
    }

    interface DrawFeedAdListener {
        /**
         * The ads arrive together with a count.
         */
        void onDrawFeedAdLoad(List<ObvaDexExpressDrawFeedAd> ads, int count);

        void onError(int code, String msg);
    }
}
