/*
 * Calls init on the static SdkConfig2 in com.obvavo.sdk.mix.config and checks the device and
 * project fields it sets. The resolution starts with the display width followed by "*", and apiUrl
 * ends with the project parameter.
 */
package com.obvavo.sdk.mix.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsSdkConfigTest {

    @Test
    public void initCollectsTheDeviceFields() {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig2.init(app, "key1", "project1");
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertTrue(SdkConfig2.resolution, SdkConfig2.resolution.startsWith(width + "*"));
        assertEquals(app.getPackageName(), SdkConfig2.packageName);
        // After init, latitude is the string "1000".
        assertEquals("1000", SdkConfig2.latitude);
        assertTrue(SdkConfig2.apiUrl.endsWith("project=project1"));
        assertEquals("key1", SdkConfig2.projectKey);
    }
}
