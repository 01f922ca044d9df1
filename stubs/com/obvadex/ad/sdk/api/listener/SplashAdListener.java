/* Stand-in for the Opt ad SDK (com.obvadex.ad.sdk.api): only the members this project calls. */
package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.SplashAd;

public interface SplashAdListener {
    void onAdLoaded(SplashAd ad);

    void onAdError(AdError adError);

    void onAdShow();

    void onAdClicked();

    void onAdDismissed();
}
