/*
 * Contract for tasks run by ObvaDexDispatcher, which passes the task class's simple name and the
 * argument array as one Object.
 */
package com.obvadex.b.start;

/**
 * A task that ObvaDexDispatcher creates and runs with its argument array.
 */
public interface IEvent {
    void excute(String name, Object args);
}
