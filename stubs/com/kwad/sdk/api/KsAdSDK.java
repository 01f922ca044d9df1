/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    static String appId;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
        // Only the app id is kept; the real init starts the SDK.
        appId = config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
