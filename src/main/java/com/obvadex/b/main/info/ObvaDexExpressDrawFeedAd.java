/*
 * A draw-feed express ad that the app renders, takes a view from, and releases with destroy.
 */
package com.obvadex.b.main.info;

import android.view.View;

/**
 * One draw-feed (full-height video) express ad.
 */
public interface ObvaDexExpressDrawFeedAd {
    View getExpressAdView();

    void render();

    void destroy();
}
