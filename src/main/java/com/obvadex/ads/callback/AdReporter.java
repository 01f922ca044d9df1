/*
 * Gives subclasses two report paths. reportEvent forwards to AdEventHandler with a fixed last
 * argument of 4, where the splash classes here pass 1. reportPlatformEvent forwards its arguments
 * unchanged to BiReporter.
 */
package com.obvadex.ads.callback;

import android.content.Context;

import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Base of the wrapped express template ads: their event reports.
 */
public abstract class AdReporter {

    public void reportEvent(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean bean, String code, String msg, String tag, String extra) {
        AdEventHandler.report(context, event, ad, bean, code, msg, tag, extra, 4);
    }

    public void reportPlatformEvent(String platformName, String tag, ObvaDexAD ad, String event, String msg) {
        BiReporter.report(platformName, tag, ad, event, msg);
    }
}
