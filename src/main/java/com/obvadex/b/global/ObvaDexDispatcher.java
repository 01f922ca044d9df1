/*
 * Builds an IEvent task from its class by reflection and runs it with the class's simple name and
 * the varargs array. A class that cannot be created comes out as IllegalStateException.
 */
package com.obvadex.b.global;

import com.obvadex.b.start.IEvent;

/**
 * Creates a task class through its no-arg constructor and runs it with the argument array.
 */
public class ObvaDexDispatcher {

    public static void dispatcher(Class taskClass, Object... args) {
        try {
            // The class needs an accessible no-arg constructor and must implement IEvent; a failed
            // cast is not caught here.
            IEvent event = (IEvent) taskClass.getDeclaredConstructor().newInstance();
            // The whole array goes as one Object, which implementations cast back to Object[].
            event.excute(taskClass.getSimpleName(), args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + taskClass, e);
        }
    }
}
