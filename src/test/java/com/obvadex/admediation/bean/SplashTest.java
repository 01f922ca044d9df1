/*
 * Calls AdLoadDispatcher directly with a NewAdInfo built from ad_from 5 entries and checks which
 * listener callback fires and whether the container gets a view. Each entry's parallel value
 * groups it: the tests give both entries 1 or both 2. An entry with an empty position id is the
 * one that is expected to fail.
 */
package com.obvadex.admediation.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.dispatch.AdLoadDispatcher;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private String present;
    private String noAd;

    private class Listener implements ObvaDexAdNative.SplashADListener {
        @Override
        public void onADPresent() {
            present = "present";
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADDismissed() {
        }

        @Override
        public void onNoAD(String msg) {
            noAd = msg;
        }
    }

    /**
     * Differs from Listener only in also implementing SplashListener, and the first test passes it
     * for the one-by-one case.
     */
    private class OneByOneListener extends Listener implements ObvaDexAdNative.SplashListener {
    }

    /**
     * The union_info position_id is the only part that varies between a failing entry ("") and a
     * loading one.
     */
    private static String entry(String positionId, int parallel) {
        return "{\"ad_from\":5,\"parallel\":" + parallel + ",\"extra_info\":\"e\",\"union_info\":{\"app_id\":\"app1\",\"position_id\":\"" + positionId + "\"}}";
    }

    private void load(Object listener, String... entries) throws Exception {
        // Joins the entries into the data array of one reply.
        NewAdInfo info = new NewAdInfo(new JSONObject("{\"data\":[" + String.join(",", entries) + "]}"));
        SdkConfig2.getInstance().adLogUrl = "http://127.0.0.1:1/adlog";
        ObvaDexAD ad = new ObvaDexAD.Builder().setPositionid("splash-pos").setView(container).build();
        // Arguments in the order the dispatcher takes them: activity, ad, parsed info, listener,
        // slot name, native loader.
        ObvaDexDispatcher.dispatcher(AdLoadDispatcher.class, new Object[]{activity, ad, info, listener, "slot", new DnAdNative(activity)});
        // Five rounds of 4 s of looper time, 20 s in all, let posted callbacks and any timers run
        // before the asserts.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
    }

    @Test
    public void oneByOneMovesPastAFailureAndShowsTheNext() throws Exception {
        // The first entry fails, so the second must be shown, with onADPresent, a child in the
        // container and no onNoAD.
        load(new OneByOneListener(), entry("", 1), entry("gdt-splash", 1));
        assertEquals("present", present);
        assertTrue(container.getChildCount() > 0);
        assertNull(noAd);
    }

    @Test
    public void parallelGroupShowsTheEntryThatLoaded() throws Exception {
        load(new Listener(), entry("", 2), entry("gdt-splash", 2));
        assertEquals("present", present);
        assertTrue(container.getChildCount() > 0);
    }

    @Test
    public void everyGroupFailingEndsInNoAd() throws Exception {
        // Both entries fail, so onNoAD must carry a message and onADPresent must never fire.
        load(new Listener(), entry("", 1), entry("", 1));
        assertNull(present);
        assertTrue(noAd != null);
    }
}
