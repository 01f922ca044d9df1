/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members this project calls. */
package com.jd.ad.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;

import java.util.Collections;

public class JadAdNative {
    private static final JadAdNative INSTANCE = new JadAdNative();

    public static JadAdNative getInstance() {
        return INSTANCE;
    }

    /**
     * Fills from a local placeholder without a network request, unlike the real SDK.
     */
    public void loadFeedAd(Activity activity, final JadNativeSlot slot, final JadNativeAdCallback callback) {
        final JadError error = JadYunSdk.check(slot.getPlacementId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.nativeAdDidFail(null, error);
                } else {
                    callback.nativeAdDidLoad(new JadNativeAd(Collections.singletonList(new JadMaterialData(slot.getPlacementId()))));
                }
            }
        });
    }
}
