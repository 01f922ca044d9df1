/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {
    private final long posId;
    private final int index;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();
    }

    KsDrawAd(long posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        // Fires onAdShow as soon as the view is built, even if it is never seen; Kuaishou's SDK
        // fires it on display.
        return Stub.view(context, "KS draw " + posId + "-" + index, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }
}
