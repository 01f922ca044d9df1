/* Stand-in for the direct-ad SDK (com.obvadex.zkad): only the members this project calls. */
package com.obvadex.zkad.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/* One splash, banner, interstitial or reward video ad. */
public class ZKAd {
    private final TextView adView;
    private final boolean reward;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        default void onVideoComplete() {
        }

        default void onReward() {
        }

        void onAdClose();
    }

    public ZKAd(Context context, String positionId, boolean reward) {
        this.reward = reward;
        adView = new TextView(context);
        adView.setText("ZK ad " + positionId);
        adView.setOnClickListener(v -> listener.onAdClick());
    }

    public View getAdView() {
        return adView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /* Plays the ad through. A null container means the ad covers the screen itself. */
    public void show(ViewGroup container) {
        if (container != null) {
            container.addView(adView);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            if (reward) {
                listener.onVideoComplete();
                listener.onReward();
            }
            listener.onAdClose();
        });
    }
}
