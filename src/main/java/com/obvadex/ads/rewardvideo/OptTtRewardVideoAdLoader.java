/*
 * Reuses the OptGdtRewardVideoAdLoader load-and-show flow, changing only the platform name it
 * reports.
 */
package com.obvadex.ads.rewardvideo;

/**
 * Opt头条激励视频广告类: the Opt SDK load of OptGdtRewardVideoAdLoader under its own platform name.
 */
public class OptTtRewardVideoAdLoader extends OptGdtRewardVideoAdLoader {

    @Override
    protected String platformName() {
        return "Opt头条";
    }
}
