/*
 * Subclasses implement excute. The two helpers pass their arguments through to
 * AdEventHandler.report and BiReporter.report, and reportEvent also fixes the ad channel.
 */
package com.obvadex.ad.callback;

import android.content.Context;

import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.IEvent;

/**
 * Base of the loaders that hand each ad back one by one (feed, express template, splash).
 */
public abstract class AdRenderFlow implements IEvent {

    @Override
    public abstract void excute(String name, Object args);

    /**
     * Every event sent through this helper uses ad channel 5.
     */
    public void reportEvent(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean bean, String code, String msg, String tag, String extra) {
        AdEventHandler.report(context, event, ad, bean, code, msg, tag, extra, 5);
    }

    /**
     * The arguments are forwarded in the same order, with nothing added.
     */
    public void reportUnionEvent(String platformName, String tag, ObvaDexAD ad, String event, String msg) {
        BiReporter.report(platformName, tag, ad, event, msg);
    }
}
