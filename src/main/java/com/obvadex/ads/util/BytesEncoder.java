/*
 * Encodes bytes as single-line Base64 (NO_WRAP).
 */
package com.obvadex.ads.util;

import android.util.Base64;

public class BytesEncoder {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
