/*
 * An empty subclass: every field and method it has is inherited from SplashTask.
 */
package com.obvadex.ad.splash;

public class SigmobSplash extends SplashTask {
}
