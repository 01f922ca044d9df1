/* Stand-in for the Opt ad SDK (com.obvadex.ad.sdk.api): only the members this project calls. */
package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.RewardVideoAd;

public interface RewardVideoAdListener {
    void onAdLoaded(RewardVideoAd ad);

    void onAdError(AdError adError);

    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onReward();

    void onAdClose();
}
