/* Stand-in for the Opt ad SDK (com.obvadex.ad.sdk.api): only the members this project calls. */
package com.obvadex.ad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import com.obvadex.ad.sdk.api.listener.SplashAdListener;

public class SplashAd {
    private final View view;
    private final SplashAdListener listener;

    SplashAd(View view, SplashAdListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        ADSDK.play(container, view, listener::onAdShow, listener::onAdDismissed);
    }
}
