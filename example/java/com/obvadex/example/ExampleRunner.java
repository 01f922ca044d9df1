/*
 * Builds and sets up ExampleActivity under Robolectric, advances the main looper while real time
 * also passes, and then stops the activity's server.
 */
package com.obvadex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Runs ExampleActivity under Robolectric, the Android host here, for a few seconds of its time.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

    @Test
    public void run() throws Exception {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // 200 rounds of 100 ms looper time give 20 s of simulated time, plus about 10 s of real
        // sleeping in total.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        activity.server.stop();
    }
}
