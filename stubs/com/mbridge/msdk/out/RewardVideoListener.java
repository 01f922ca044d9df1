/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk): only the members this project calls. */
package com.mbridge.msdk.out;

public interface RewardVideoListener {
    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String msg);

    void onAdShow();

    void onVideoAdClicked();

    void onVideoComplete();

    void onAdClose(boolean rewarded);

    void onShowFail(String msg);
}
