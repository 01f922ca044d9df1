/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk): only the members this project calls. */
package com.mbridge.msdk;

import android.content.Context;
import android.text.TextUtils;

public class MBridgeSDK {
    private static final MBridgeSDK INSTANCE = new MBridgeSDK();
    private String appId;

    public static MBridgeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.appId = appId;
    }

    public boolean isInit() {
        return !TextUtils.isEmpty(appId);
    }
}
