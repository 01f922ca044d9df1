/* Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. */
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.status.APPStatus;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private boolean a;
    private APPStatus appStatus;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        appStatus = new APPStatus(appId);
        a = true;
        return true;
    }

    public APPStatus getAppStatus() {
        return appStatus;
    }
}
