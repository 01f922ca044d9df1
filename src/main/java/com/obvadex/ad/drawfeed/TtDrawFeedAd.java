/*
 * Wraps one 穿山甲 express ad; each of the three ObvaDexExpressDrawFeedAd calls goes straight to the
 * wrapped ad, with no caching.
 */
package com.obvadex.ad.drawfeed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;

/**
 * One 穿山甲 draw-feed express ad behind ObvaDexExpressDrawFeedAd.
 */
public class TtDrawFeedAd implements ObvaDexExpressDrawFeedAd {

    private final TTNativeExpressAd expressAd;

    public TtDrawFeedAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    @Override
    public View getExpressAdView() {
        return expressAd.getExpressAdView();
    }

    @Override
    public void render() {
        expressAd.render();
    }

    @Override
    public void destroy() {
        expressAd.destroy();
    }
}
