/*
 * Writes a log line through android.util.Log: level 2 logs as error, any other level as debug.
 */
package com.obvadex.ad.sdk;

import android.util.Log;

/**
 * The log print that AdLogger uses when printLogType is 2: level 0 debug, 2 error.
 */
public class JNILibs {

    public static void print(int level, String tag, String msg) {
        if (level == 2) {
            Log.e(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
}
