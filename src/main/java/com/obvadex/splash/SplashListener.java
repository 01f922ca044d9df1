/*
 * Unlike SplashCallback, loadFail carries only a message, without the network's ad_from.
 */
package com.obvadex.splash;

/**
 * How a network's splash tells SplashAdLoader that it loaded or failed.
 */
public interface SplashListener {
    void onSuccess(int loadResult);

    void loadFail(String msg);
}
