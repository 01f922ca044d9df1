/* Stand-in for the GDT ad SDK (com.qq.e): the load rule and main-looper delivery the stand-in classes share (no SDK counterpart). */
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

public class StandIn {
    public static void post(Runnable... steps) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) {
            handler.post(step);
        }
    }

    /** A load needs an initialised app id and a position id; null means the load fills. */
    public static AdError check(String posId) {
        if (GDTADManager.getInstance().getAppStatus() == null
                || TextUtils.isEmpty(GDTADManager.getInstance().getAppStatus().getAPPID()) || TextUtils.isEmpty(posId)) {
            return new AdError(5004, "no ad for position '" + posId + "'");
        }
        return null;
    }
}
