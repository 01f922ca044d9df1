/* Stand-in for the direct-ad SDK (com.obvadex.zkad): only the members this project calls. */
package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.NativeInformationAd;

import java.util.List;

public interface FeedAdListener {
    void onNativeLoad(List<NativeInformationAd> ads);

    void onAdExposed();

    void onAdClicked();

    void onAdError(int code, String msg);
}
