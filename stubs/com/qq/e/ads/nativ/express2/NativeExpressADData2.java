/* Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. */
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.util.StandIn;

/**
 * Here the ad view is only a text view, render closes the ad unprompted, and destroy is empty,
 * unlike the SDK.
 */
public class NativeExpressADData2 {
    private final TextView view;
    private AdEventListener adListener;
    private MediaEventListener mediaListener;

    NativeExpressADData2(Context context, String title) {
        view = new TextView(context);
        view.setText(title);
        view.setOnClickListener(v -> adListener.onClick());
    }

    public void setAdEventListener(AdEventListener listener) {
        adListener = listener;
    }

    public void setMediaListener(MediaEventListener listener) {
        mediaListener = listener;
    }

    /** Rendering shows the ad and plays it through: render, exposure, video, close. */
    public void render() {
        if (adListener == null) {
            return;
        }
        StandIn.post(() -> adListener.onRenderSuccess(), () -> adListener.onExposed(), () -> {
            if (mediaListener != null) {
                mediaListener.onVideoCache();
                mediaListener.onVideoStart();
                mediaListener.onVideoComplete();
            }
        }, () -> adListener.onAdClosed());
    }

    public void destroy() {
    }

    public View getAdView() {
        return view;
    }
}
