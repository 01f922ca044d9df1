/*
 * Helpers that turn a throwable into text and write debug lines through AdLogger: the package name
 * once at init, and the current call stack on request.
 */
package com.obvadex.ads.util;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtils {

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // printStackTrace writes the trace and every chained cause into the StringWriter, so the
        // returned string holds the full console-style dump.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static void init(Context context) {
        AdLogger.debugLog(true, "request ids for " + context.getPackageName() + " come from UniqueIdGenerator");
    }

    public static void printCallerStack(Context context) {
        // The new Throwable is never thrown; it only captures the stack at this call, so the
        // logged trace shows who called printCallerStack.
        AdLogger.debugLog(true, "caller of " + context + ": " + Log.getStackTraceString(new Throwable()));
    }
}
