/*
 * Robolectric tests for three features that share the SdkConfig2 singleton: ObvaDexDispatcher
 * handing arguments to an IEvent task, settings from applyJsonConfig coming back through
 * loadPrefs, and AdLogger debug output following the log flags. RecordingTask writes what it
 * receives into the static received array, and the first test reads it back. Because the singleton
 * lives across tests, each test sets the fields it depends on before acting.
 */
package com.obvadex.ad.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.start.IEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkConfig2Test {

    /**
     * Static, because the dispatcher is given only the task's class, so the test has no instance
     * to read from.
     */
    static Object[] received;

    public static class RecordingTask implements IEvent {
        @Override
        public void excute(String name, Object args) {
            received = (Object[]) args;
        }
    }

    @Test
    public void dispatcherRunsTheTaskWithItsArguments() {
        // The dispatcher is called once with an explicit Object[] and once with plain varargs, and
        // both reach excute as an array. The boxed 8 equals the expected int through
        // Integer.equals.
        ObvaDexDispatcher.dispatcher(RecordingTask.class, new Object[]{"ctx", 3});
        assertEquals("ctx", received[0]);
        ObvaDexDispatcher.dispatcher(RecordingTask.class, "a", "b", 8);
        assertEquals(8, received[2]);
    }

    @Test
    public void appliedSettingsComeBackAfterRestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SdkConfig2 config = SdkConfig2.getInstance();
        SdkConfig2.applyJsonConfig(context, new JSONObject("{\"openLog\":1,\"openWindow\":1,\"ParallelTimeout\":1200,\"openSdkLog\":true,\"isShowPageWhenScreenLock\":false}"));
        // Every field is overwritten with a value unlike the JSON one (0 against 1, 3500 against
        // 1200, false against true), so the asserts below pass only if loadPrefs restores what
        // applyJsonConfig stored.
        config.openLogFlag = 0;
        config.openWindowFlag = 0;
        config.parallelTimeout = 3500;
        config.openSdkLogFlag = false;
        config.isShowPageWhenScreenLock = true;

        SdkConfig2.loadPrefs(context);

        assertEquals(1, config.openLogFlag);
        assertEquals(1, config.openWindowFlag);
        assertEquals(1200, config.parallelTimeout);
        assertTrue(config.openSdkLogFlag);
        assertFalse(config.isShowPageWhenScreenLock);
    }

    @Test
    public void loggerFollowsTheLogSettings() {
        SdkConfig2 config = SdkConfig2.getInstance();
        // With printLogType 1, openLogFlag 1 and enabledFlag false fixed, openSdkLogFlag is the
        // one setting changed between the quiet and the loud calls.
        config.printLogType = 1;
        config.openLogFlag = 1;
        config.openSdkLogFlag = false;
        config.enabledFlag = false;
        // Clears lines left by earlier tests, so a match can only come from this call.
        ShadowLog.clear();
        AdLogger.debug("quiet line");
        assertFalse(logged("quiet line"));

        config.openSdkLogFlag = true;
        AdLogger.debug("loud line");
        assertTrue(logged("loud line"));
    }

    private static boolean logged(String msg) {
        // Matches only DEBUG lines under the DnLogMsg tag whose text equals msg exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DnLogMsg")) {
            if (item.type == Log.DEBUG && msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
