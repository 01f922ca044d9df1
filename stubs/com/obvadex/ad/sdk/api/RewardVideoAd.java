/* Stand-in for the Opt ad SDK (com.obvadex.ad.sdk.api): only the members this project calls. */
package com.obvadex.ad.sdk.api;

import android.app.Activity;
import android.view.View;

import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;

public class RewardVideoAd {
    private final View view;
    private final RewardVideoAdListener listener;

    RewardVideoAd(View view, RewardVideoAdListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void show(Activity activity) {
        ADSDK.play(activity.findViewById(android.R.id.content), view, listener::onAdShow, () -> {
            listener.onVideoComplete();
            listener.onReward();
            listener.onAdClose();
        });
    }
}
