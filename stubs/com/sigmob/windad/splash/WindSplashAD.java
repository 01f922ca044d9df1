/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): only the members this project calls. */
package com.sigmob.windad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

/**
 * Here a load fills whenever an app id and placement id are set, with no server request, and the
 * ad view is only a text view, unlike the SDK.
 */
public class WindSplashAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String placementId;
    private final WindSplashADListener listener;
    private TextView view;

    public WindSplashAD(Activity activity, String placementId, WindSplashADListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAdOnly() {
        final boolean ok = WindAds.sharedAds().isInit() && !TextUtils.isEmpty(placementId);
        handler.post(() -> {
            if (ok) {
                view = new TextView(activity);
                view.setText("splash " + placementId);
                view.setOnClickListener(v -> listener.onSplashAdClicked());
                listener.onSplashAdSuccessLoad();
            } else {
                listener.onSplashAdFailToLoad(new WindAdError(600100, "no app id or placement id"), placementId);
            }
        });
    }

    public void showAd(final ViewGroup container) {
        container.addView(view);
        handler.post(listener::onSplashAdSuccessPresent);
        handler.postDelayed(() -> {
            container.removeView(view);
            listener.onSplashClosed();
        }, 5000);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
