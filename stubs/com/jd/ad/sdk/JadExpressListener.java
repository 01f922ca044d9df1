/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members this project calls. */
package com.jd.ad.sdk;

import com.jd.ad.sdk.model.error.JadError;

public interface JadExpressListener {
    void onAdLoaded();

    void onAdLoadFailed(JadError error);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
