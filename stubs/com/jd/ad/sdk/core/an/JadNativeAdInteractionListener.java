/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members this project calls. */
package com.jd.ad.sdk.core.an;

import android.view.View;

public interface JadNativeAdInteractionListener {
    void nativeAdBecomeVisible(JadNativeAd jadNativeAd);

    void nativeAdDidClick(JadNativeAd jadNativeAd, View view);

    void nativeAdDidClose(JadNativeAd jadNativeAd, View view);
}
