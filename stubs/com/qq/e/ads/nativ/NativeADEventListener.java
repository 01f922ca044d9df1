/* Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. */
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
