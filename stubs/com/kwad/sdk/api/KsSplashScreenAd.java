/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    private final long posId;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();
    }

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = Stub.view(context, "KS splash " + posId, listener::onAdShowStart, listener::onAdClicked);
        // Ends at once here; the SDK ends it after its countdown.
        Stub.main.post(listener::onAdShowEnd);
        return view;
    }
}
