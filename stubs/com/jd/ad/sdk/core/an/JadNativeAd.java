/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members this project calls. */
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class JadNativeAd {
    private final List<JadMaterialData> dataList;

    public JadNativeAd(List<JadMaterialData> dataList) {
        this.dataList = dataList;
    }

    public List<JadMaterialData> getDataList() {
        return dataList;
    }

    /**
     * Close views get no listener here, so nativeAdDidClose never fires, unlike the real SDK.
     */
    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews, List<View> closeViews,
                                   final JadNativeAdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.nativeAdBecomeVisible(JadNativeAd.this);
            }
        });
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.nativeAdDidClick(JadNativeAd.this, v);
                    }
                });
            }
        }
    }

    public void destroy() {
    }
}
