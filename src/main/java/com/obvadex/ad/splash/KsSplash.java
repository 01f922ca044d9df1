/*
 * Inherits the whole SplashTask load-then-show flow, adding no behaviour of its own.
 */
package com.obvadex.ad.splash;

public class KsSplash extends SplashTask {
}
