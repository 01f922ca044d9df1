/* Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

/**
 * In this stub a load fills whenever both ids are set, unlike the SDK, which requests the ad from
 * its server.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = StandIn.check(posId);
        StandIn.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADReceive();
            }
        });
    }

    /** Puts the ad's view over the activity's content and plays it through: open, exposure, close. */
    public void show() {
        View view = new View(activity);
        view.setContentDescription("interstitial " + posId);
        view.setOnClickListener(v -> listener.onADClicked());
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(listener::onADOpened, listener::onADExposure, listener::onADClosed);
    }

    public interface UnifiedInterstitialADListener {
        void onADReceive();

        void onNoAD(AdError error);

        void onADOpened();

        void onADExposure();

        void onADClicked();

        void onADClosed();
    }
}
