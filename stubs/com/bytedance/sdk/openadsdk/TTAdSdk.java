/* Stand-in for the ByteDance CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members this project calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static String appId;
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        // Only the app id is kept; the real init also starts the SDK.
        appId = config.appId;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
