/*
 * Writes and reads values in one private SharedPreferences file, storing Integers as ints and
 * everything else as strings.
 */
package com.obvavo.sdk.mix.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics SDK's own store; the type of the default value picks the type read.
 */
public class PrefsStore {
    private static final String FILE_NAME = "stats_sdk_prefs";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any other value, including Long, Boolean or null, is stored as its String.valueOf
            // text, so null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk asynchronously but updates memory at once, so a get right after
        // sees the value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        // A non-Integer default must be a String or null, or the cast throws ClassCastException;
        // reading a key stored as an int with a String default throws as well.
        return sp.getString(key, (String) defaultValue);
    }
}
