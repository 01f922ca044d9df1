/*
 * Runs AdLoadDispatcher for entries of ad_from 11 and 12, checking interstitial, rewarded and
 * cached rewarded callbacks for both values in one test each. The proxy listener logs each call as
 * its name plus its arguments, so a reward verification shows up as onRewardVerify[true]. Each
 * dispatch clears events, but BiReporter's log text is not cleared. The interstitial test can
 * therefore check report lines from both loop passes after the loop ends.
 */
package com.obvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.dispatch.AdLoadDispatcher;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptNetworkTest {
    private Activity activity;
    private DnAdNative dn;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dn = new DnAdNative(activity);
        // Keeps every report the SDK sends on the loopback interface by pointing both shared
        // config URLs there.
        SdkConfig2.getInstance().adLogUrl = "http://127.0.0.1:9/log";
        SdkConfig2.getInstance().incentiveVideoUrl = "http://127.0.0.1:9/reward";
    }

    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                // Object methods are answered by identity rather than logged; a null hashCode
                // would fail on unboxing to int.
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : "listener";
            }
            // Zero-argument calls arrive with a null array and are logged by name alone; otherwise
            // Arrays.toString appends the values, as in onRewardVerify[true].
            events.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
            return null;
        }));
    }

    private static String entry(int adFrom, String positionId) {
        // positionId is inserted as is inside the JSON string, so an empty id gives
        // "position_id":"", which the fall-through test relies on.
        return "{\"ad_from\":" + adFrom + ",\"parallel\":1,\"union_info\":{\"app_id\":\"app\",\"position_id\":\"" + positionId + "\"}}";
    }

    private void dispatch(Object listener, String... entries) throws Exception {
        events.clear();
        // This request sets no view or count, and the DnAdNative's own request is left unset.
        ObvaDexAD ad = new ObvaDexAD.Builder().setPositionid("slot").build();
        NewAdInfo info = new NewAdInfo(new JSONObject("{\"data\":[" + String.join(",", entries) + "]}"));
        ObvaDexDispatcher.dispatcher(AdLoadDispatcher.class, new Object[]{activity, ad, info, listener, "slot", dn});
        // Drains queued main-looper tasks so all callbacks of this load are logged before
        // asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialShowsThroughBothFlavours() throws Exception {
        for (int adFrom : new int[]{12, 11}) {
            dispatch(listener(ObvaDexAdNative.ObvadexInterstitialADListener.class), entry(adFrom, "int" + adFrom));
            // Both ad_from values must give the same show, exposure and close sequence.
            assertEquals(Arrays.asList("onADShow", "onADExposure", "onADClosed"), events);
        }
        String bi = BiReporter.getLogText();
        // The report log holds both loop passes, so one check covers the exads line and the
        // adclose line, each naming slot twice.
        assertTrue(bi.contains("Opt穿山甲 slot slot exads") && bi.contains("Opt广点通 slot slot adclose"));
    }

    @Test
    public void rewardVideoShownOnLoad() throws Exception {
        for (int adFrom : new int[]{11, 12}) {
            dispatch(listener(ObvaDexAdNative.RewardVideoAdListener.class), entry(adFrom, "rv" + adFrom));
            assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onRewardVerify[true]", "onAdClose"), events);
            assertEquals("slot", SdkConfig2.getInstance().rewardPositionId);
        }
    }

    @Test
    public void rewardCacheShowsLater() throws Exception {
        for (int adFrom : new int[]{11, 12}) {
            dispatch(listener(ObvaDexAdNative.RewardVideoAdCacheListener.class), entry(adFrom, "rc" + adFrom));
            assertEquals(Arrays.asList("onADLoad", "onVideoCached"), events);
            // The tag depends on the entry: 11 is cached as OptGDT, 12 as OptTT.
            assertEquals(adFrom == 11 ? "OptGDT" : "OptTT", SdkConfig2.adNativeTags.get(dn));
            events.clear();
            // Showing removes the tag, so the next loop pass starts with this DnAdNative untagged.
            dn.showCachedAd(activity);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onRewardVerify[true]", "onAdClose"), events);
            assertNull(SdkConfig2.adNativeTags.get(dn));
        }
    }

    @Test
    public void failedOptEntryHandsOverToNext() throws Exception {
        // The ad_from 11 entry has an empty position id and fails; the 12 entry then serves, as
        // the OptTT tag confirms, with no failure callback seen by the listener.
        dispatch(listener(ObvaDexAdNative.RewardVideoAdCacheListener.class), entry(11, ""), entry(12, "rc12"));
        assertEquals(Arrays.asList("onADLoad", "onVideoCached"), events);
        assertEquals("OptTT", SdkConfig2.adNativeTags.get(dn));
    }
}
