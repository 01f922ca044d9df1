/* Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "4.362";
    }

    public static String getIntegrationSDKVersion() {
        return "4.362.1232";
    }
}
