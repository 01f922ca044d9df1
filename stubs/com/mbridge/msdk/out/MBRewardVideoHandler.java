/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk): only the members this project calls. */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;

public class MBRewardVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean ok = MBridgeSDK.getInstance().isInit() && !TextUtils.isEmpty(unitId);
        handler.post(() -> {
            ready = ok;
            if (ok) {
                listener.onVideoLoadSuccess(unitId);
            } else {
                listener.onVideoLoadFail("no app id or unit id");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            handler.post(() -> listener.onShowFail("not ready"));
            return;
        }
        ready = false;
        // Reports a full watch and reward at once here; the SDK plays a video first.
        handler.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose(true);
        });
    }
}
