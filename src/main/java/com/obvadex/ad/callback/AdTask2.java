/*
 * Template loaders implement excute and use these helpers. reportAdEvent sends through
 * AdEventHandler under ad channel 4, reportAdStat goes to BiReporter, and the notify methods pass
 * exposure, click, close and render failure to the app's template listener.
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
 * Base of the info-flow template loaders: reports and the app listener's events.
 */
public abstract class AdTask2 implements IEvent {

    @Override
    public abstract void excute(String name, Object args);

    /**
     * Channel 4 is fixed for every event sent here.
     */
    public void reportAdEvent(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean bean, String code, String msg, String tag, String extra) {
        AdEventHandler.report(context, event, ad, bean, code, msg, tag, extra, 4);
    }

    public void reportAdStat(String platformName, String tag, ObvaDexAD ad, String event, String msg) {
        BiReporter.report(platformName, tag, ad, event, msg);
    }

    /**
     * Each notify method skips a null listener, so callers need no null check of their own.
     */
    public void notifyAdExposed(ObvaDexAdNative.ObvaDexTemplateListener listener) {
        if (listener != null) {
            listener.onADExposure();
        }
    }

    public void notifyAdClicked(ObvaDexAdNative.ObvaDexTemplateListener listener) {
        if (listener != null) {
            listener.onADClicked();
        }
    }

    public void notifyAdClosed(ObvaDexAdNative.ObvaDexTemplateListener listener) {
        if (listener != null) {
            listener.onADClosed();
        }
    }

    /**
     * The render failure message reaches the listener unchanged, and no code is passed.
     */
    public void notifyRenderFailed(String msg, ObvaDexAdNative.ObvaDexTemplateListener listener) {
        if (listener != null) {
            listener.onRenderFail(msg);
        }
    }
}
