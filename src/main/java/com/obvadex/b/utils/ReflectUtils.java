/*
 * Reflection helpers that construct a class through a public constructor matching given parameter
 * types, test whether a class name can be loaded, and write a declared field even when it is
 * private.
 */
package com.obvadex.b.utils;

import java.lang.reflect.Field;

public class ReflectUtils {

    public static Object invokeConstructor(Class clazz, Class[] paramTypes, Object... args) throws Exception {
        // getConstructor finds only public constructors, and reflective failures propagate to the
        // caller.
        return clazz.getConstructor(paramTypes).newInstance(args);
    }

    public static boolean classIsExist(String className) {
        try {
            // forName also initializes the class, running its static initializers.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void setField(Class clazz, Object target, String name, Object value) throws Exception {
        // getDeclaredField searches only clazz itself, not its superclasses, so clazz must declare
        // the field.
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
