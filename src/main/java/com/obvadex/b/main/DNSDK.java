/*
 * Starts the SDK by setting up SdkConfig2's environment, then opens the floating log window only
 * when openWindowFlag is 1. It also lets the app store an OAID in the shared config and report it.
 */
package com.obvadex.b.main;

import android.content.Context;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.floating.LogFloatManager;

/**
 * The SDK's start: settings and device parameters, then the floating log window when enabled.
 */
public class DNSDK {

    public static void init(Context context, boolean isOnline) {
        SdkConfig2.initEnvironment(context, isOnline);
        // Read after initEnvironment, so the flag reflects the environment just set up.
        if (SdkConfig2.getInstance().openWindowFlag == 1) {
            LogFloatManager.getInstance().init(context);
        }
    }

    public static void setGlobalOAID(String oaid) {
        SdkConfig2.getInstance().oaid = oaid;
        // Called after the OAID is stored, so the report carries the new value.
        SdkConfig2.reportGlobalData();
    }
}
