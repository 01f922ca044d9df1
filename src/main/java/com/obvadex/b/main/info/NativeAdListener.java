/*
 * Callbacks that a self-rendered native ad fires to the app on exposure and on click.
 */
package com.obvadex.b.main.info;

public interface NativeAdListener {
    void onADExposed();

    void onADClicked();
}
