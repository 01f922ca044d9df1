/* Stand-in for the direct-ad SDK (com.obvadex.zkad): only the members this project calls. */
package com.obvadex.zkad.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class ZKInfoTemplateAd {
    private final TextView adView;
    private InfoTempAdInteractionListener listener;

    public interface InfoTempAdInteractionListener {
        void onAdShow();

        void onRenderFail(String msg, int code);

        void onRenderSuccess(View view, int viewType);

        void onError(String msg);

        void onAdClick();

        void onAdClose();
    }

    public ZKInfoTemplateAd(Context context, String positionId) {
        adView = new TextView(context);
        adView.setText("ZK template ad " + positionId);
        adView.setOnClickListener(v -> listener.onAdClick());
    }

    public View getAdView() {
        return adView;
    }

    public void setInfoTemplateListener(InfoTempAdInteractionListener listener) {
        this.listener = listener;
    }

    /* Renders the ad and plays it through: shown, then closed. */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRenderSuccess(adView, 0);
            listener.onAdShow();
            listener.onAdClose();
        });
    }

    public void destroy() {
    }
}
