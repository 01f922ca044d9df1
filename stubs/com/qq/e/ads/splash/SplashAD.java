/* Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

/**
 * Here skipContainer and fetchDelay are ignored, and dismissal follows presentation at once
 * instead of after the SDK's countdown.
 */
public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdError error = StandIn.check(posId);
        StandIn.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADLoaded(System.currentTimeMillis() + 1800000);
            }
        });
    }

    public void showAd(ViewGroup container) {
        View view = new View(context);
        view.setContentDescription("splash " + posId);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view);
        StandIn.post(listener::onADPresent, listener::onADDismissed);
    }
}
