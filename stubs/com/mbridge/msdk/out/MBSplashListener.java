/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk): only the members this project calls. */
package com.mbridge.msdk.out;

public interface MBSplashListener {
    void onLoadSuccessed();

    void onLoadFailed(String msg);

    void onShowSuccessed();

    void onAdClicked();

    void onDismiss();
}
