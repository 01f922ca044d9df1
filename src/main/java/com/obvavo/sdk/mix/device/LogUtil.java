/*
 * Writes every message at debug level under the fixed tag StatsSdk.
 */
package com.obvavo.sdk.mix.device;

import android.util.Log;

public class LogUtil {
    public static void log(String msg) {
        Log.d("StatsSdk", msg);
    }
}
