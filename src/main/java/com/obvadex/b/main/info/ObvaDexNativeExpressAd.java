/*
 * An express ad the app drives: it registers the interaction and video listeners, calls render,
 * and places the view from getExpressAdView. destroy releases the ad, and getAdFrom gives its
 * source as a number.
 */
package com.obvadex.b.main.info;

import android.view.View;

/**
 * One express (template) ad that renders its own view.
 */
public interface ObvaDexNativeExpressAd {
    void destroy();

    int getAdFrom();

    View getExpressAdView();

    int getInteractionType();

    void render();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setVideoAdListener(ExpressVideoAdListener listener);

    interface ExpressAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        /**
         * Render failures pass the message first and the code second, the reverse order of
         * onVideoError.
         */
        void onRenderFail(String msg, int code);

        void onRenderSuccess();

        void onAdClose();
    }

    interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int code, String msg);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onClickRetry();
    }
}
