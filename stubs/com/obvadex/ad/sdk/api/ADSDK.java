/* Stand-in for the Opt ad SDK (com.obvadex.ad.sdk.api): only the members this project calls. */
package com.obvadex.ad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.ad.sdk.api.listener.InterstitialAdListener;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;

import java.util.function.Consumer;

public class ADSDK {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    public interface InitListener {
        void initSuccess();

        void initFailed(int code, String message);
    }

    public static void init(Activity activity, InitListener listener) {
        initialized = true;
        MAIN.post(listener::initSuccess);
    }

    public static void setGlobalData(String json) {
    }

    public static void loadInterstitialAd(AdRequest request, InterstitialAdListener listener) {
        if (failed(request, listener::onAdError)) {
            return;
        }
        View view = request.makeView(listener::onAdClicked);
        MAIN.post(() -> {
            listener.onAdLoaded();
            play(request.activity.findViewById(android.R.id.content), view, () -> {
                listener.onAdShow();
                listener.onAdExposure();
            }, listener::onAdDismissed);
        });
    }

    public static void loadSplashAd(AdRequest request, SplashAdListener listener) {
        if (!failed(request, listener::onAdError)) {
            MAIN.post(() -> listener.onAdLoaded(new SplashAd(request.makeView(listener::onAdClicked), listener)));
        }
    }

    public static void loadRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        if (!failed(request, listener::onAdError)) {
            MAIN.post(() -> listener.onAdLoaded(new RewardVideoAd(request.makeView(listener::onAdClicked), listener)));
        }
    }

    private static boolean failed(AdRequest request, Consumer<AdError> onError) {
        if (initialized && !TextUtils.isEmpty(request.appId()) && !TextUtils.isEmpty(request.codeId)) {
            return false;
        }
        AdError error = new AdError(initialized ? "empty app id or code id" : "ADSDK not initialised");
        MAIN.post(() -> onError.accept(error));
        return true;
    }

    static void play(ViewGroup parent, View view, Runnable shown, Runnable ended) {
        MAIN.post(() -> {
            parent.addView(view);
            shown.run();
            MAIN.post(() -> {
                parent.removeView(view);
                ended.run();
            });
        });
    }
}
