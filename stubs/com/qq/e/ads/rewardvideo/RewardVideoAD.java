/* Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

import java.util.Collections;

/**
 * Here volumeOn is ignored and showAD rewards even without a load, unlike the SDK.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = StandIn.check(posId);
        if (error != null) {
            StandIn.post(() -> listener.onError(error));
        } else {
            StandIn.post(listener::onADLoad, listener::onVideoCached);
        }
    }

    public void showAD() {
        StandIn.post(listener::onADShow, listener::onADExpose, listener::onVideoComplete,
                () -> listener.onReward(Collections.<String, Object>singletonMap("transId", posId)), listener::onADClose);
    }
}
