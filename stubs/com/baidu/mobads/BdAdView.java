/* Stand-in for the Baidu ad SDK (com.baidu.mobads): only the members this project calls. */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/* A splash or banner ad: load() fills it, show() plays it through (show, then close). */
public class BdAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final BdAdListener listener;

    public BdAdView(Context context, String placementId, BdAdListener listener) {
        super(context);
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        final boolean ready = !TextUtils.isEmpty(BdAdSdk.appId) && !TextUtils.isEmpty(placementId);
        if (ready) {
            TextView text = new TextView(getContext());
            text.setText("Baidu ad " + placementId);
            addView(text);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onAdReady();
                } else {
                    listener.onAdFailed("no app id or placement id");
                }
            }
        });
    }

    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onAdClose();
            }
        });
    }
}
