/*
 * Static helpers around the GDT (com.qq.e) ad SDK: they build a splash ad through a reflected
 * constructor chosen by the SDK's reported version, warn when the integrated SDK version differs
 * from one fixed version string, and start or restart the SDK with an app id. Version lookups
 * catch Throwable so that a missing method degrades to a default instead of crashing, and log
 * output goes through AdLogger.
 */
package com.obvadex.ads.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.b.utils.ReflectUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

public class GdtSdkHelper {
    public static SplashAD createSplashAd(Activity activity, View container, String posId, SplashADListener listener, int backupImg) {
        double sdkVersion;
        try {
            // If the version string does not parse as a double, or the call throws, 4.27 is
            // assumed, which selects the Context-based constructor below.
            sdkVersion = Double.parseDouble(SDKStatus.getSDKVersion());
        } catch (Throwable e) {
            e.printStackTrace();
            sdkVersion = 4.27d;
        }
        Class[] paramsClass;
        // For example, a parsed version of 4.26 selects the constructor taking Activity, while
        // 4.27 or any higher value selects the one taking Context; the activity argument is passed
        // in either case.
        if (sdkVersion < 4.27d) {
            paramsClass = new Class[]{Activity.class, View.class, String.class, SplashADListener.class, int.class};
        } else {
            paramsClass = new Class[]{Context.class, View.class, String.class, SplashADListener.class, int.class};
        }
        SplashAD splashAD = null;
        try {
            // Returns null when the reflective construction throws, so callers must handle a null
            // ad.
            splashAD = (SplashAD) ReflectUtils.invokeConstructor(SplashAD.class, paramsClass, activity, container, posId, listener, backupImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return splashAD;
    }


    public static void checkSdkVersion() {
        // Runs only when the SDKStatus class can be found. The fallback text returned by
        // getIntegrationSdkVersion never equals the expected string, so a missing method also
        // triggers the warning.
        if (ReflectUtils.classIsExist("com.qq.e.comm.managers.status.SDKStatus")) {
            String verson = getIntegrationSdkVersion();
            if (!verson.equals("4.362.1232")) {
                AdLogger.error("DnLogMsg", "您正在使用的广点通SDK的版本不是示例匹配的广点通4.362.1232版本，" +
                        "请按照文档要求使用对应的版本进行接入，如果你准备通过我们SDK来展示广点通的广告，请换成4.362.1232的版本，反之忽略此提示即可！");
            }
        }
    }

    public static void initGdt(Context context, String appId) {
        String msg;
        // A non-null app status means the SDK was started before. An empty or matching running app
        // id returns without any work; a different id forces a reflective reset followed by a
        // second initWith.
        if (GDTADManager.getInstance().getAppStatus() != null) {
            String runningAppId = GDTADManager.getInstance().getAppStatus().getAPPID();
            AdLogger.debugLog(true, "GDT runningAppId:  " + runningAppId);
            if (TextUtils.isEmpty(runningAppId) || runningAppId.equals(appId)) {
                return;
            }
            msg = "GDT init error";
            try {
                AdLogger.debugLog(true, "GDT retry init");
                GDTADManager manager = GDTADManager.getInstance();
                // reset the manager's internal init flag so initWith runs again
                ReflectUtils.setField(GDTADManager.class, manager, "a", false);
                GDTADManager.getInstance().initWith(context, appId);
                AdLogger.debugLog(true, "GDT init success :" + GDTADManager.getInstance().getAppStatus().getAPPID());
            } catch (Throwable e) {
                // Any failure during the reset or re-init, including a null app status afterward,
                // is only logged at debug level and not rethrown.
                AdLogger.debugLog(true, msg);
            }
        } else {
            // First-time initialisation has no try/catch, so exceptions from initWith reach the
            // caller.
            GDTADManager.getInstance().initWith(context, appId);
            msg = "GDT init success";
            AdLogger.debugLog(true, msg);
        }
    }

    public static String getIntegrationSdkVersion() {
        try {
            return SDKStatus.getIntegrationSDKVersion();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Fallback text returned when SDKStatus lacks the method; callers receive this message
        // instead of a version number.
        return "没有找到对应方法，故版本为null";

    }
}
