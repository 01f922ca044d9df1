/*
 * Wraps Android Logcat and a native print routine behind switches read from the SdkConfig2
 * singleton on every call, so a change to that config takes effect on the next log call.
 * printLogType picks the output: 1 writes to Logcat with divider lines around the message, 2 goes
 * through JNILibs.print only when nativeLogEnabled is set, and any other value prints nothing.
 * Debug output passes through tiered flag checks, error output is gated by enabledFlag alone, and
 * the warn methods ignore the config entirely.
 */
package com.obvadex.ads.util;

import android.text.TextUtils;
import android.util.Log;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.sdk.JNILibs;

public final class AdLogger {

    /**
     * Shared tag for every Logcat write except the tagged variants, and also the tag passed to the
     * native printer.
     */
    private static final String LOG_TAG = "DnLogMsg";

    //调试日志
    public static void debug(String messageBody) {
        // Three tiers are tried in order: openLogFlag == 1 needs openSdkLogFlag too, otherwise
        // openSdkLogFlag alone, otherwise enabledFlag. Because the chain is if/else-if,
        // openLogFlag == 1 with openSdkLogFlag false prints nothing even when enabledFlag is true.
        if (SdkConfig2.getInstance().openLogFlag == 1) {
            if (SdkConfig2.getInstance().openSdkLogFlag
                    && !TextUtils.isEmpty(messageBody)) {
                // Value 1 means Logcat and value 2 means native output; for example, printLogType
                // 3 falls through both checks and the message is dropped.
                if (SdkConfig2.getInstance().printLogType == 1) {
                    if (!TextUtils.isEmpty(messageBody)) {
                        Log.d(LOG_TAG, "-------------------------------");
                        Log.d(LOG_TAG, messageBody);
                        Log.d(LOG_TAG, "-------------------------------\n");
                    }
                } else if (SdkConfig2.getInstance().printLogType == 2) {
                    if (SdkConfig2.getInstance().nativeLogEnabled) {
                        try {
                            // Priority 0 is used for debug output and 2 for error output. Catching
                            // Throwable means a missing or failing native library, such as an
                            // UnsatisfiedLinkError, only prints a stack trace instead of crashing
                            // the caller.
                            JNILibs.print(0, LOG_TAG, messageBody);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (SdkConfig2.getInstance().openSdkLogFlag) {
            // Reached only when openLogFlag is not 1 and openSdkLogFlag is set.
            if (!TextUtils.isEmpty(messageBody)) {
                if (SdkConfig2.getInstance().printLogType == 1) {
                    Log.d(LOG_TAG, "-------------------------------");
                    Log.d(LOG_TAG, messageBody);
                    Log.d(LOG_TAG, "-------------------------------\n");
                } else if (SdkConfig2.getInstance().printLogType == 2) {
                    if (SdkConfig2.getInstance().nativeLogEnabled) {
                        try {
                            JNILibs.print(0, LOG_TAG, messageBody);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (SdkConfig2.getInstance().enabledFlag) {
            // Reached only when openLogFlag is not 1 and openSdkLogFlag is false.
            if (SdkConfig2.getInstance().printLogType == 1) {
                Log.d(LOG_TAG, "-------------------------------");
                Log.d(LOG_TAG, messageBody);
                Log.d(LOG_TAG, "-------------------------------\n");
            } else if (SdkConfig2.getInstance().printLogType == 2) {
                if (SdkConfig2.getInstance().nativeLogEnabled) {
                    try {
                        JNILibs.print(0, LOG_TAG, messageBody);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unlike debug, this ignores openLogFlag and openSdkLogFlag; enabledFlag alone decides, and
     * empty messages are skipped on both outputs.
     */
    public static void error(String messageBody) {
        if (SdkConfig2.getInstance().enabledFlag) {
            if (!TextUtils.isEmpty(messageBody)) {

                if (SdkConfig2.getInstance().printLogType == 1) {
                    Log.e(LOG_TAG, "-------------------------------");
                    Log.e(LOG_TAG, messageBody);
                    Log.e(LOG_TAG, "-------------------------------\n");
                } else if (SdkConfig2.getInstance().printLogType == 2) {
                    if (SdkConfig2.getInstance().nativeLogEnabled) {
                        try {
                            JNILibs.print(2, LOG_TAG, messageBody);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    /**
     * Uses the caller's tag for Logcat output; on the Logcat path an empty message is skipped.
     */
    public static void error(String TAG, String messageBody) {

        if (SdkConfig2.getInstance().enabledFlag) {
            if (SdkConfig2.getInstance().printLogType == 1) {
                if (!TextUtils.isEmpty(messageBody)) {
                    Log.e(TAG, "-------------------------------");
                    Log.e(TAG, messageBody);
                    Log.e(TAG, "-------------------------------\n");
                }

            } else if (SdkConfig2.getInstance().printLogType == 2) {
                if (SdkConfig2.getInstance().nativeLogEnabled) {
                    try {
                        JNILibs.print(2, LOG_TAG, messageBody);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unlike debug, openLogFlag == 1 prints here without consulting openSdkLogFlag or enabledFlag.
     * Any openLogFlag value other than 0 or 1 prints nothing.
     */
    public static void debugLog(boolean flag, String messageBody) {
        if (SdkConfig2.getInstance().openLogFlag == 1) {
            if (!TextUtils.isEmpty(messageBody)) {
                if (SdkConfig2.getInstance().printLogType == 1) {
                    Log.d(LOG_TAG, "-------------------------------");
                    Log.d(LOG_TAG, messageBody);
                    Log.d(LOG_TAG, "-------------------------------\n");
                } else if (SdkConfig2.getInstance().printLogType == 2) {
                    if (SdkConfig2.getInstance().nativeLogEnabled) {
                        try {
                            JNILibs.print(0, LOG_TAG, messageBody);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (SdkConfig2.getInstance().openLogFlag == 0) {
            // With openLogFlag 0, output depends only on openSdkLogFlag; enabledFlag is never
            // consulted on this path.
            if (SdkConfig2.getInstance().openSdkLogFlag
                    && !TextUtils.isEmpty(messageBody)) {
                if (!TextUtils.isEmpty(messageBody)) {
                    if (SdkConfig2.getInstance().printLogType == 1) {
                        Log.d(LOG_TAG, "-------------------------------");
                        Log.d(LOG_TAG, messageBody);
                        Log.d(LOG_TAG, "-------------------------------\n");
                    } else if (SdkConfig2.getInstance().printLogType == 2) {
                        if (SdkConfig2.getInstance().nativeLogEnabled) {
                            try {
                                JNILibs.print(0, LOG_TAG, messageBody);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Always writes to Logcat at warn level whenever the message is non-empty, regardless of any
     * SdkConfig2 switch.
     */
    public static void warnTagged(String tag, String messageBody) {
        if (!TextUtils.isEmpty(messageBody)) {
            Log.w(tag, "-------------------------------");
            Log.w(tag, messageBody);
            Log.w(tag, "-------------------------------\n");
        }
    }

    public static void warn(String messageBody) {
        if (!TextUtils.isEmpty(messageBody)) {
            Log.w(LOG_TAG, "-------------------------------");
            Log.w(LOG_TAG, messageBody);
            Log.w(LOG_TAG, "-------------------------------\n");
        }
    }

}
