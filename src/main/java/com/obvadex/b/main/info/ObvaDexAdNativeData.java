/*
 * Gives a self-rendered native ad the same shape whatever network supplied it. Getters expose the
 * title, description, images and video length. bindView attaches click and exposure tracking to
 * the app's views, and resume and destroy pass lifecycle calls on to the underlying ad.
 */
package com.obvadex.b.main.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * One self-rendered native ad: its material, and the views the app binds it to.
 */
public interface ObvaDexAdNativeData {
    int getAdPatternType();

    String getLogoUrl();

    String getIconUrl();

    String getImgUrl();

    int getVideoDuration();

    String getTitle();

    String getDese();

    /**
     * Each implementation returns its own fixed source number.
     */
    int getAdFrom();

    void bindImageViews(List<ImageView> imageViews, int defaultImageRes);

    /**
     * mediaView is the container an implementation may fill with its own video view.
     */
    void bindView(Context context, ViewGroup container, FrameLayout mediaView, List<View> clickViews, NativeAdListener listener);

    int getAppScore();

    List<String> getImgList();

    boolean isAPP();

    void resume();

    void destroy();
}
