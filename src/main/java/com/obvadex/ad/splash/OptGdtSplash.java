/*
 * Adds no members, so all of its splash behaviour comes unchanged from SplashTask.
 */
package com.obvadex.ad.splash;

public class OptGdtSplash extends SplashTask {
}
