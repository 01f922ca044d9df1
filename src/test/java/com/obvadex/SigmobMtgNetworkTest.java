/*
 * Checks rewarded, cached rewarded and splash flows for entries of ad_from 18 and 19, each entry
 * carrying an app_key beside app_id and position_id. A cached ad is tagged SigMob or MTG for its
 * DnAdNative in SdkConfig2.adNativeTags. showCachedAd then plays that ad and removes the tag.
 * Splash ads are added to the request's container and are dismissed on the clock, so the splash
 * helper advances time to see the dismissal. Entries with an empty position id fail and hand over
 * to the next entry.
 */
package com.obvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.dispatch.AdLoadDispatcher;
import com.obvadex.admediation.bean.NewAdInfo;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SigmobMtgNetworkTest {
    /**
     * Complete rewarded playback order, expected from both the immediate and the cached flows.
     */
    private static final List<String> PLAYED = Arrays.asList("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose");
    private Activity activity;
    private DnAdNative dn;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dn = new DnAdNative(activity);
        container = new FrameLayout(activity);
        SdkConfig2.getInstance().adLogUrl = "http://127.0.0.1:9/log";
        SdkConfig2.getInstance().incentiveVideoUrl = "http://127.0.0.1:9/reward";
    }

    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : "listener";
            }
            events.add(m.getName());
            return null;
        }));
    }

    private static String entry(int adFrom, String positionId) {
        // Builds one entry; an empty positionId produces the failing entries used by the
        // fall-through tests.
        return "{\"ad_from\":" + adFrom + ",\"parallel\":1,\"union_info\":{\"app_id\":\"app\",\"app_key\":\"key\",\"position_id\":\"" + positionId + "\"}}";
    }

    private void dispatch(Object listener, String... entries) throws Exception {
        events.clear();
        ObvaDexAD ad = new ObvaDexAD.Builder().setPositionid("slot").setView(container).build();
        // Sets the request on whichever instance dn refers to at the time; the two-cache test
        // swaps dn between dispatches.
        dn.obvaDexAD = ad;
        NewAdInfo info = new NewAdInfo(new JSONObject("{\"data\":[" + String.join(",", entries) + "]}"));
        ObvaDexDispatcher.dispatcher(AdLoadDispatcher.class, new Object[]{activity, ad, info, listener, "slot", dn});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Loads through the cache listener and checks the tag stored for dn, then shows the ad and
     * checks the full playback and that the tag is gone.
     */
    private void cachedThenShown(int adFrom, String tag) throws Exception {
        dispatch(listener(ObvaDexAdNative.RewardVideoAdCacheListener.class), entry(adFrom, "cache" + adFrom));
        assertEquals(Arrays.asList("onADLoad", "onVideoCached"), events);
        assertEquals(tag, SdkConfig2.adNativeTags.get(dn));
        // Clears the load events so only playback callbacks are compared.
        events.clear();
        dn.showCachedAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLAYED, events);
        assertNull(SdkConfig2.adNativeTags.get(dn));
    }

    @Test
    public void sigmobRewardVideoPlaysOnLoad() throws Exception {
        dispatch(listener(ObvaDexAdNative.RewardVideoAdListener.class), entry(18, "reward18"));
        assertEquals(PLAYED, events);
        assertEquals("slot", SdkConfig2.getInstance().rewardPositionId);
    }

    @Test
    public void sigmobRewardCacheShownLater() throws Exception {
        cachedThenShown(18, "SigMob");
    }

    @Test
    public void mtgRewardVideoPlaysOnLoad() throws Exception {
        dispatch(listener(ObvaDexAdNative.RewardVideoAdListener.class), entry(19, "reward19"));
        assertEquals(PLAYED, events);
    }

    @Test
    public void mtgRewardCacheShownLater() throws Exception {
        cachedThenShown(19, "MTG");
    }

    private void splashPlays(String... entries) throws Exception {
        dispatch(listener(ObvaDexAdNative.SplashListener.class), entries);
        // Drains the looper once more; the splash must still show only onADPresent, so dismissal
        // waits on time rather than on queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onADPresent"), events);
        // The splash view is the container's first child.
        container.getChildAt(0).performClick();
        // Advances the looper clock by five seconds, which runs the delayed dismissal; the click
        // is recorded before it and the container ends up empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("onADPresent", "onADClicked", "onADDismissed"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void mtgSplashPresentsInContainer() throws Exception {
        splashPlays(entry(19, "splash19"));
    }

    @Test
    public void sigmobSplashWithoutPlacementFallsToNextEntry() throws Exception {
        // The first ad_from 18 entry has no placement and fails; the second presents the splash
        // with the same sequence as the ad_from 19 entry.
        splashPlays(entry(18, ""), entry(18, "splash18"));
    }

    @Test
    public void sigmobWithoutPlacementFallsToNextEntry() throws Exception {
        dispatch(listener(ObvaDexAdNative.RewardVideoAdCacheListener.class), entry(18, ""), entry(18, "next18"));
        // The extra drain shows that no further callback follows the two cache events.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onADLoad", "onVideoCached"), events);
        assertEquals("SigMob", SdkConfig2.adNativeTags.get(dn));
    }

    @Test
    public void twoSigmobCachesEachPlayTheirOwnAd() throws Exception {
        // Keeps the first instance; dn then points to a new DnAdNative, so the second dispatch
        // tags a different key.
        DnAdNative first = dn;
        dispatch(listener(ObvaDexAdNative.RewardVideoAdCacheListener.class), entry(18, "first18"));
        dn = new DnAdNative(activity);
        dispatch(listener(ObvaDexAdNative.RewardVideoAdCacheListener.class), entry(18, "second18"));
        events.clear();
        // Showing the first cache plays an ad and leaves the second instance's SigMob tag in
        // place, so tags are kept per DnAdNative.
        first.showCachedAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLAYED, events);
        assertEquals("SigMob", SdkConfig2.adNativeTags.get(dn));
        events.clear();
        // The second instance still plays its own cached ad afterwards.
        dn.showCachedAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLAYED, events);
    }
}
