/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): only the members this project calls. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashSet;
import java.util.Set;

/**
 * Here a load succeeds whenever an app id and placement id are set, and show plays to a completed
 * reward even when nothing is loaded, unlike the SDK.
 */
public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, WindRewardAdRequest request) {
        final WindRewardedVideoAdListener listener = this.listener;
        final String id = request.getPlacementId();
        final boolean ok = WindAds.sharedAds().isInit() && !TextUtils.isEmpty(id);
        handler.post(() -> {
            if (ok) {
                ready.add(id);
                listener.onVideoAdLoadSuccess(id);
            } else {
                listener.onVideoAdLoadError(new WindAdError(600100, "no app id or placement id"), id);
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        final WindRewardedVideoAdListener listener = this.listener;
        final String id = request.getPlacementId();
        ready.remove(id);
        handler.post(() -> {
            listener.onVideoAdPlayStart(id);
            listener.onVideoAdPlayEnd(id);
            listener.onVideoAdClosed(new WindRewardInfo(true), id);
        });
    }
}
