/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): only the members this project calls. */
package com.sigmob.windad;

import android.app.Activity;
import android.text.TextUtils;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private String appId;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void startWithOptions(Activity activity, WindAdOptions options) {
        appId = options.appId;
    }

    public boolean isInit() {
        return !TextUtils.isEmpty(appId);
    }
}
