/*
 * Drives the ad dispatcher end to end under Robolectric with configuration entries of ad_from 16,
 * and checks which listener callbacks arrive for each ad format and in what order. Each test
 * builds its listener as a dynamic proxy that records method names into events and their arguments
 * into args. It then calls dispatch to run AdLoadDispatcher and drain the main looper, and asserts
 * on the recorded list. Formats that cache an ad leave a tag for the DnAdNative in the static
 * SdkConfig2.adNativeTags map; showCachedAd on that same instance plays the ad and removes the
 * tag.
 */
package com.obvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.dispatch.AdLoadDispatcher;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KsNetworkTest {
    /**
     * Callback order of a rewarded video that plays to the end, shared by the immediate and the
     * cached reward tests.
     */
    private static final List<String> PLAYED = Arrays.asList("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose");
    private Activity activity;
    private DnAdNative dn;
    private FrameLayout container;
    /**
     * Method names of every recorded callback in call order; dispatch empties it first, and tests
     * empty it again with clear before the step they want to observe.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Argument array of the latest call for each callback name; a repeated callback overwrites the
     * earlier entry.
     */
    private final Map<String, Object[]> args = new HashMap<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dn = new DnAdNative(activity);
        container = new FrameLayout(activity);
        // Points the log and reward URLs of the shared SdkConfig2 singleton at a loopback
        // endpoint, so any report the SDK sends stays on the test machine.
        SdkConfig2.getInstance().adLogUrl = "http://127.0.0.1:9/log";
        SdkConfig2.getInstance().incentiveVideoUrl = "http://127.0.0.1:9/reward";
    }

    /**
     * Returns a proxy that implements the given listener interface, logs every call into events
     * and args, and returns null.
     */
    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            // Object methods are answered by identity instead of being logged; a null from
            // hashCode would fail when unboxed to int, and logging equals would pollute the event
            // order.
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : "listener";
            }
            events.add(m.getName());
            args.put(m.getName(), a);
            return null;
        }));
    }

    private void dispatch(Object listener, int count, String... positionIds) throws Exception {
        events.clear();
        StringBuilder data = new StringBuilder();
        for (String id : positionIds) {
            // Appends one ad_from 16 entry per id, comma-separated after the first, so ids "a" and
            // "b" give {"data":[{...a...},{...b...}]}, tried in that order.
            data.append(data.length() > 0 ? "," : "").append("{\"ad_from\":16,\"parallel\":1,\"union_info\":{\"app_id\":\"ks-app\",\"position_id\":\"").append(id).append("\"}}");
        }
        ObvaDexAD ad = new ObvaDexAD.Builder().setPositionid("slot").setAdCount(count).setView(container).build();
        // Stores the request on the DnAdNative too, the same instance passed in the argument array
        // below and later used by showCachedAd.
        dn.obvaDexAD = ad;
        NewAdInfo info = new NewAdInfo(new JSONObject("{\"data\":[" + data + "]}"));
        // The dispatcher takes its arguments as an array in the order activity, request, config,
        // listener, slot name, DnAdNative.
        ObvaDexDispatcher.dispatcher(AdLoadDispatcher.class, new Object[]{activity, ad, info, listener, "slot", dn});
        // Runs every task queued on the main looper, so asynchronous callbacks are recorded before
        // the caller asserts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clear() {
        events.clear();
    }

    @Test
    public void feedAdsBindExposureAndClick() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvaDexNativesListener.class), 2, "101");
        // Success receives the ad list as its first argument; a count of 2 with a single entry
        // still yields two ads.
        List<ObvaDexAdNativeData> ads = (List<ObvaDexAdNativeData>) args.get("Success")[0];
        assertEquals(2, ads.size());
        assertEquals(16, ads.get(0).getAdFrom());
        // The title carries the entry's position id, which ties the ad to entry 101.
        assertTrue(ads.get(0).getTitle().contains("101"));
        View click = new View(activity);
        // Drops the load callbacks, so only those triggered by binding are compared below.
        clear();
        ads.get(0).bindView(activity, container, null, Arrays.asList(click), listener(NativeAdListener.class));
        // Exposure is reported through the looper after bindView, so it must run before the click
        // to keep the order exposed, then clicked.
        idle();
        click.performClick();
        assertEquals(Arrays.asList("onADExposed", "onADClicked"), events);
    }

    @Test
    public void templateDeliversViewWithExposureAndClick() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvaDexTemplateListener.class), 1, "102");
        List<View> views = (List<View>) args.get("onADLoaded")[0];
        // No clear after dispatch: load and exposure already happened while the looper drained,
        // and the click adds the last event.
        views.get(0).performClick();
        assertEquals(Arrays.asList("onADLoaded", "onADExposure", "onADClicked"), events);
    }

    @Test
    public void expressTemplateRendersShowsAndClicks() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvaDexExpressTemplateListener.class), 1, "103");
        ObvaDexNativeExpressAd ad = ((List<ObvaDexNativeExpressAd>) args.get("onADLoaded")[0]).get(0);
        assertEquals(16, ad.getAdFrom());
        clear();
        // The interaction listener is attached after clearing, so onRenderSuccess comes from
        // render and not from the load.
        ad.setExpressInteractionListener(listener(ObvaDexNativeExpressAd.ExpressAdInteractionListener.class));
        ad.render();
        idle();
        ad.getExpressAdView().performClick();
        assertEquals(Arrays.asList("onRenderSuccess", "onAdShow", "onAdClicked"), events);
    }

    @Test
    public void rewardVideoPlaysOnLoad() throws Exception {
        dispatch(listener(ObvaDexAdNative.RewardVideoAdListener.class), 1, "104");
        assertEquals(PLAYED, events);
        // Playing a rewarded video records the request's position id, "slot", in the shared
        // config.
        assertEquals("slot", SdkConfig2.getInstance().rewardPositionId);
    }

    @Test
    public void failingEntriesFallThroughToNextKsEntry() throws Exception {
        // The first two entries fail and the third serves; the listener sees only the played
        // sequence and no failure callback from the skipped entries.
        dispatch(listener(ObvaDexAdNative.RewardVideoAdListener.class), 1, "not-a-number", "0", "105");
        assertEquals(PLAYED, events);
    }

    @Test
    public void rewardCacheShowsThroughDnAdNative() throws Exception {
        dispatch(listener(ObvaDexAdNative.RewardVideoAdCacheListener.class), 1, "106");
        assertEquals(Arrays.asList("onADLoad", "onVideoCached"), events);
        // The cached ad is registered under this DnAdNative with the tag KS; showing it later
        // removes the tag.
        assertEquals("KS", SdkConfig2.adNativeTags.get(dn));
        clear();
        // Playback of a cached ad starts from the DnAdNative, and its callbacks reach the listener
        // given at load time.
        dn.showCachedAd(activity);
        idle();
        assertEquals(PLAYED, events);
        assertNull(SdkConfig2.adNativeTags.get(dn));
    }

    @Test
    public void drawFeedDeliversRequestedAds() throws Exception {
        dispatch(listener(ObvaDexAdNative.DrawFeedAdListener.class), 2, "107");
        List<ObvaDexExpressDrawFeedAd> ads = (List<ObvaDexExpressDrawFeedAd>) args.get("onDrawFeedAdLoad")[0];
        assertEquals(2, ads.size());
        assertTrue(ads.get(0).getExpressAdView() != null);
    }

    @Test
    public void fullScreenShowsThroughDnAdNative() throws Exception {
        dispatch(listener(ObvaDexAdNative.FullSreenVideoListener.class), 1, "108");
        assertEquals(Arrays.asList("onADLoad", "onVideoCached"), events);
        // A full-screen video gets its own tag and, as asserted below, plays without
        // onRewardVerify.
        assertEquals("KSFullScreen", SdkConfig2.adNativeTags.get(dn));
        clear();
        dn.showCachedAd(activity);
        idle();
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onAdClose"), events);
        assertNull(SdkConfig2.adNativeTags.get(dn));
    }

    @Test
    public void splashShowsInContainer() throws Exception {
        dispatch(listener(ObvaDexAdNative.SplashListener.class), 1, "109");
        // The splash view is added straight into the request's container.
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        // Dismissal is already recorded while the splash is still in the container, so the click
        // is logged after it.
        assertEquals(Arrays.asList("onADPresent", "onADDismissed", "onADClicked"), events);
    }
}
