/*
 * Has an empty body, so all of its splash logic is inherited from SplashTask.
 */
package com.obvadex.ad.splash;

public class ZkSplash extends SplashTask {
}
