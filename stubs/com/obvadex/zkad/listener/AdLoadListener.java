/* Stand-in for the direct-ad SDK (com.obvadex.zkad): only the members this project calls. */
package com.obvadex.zkad.listener;

public interface AdLoadListener<T> {
    void onAdLoad(T ad);

    void onAdError(int code, String msg);
}
