/*
 * Interstitial loaders implement excute and use these helpers to report and to pass events to the
 * app. reportEvent sends through AdEventHandler under ad channel 9, reportAdStat goes to
 * BiReporter, and each notify method calls the matching listener method.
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
 * Base of the interstitial loaders: reports and the app listener's events.
 */
public abstract class AdTask implements IEvent {

    @Override
    public abstract void excute(String name, Object args);

    /**
     * Channel 9 is fixed for every event sent through here.
     */
    public void reportEvent(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean bean, String code, String msg, String tag, String extra) {
        AdEventHandler.report(context, event, ad, bean, code, msg, tag, extra, 9);
    }

    public void reportAdStat(String platformName, String tag, ObvaDexAD ad, String event, String msg) {
        BiReporter.report(platformName, tag, ad, event, msg);
    }

    /**
     * Every notify method does nothing for a null listener, so loaders may call them whether or
     * not the app supplied one.
     */
    public void notifyShow(ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        if (listener != null) {
            listener.onADShow();
        }
    }

    public void notifyExposure(ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        if (listener != null) {
            listener.onADExposure();
        }
    }

    public void notifyClick(ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        if (listener != null) {
            listener.onADClicked();
        }
    }

    public void notifyClose(ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        if (listener != null) {
            listener.onADClosed();
        }
    }
}
