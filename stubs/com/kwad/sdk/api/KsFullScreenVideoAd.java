/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. */
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayStart();
    }

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Activity and config go unused here; the real SDK plays from the activity.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        Stub.play(() -> listener.onVideoPlayStart(), () -> listener.onVideoPlayEnd(), () -> listener.onPageDismiss());
    }
}
