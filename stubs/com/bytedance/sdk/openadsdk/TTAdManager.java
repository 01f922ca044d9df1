/* Stand-in for the ByteDance CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members this project calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public String getSDKVersion() {
        // Fixed text here; the real SDK reports its version.
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
