/* Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandIn;

import java.util.Collections;
import java.util.List;

/**
 * Here every getter is fixed or built from the position id and index, binding ignores the
 * container and logo parameters, and resume and destroy do nothing, unlike the SDK.
 */
public class NativeUnifiedADData {
    private final String posId;
    private final int index;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() {
        return "GDT " + posId + " #" + index;
    }

    public String getDesc() {
        return "GDT ad " + index + " of " + posId;
    }

    public String getIconUrl() {
        return "http://127.0.0.1/gdt/" + posId + "/" + index + "/icon.png";
    }

    public String getImgUrl() {
        return "http://127.0.0.1/gdt/" + posId + "/" + index + "/img.png";
    }

    public List<String> getImgList() {
        return Collections.singletonList(getImgUrl());
    }

    public int getAdPatternType() {
        return 1;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getAppScore() {
        return 0;
    }

    public boolean isAppAd() {
        return false;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** Exposure follows the bind; a click on any click view is an ad click. */
    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onADClicked());
            }
        }
        StandIn.post(() -> listener.onADExposed());
    }

    public void resume() {
    }

    public void destroy() {
    }
}
