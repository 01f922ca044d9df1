/*
 * Reuses OptInterstitialTask unchanged, except that every reportAdStat call is relabeled with the
 * fixed platform name Opt广点通 and the name passed in is ignored.
 */
package com.obvadex.interstitial.opt;

import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Opt广点通插屏广告: the Opt SDK load of OptInterstitialTask, reported under its own platform name.
 */
public class OptGdtInterstitialAdLoader extends OptInterstitialTask {

    @Override
    public void reportAdStat(String platformName, String tag, ObvaDexAD ad, String event, String msg) {
        super.reportAdStat("Opt广点通", tag, ad, event, msg);
    }
}
