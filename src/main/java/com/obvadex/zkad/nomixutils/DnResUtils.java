/*
 * Each getter resolves an id by name and resource type in the context's own package through
 * getIdentifier. getIdentifier returns 0 when nothing matches, so callers must check for 0.
 */
package com.obvadex.zkad.nomixutils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package.
 */
public class DnResUtils {

    public static int getLayout(String name, Context context) {
        return getResId(name, "layout", context);
    }

    public static int getId(String name, Context context) {
        return getResId(name, "id", context);
    }

    public static int getDrawable(String name, Context context) {
        return getResId(name, "drawable", context);
    }

    private static int getResId(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
