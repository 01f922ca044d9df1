/*
 * Adds no fields or methods, so it behaves exactly as SplashTask does.
 */
package com.obvadex.ad.splash;

public class TtSplash extends SplashTask {
}
