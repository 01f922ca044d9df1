/*
 * Builds one space-separated line per BI event, logs it, and appends it to a shared in-memory
 * buffer that getLogText returns whole.
 */
package com.obvadex.ads.util;

import com.obvadex.b.main.info.ObvaDexAD;

/**
 * BI lines: each report goes to the log and to the text the floating log window shows.
 */
public class BiReporter {
    private static final int MAX_LENGTH = 20000;
    private static final StringBuilder logText = new StringBuilder();

    public static void report(String label, String key, String positionId, String event, String msg) {
        String line = label + " " + key + " " + positionId + " " + event + " " + msg;
        AdLogger.debugLog(true, line);
        synchronized (logText) {
            logText.append(line).append('\n');
            if (logText.length() > MAX_LENGTH) {
                // Keeps only the newest 20000 characters. At length 20050, the first 50 are
                // deleted, which can cut the oldest line partway.
                logText.delete(0, logText.length() - MAX_LENGTH);
            }
        }
    }

    public static void report(String platformName, String tag, ObvaDexAD ad, String event, String msg) {
        // A null ad gives an empty position id.
        report("BI上报:" + platformName, tag, ad == null ? "" : ad.getPositionid(), event, msg);
    }

    public static String getLogText() {
        synchronized (logText) {
            return logText.toString();
        }
    }
}
