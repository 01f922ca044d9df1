/* Stand-in for the Baidu ad SDK (com.baidu.mobads): only the members this project calls. */
package com.baidu.mobads;

public interface BdAdListener {
    void onAdReady();

    void onAdFailed(String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
