/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members this project calls. */
package com.jd.ad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;

/* One ad of the template kinds (splash, banner, interstitial, info-flow template). */
public class JadExpressAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final JadNativeSlot slot;
    private final JadExpressListener listener;
    private TextView adView;

    public JadExpressAd(Context context, JadNativeSlot slot, JadExpressListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        final JadError error = JadYunSdk.check(slot.getPlacementId());
        if (error == null) {
            adView = new TextView(context);
            adView.setText("JD ad " + slot.getPlacementId());
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked();
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdLoadFailed(error);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    /* Plays the ad through: exposure, then dismissal. A null container means the ad covers the screen itself. */
    public void showAd(ViewGroup container) {
        if (container != null) {
            container.addView(adView);
        }
        // Exposure and dismissal fire together on the next main-looper turn here, with no display
        // time, unlike the real ad.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdExposure();
                listener.onAdDismissed();
            }
        });
    }

    public void destroy() {
        adView = null;
    }
}
