/*
 * Holds a lazily created singleton that starts the Kuaishou ad SDK with an app id, notifications
 * enabled and debug mode on, then records that start in a public flag.
 */
package com.obvadex.ads.util;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public final class KsSdkHelper {
    public boolean initialized = false;

    private KsSdkHelper() {
    }

    public static KsSdkHelper getInstance() {
        // The holder class is loaded only on the first call here, so the JVM's class
        // initialisation creates the instance exactly once without explicit locking.
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private final static KsSdkHelper INSTANCE = new KsSdkHelper();
    }

    public void init(Context context, String appId) {
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .debug(true)
                .build());
        // Set only after KsAdSDK.init returns, so the flag stays false if init throws.
        initialized = true;
    }
}
