/* Stand-in for the Baidu ad SDK (com.baidu.mobads): only the members this project calls. */
package com.baidu.mobads;

import android.content.Context;

public class BdAdSdk {
    static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
