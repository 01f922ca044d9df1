/*
 * Shared mutable statics; oaid stays empty until OaidUtils' listener assigns it.
 */
package org.cocos2dx.javascript;

import android.support.annotation.Keep;

@Keep
public class ConstantParams {
    public static  String channel = "kuaishou";
    public static String oaid = "";

}
