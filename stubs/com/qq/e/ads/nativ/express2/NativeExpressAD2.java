/* Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. */
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Here setAdSize and setVideoOption2 do nothing, and a load fills whenever both ids are set
 * instead of requesting ads.
 */
public class NativeExpressAD2 {
    private final Context context;
    private final String posId;
    private final AdLoadListener listener;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
    }

    public void setVideoOption2(VideoOption2 option) {
    }

    public void loadAd(int count) {
        AdError error = StandIn.check(posId);
        List<NativeExpressADData2> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new NativeExpressADData2(context, posId + " #" + i));
        }
        StandIn.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onLoadSuccess(list);
            }
        });
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> list);

        void onNoAD(AdError error);
    }
}
