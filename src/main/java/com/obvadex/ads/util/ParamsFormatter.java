/*
 * Pretty-prints a JSON object with two-space indentation; any text that does not parse as an
 * object comes back unchanged.
 */
package com.obvadex.ads.util;

import org.json.JSONObject;

/**
 * Indents JSON text for the log; other text is returned as it is.
 */
public class ParamsFormatter {

    public static String format(String text) {
        try {
            return new JSONObject(text).toString(2);
        } catch (Throwable e) {
            return text;
        }
    }
}
