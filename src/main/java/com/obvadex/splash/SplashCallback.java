/*
 * onFail passes the failing network's number and a message; onSuccess passes only an int result.
 */
package com.obvadex.splash;

/**
 * How SplashAdLoader tells its caller that an entry loaded, or which ad_from failed.
 */
public interface SplashCallback {
    void onSuccess(int loadResult);

    void onFail(int adFrom, String msg);
}
