/*
 * OaidUtils.getDeviceIds must copy the OAID into ConstantParams, the SdkConfig2 singleton and
 * ObvadexAgent. The identifier helper delivers the id through a post to the main looper, so each
 * test idles it before checking. Clearing all three holders before each test keeps a value from an
 * earlier test from passing the check.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obvadex.ad.config.SdkConfig2;
import com.obvavo.sdk.agent.ObvadexAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class OaidUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        ConstantParams.oaid = "";
        SdkConfig2.getInstance().oaid = "";
        ObvadexAgent.oaId = "";
    }

    @Test
    public void oaidReachesEveryHolder() {
        OaidUtils.getDeviceIds(app);
        shadowOf(Looper.getMainLooper()).idle();
        // A non-empty value, identical in all three holders.
        assertFalse(ConstantParams.oaid.isEmpty());
        assertEquals(ConstantParams.oaid, SdkConfig2.getInstance().oaid);
        assertEquals(ConstantParams.oaid, ObvadexAgent.oaId);
    }

    @Test
    public void unsupportedDeviceLeavesTheOaidAlone() {
        // With manufacturer "unknown" the MdidSdkHelper stub returns its not-supported code and
        // never calls back, so the holders keep their empty values.
        ShadowBuild.setManufacturer("unknown");
        OaidUtils.getDeviceIds(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ConstantParams.oaid);
        assertEquals("", ObvadexAgent.oaId);
    }
}
