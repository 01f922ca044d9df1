/* Stand-in for the Opt ad SDK (com.obvadex.ad.sdk.api): only the members this project calls. */
package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdStatus(int adStatus, Object o);

    void onAdError(AdError adError);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    void onAdShow();
}
