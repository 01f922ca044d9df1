/*
 * Overrides platformName() alone; every load, error and show path, and the reported position id,
 * come from the parent unchanged.
 */
package com.obvadex.ads.platform;

/**
 * Opt头条开屏广告: OptGdtSplash under its own platform name.
 */
public class OptToutiaoSplash extends OptGdtSplash {

    @Override
    protected String platformName() {
        return "Opt头条";
    }
}
