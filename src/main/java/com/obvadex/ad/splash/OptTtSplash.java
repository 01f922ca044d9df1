/*
 * Declares nothing of its own, so SplashTask supplies all of its behaviour as inherited.
 */
package com.obvadex.ad.splash;

public class OptTtSplash extends SplashTask {
}
