/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk): only the members this project calls. */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeSDK;

public class MBSplashHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String unitId;
    private MBSplashListener listener;

    public MBSplashHandler(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setSplashListener(MBSplashListener listener) {
        this.listener = listener;
    }

    public void loadAndShow(final ViewGroup container) {
        if (!MBridgeSDK.getInstance().isInit() || TextUtils.isEmpty(unitId)) {
            handler.post(() -> listener.onLoadFailed("no app id or unit id"));
            return;
        }
        handler.post(() -> {
            final TextView view = new TextView(activity);
            view.setText("splash " + unitId);
            view.setOnClickListener(v -> listener.onAdClicked());
            listener.onLoadSuccessed();
            container.addView(view);
            listener.onShowSuccessed();
            handler.postDelayed(() -> {
                container.removeView(view);
                listener.onDismiss();
            }, 5000);
        });
    }
}
