/* Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

/**
 * In this stub every load with both ids set fills at once, unlike the SDK, which requests an ad
 * from its server.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setContentDescription("banner " + posId);
        setOnClickListener(v -> listener.onADClicked());
    }

    /** A filled banner is shown and played through: receive, exposure, close. */
    public void loadAD() {
        AdError error = StandIn.check(posId);
        if (error != null) {
            StandIn.post(() -> listener.onNoAD(error));
        } else {
            StandIn.post(listener::onADReceive, listener::onADExposure, listener::onADClosed);
        }
    }

    public interface UnifiedBannerADListener {
        void onNoAD(AdError error);

        void onADReceive();

        void onADExposure();

        void onADClicked();

        void onADClosed();
    }
}
