/*
 * Gives its subclasses two report overloads that only forward: one goes to AdEventHandler with a
 * fixed trailing argument, the other goes to BiReporter unchanged.
 */
package com.obvadex.reward.ks;

import android.content.Context;

import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Base of the cached reward video helpers: their event reports.
 */
public abstract class BaseAdReporter {

    public void report(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean bean, String code, String msg, String tag, String extra) {
        // Every report from a subclass carries the same constant 2 as its last argument.
        AdEventHandler.report(context, event, ad, bean, code, msg, tag, extra, 2);
    }

    /**
     * The platform name comes first here, and the event comes fourth.
     */
    public void report(String platformName, String tag, ObvaDexAD ad, String event, String msg) {
        BiReporter.report(platformName, tag, ad, event, msg);
    }
}
