/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. */
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {
    private final long posId;
    private final int index;

    public interface AdInteractionListener {
        void onAdClicked(View view);

        void onAdShow();
    }

    KsNativeAd(long posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() {
        return "KS ad " + posId + "-" + index;
    }

    public String getDescription() {
        return "KS description " + posId + "-" + index;
    }

    public String getIconUrl() {
        return "http://127.0.0.1/ks/" + posId + "/icon" + index + ".png";
    }

    public List<String> getImageList() {
        return Collections.singletonList("http://127.0.0.1/ks/" + posId + "/image" + index + ".jpg");
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v));
        }
        // Reports a show at once here, whether or not the views are on screen, unlike the SDK.
        Stub.main.post(listener::onAdShow);
    }
}
