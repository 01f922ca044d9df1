/*
 * oaId starts empty and holds whatever setOaId last stored, null included.
 */
package com.obvavo.sdk.agent;

/**
 * The statistics agent's entry: keeps the device's OAID for the statistics reports.
 */
public class ObvadexAgent {
    public static String oaId = "";

    public static void setOaId(String oaid) {
        oaId = oaid;
    }
}
