/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members this project calls. */
package com.jd.ad.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.model.error.JadErrorBuilder;
import com.jd.ad.sdk.widget.JadCustomController;

public class JadYunSdk {
    private static String appId;

    public static void init(Application application, JadYunSdkConfig config) {
        appId = config.appId;
    }

    /**
     * Empty here, unlike the real SDK, which keeps the controller.
     */
    public static void setCustomController(JadCustomController customController) {
    }

    static JadError check(String placementId) {
        if (TextUtils.isEmpty(appId)) {
            return JadErrorBuilder.buildError(1, "sdk not initialised with an app id");
        }
        return TextUtils.isEmpty(placementId) ? JadErrorBuilder.buildError(2, "empty placement id") : null;
    }
}
