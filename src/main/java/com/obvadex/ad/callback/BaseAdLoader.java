/*
 * Reward video loaders implement excute. reportAdEvent sends through AdEventHandler with the ad
 * channel fixed at 2, and reportChannelEvent forwards to BiReporter. The notify methods map loader
 * events to the RewardVideoAdListener: exposure to onAdShow and click to onAdVideoBarClick, plus
 * video complete, reward verify, close and error.
 */
package com.obvadex.ad.callback;

import android.content.Context;

import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.IEvent;

/**
 * Base of the reward video loaders: reports and the app listener's events.
 */
public abstract class BaseAdLoader implements IEvent {

    @Override
    public abstract void excute(String name, Object args);

    public void reportAdEvent(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean bean, String code, String msg, String tag, String extra) {
        AdEventHandler.report(context, event, ad, bean, code, msg, tag, extra, 2);
    }

    public void reportChannelEvent(String platformName, String tag, ObvaDexAD ad, String event, String msg) {
        BiReporter.report(platformName, tag, ad, event, msg);
    }

    /**
     * All notify methods ignore a null listener, so a loader without an app listener can still
     * call them.
     */
    public void notifyExpose(ObvaDexAdNative.RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * verify is passed on as given; this method does not decide the reward itself.
     */
    public void notifyReward(boolean verify, ObvaDexAdNative.RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onRewardVerify(verify);
        }
    }

    public void notifyClick(ObvaDexAdNative.RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    public void notifyVideoComplete(ObvaDexAdNative.RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    public void notifyClose(ObvaDexAdNative.RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    /**
     * Unlike the other notify methods, this one passes on an error code that the caller chooses.
     */
    public void notifyError(int code, String msg, ObvaDexAdNative.RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }
}
