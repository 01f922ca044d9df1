/*
 * Exercises every ad format for entries of ad_from 3, attaching views to the activity's content
 * view where exposure depends on it. dispatch has an overload taking an ObvaDexAD.Builder, so a
 * test can set a view or count before the position id is added. It does not clear events, so each
 * test's log starts with the load callbacks. showInActivity clears the log, attaches a view,
 * drains the looper and clicks, which separates exposure and click from loading. Cached rewarded
 * and full-screen ads are tagged TT and TTFullScreen for the DnAdNative and untagged once
 * showCachedAd plays them.
 */
package com.obvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.dispatch.AdLoadDispatcher;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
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
public class TtNetworkTest {
    private Activity activity;
    /**
     * The activity's root content view; views added here are attached to the window.
     */
    private ViewGroup content;
    private DnAdNative dn;
    private final List<String> events = new ArrayList<>();
    /**
     * Argument array of the latest call for each callback name, overwritten by a repeated
     * callback.
     */
    private final Map<String, Object[]> args = new HashMap<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        dn = new DnAdNative(activity);
        SdkConfig2.getInstance().adLogUrl = "http://127.0.0.1:9/log";
        // Keeps every SDK report on the loopback interface by pointing both shared config URLs
        // there.
        SdkConfig2.getInstance().incentiveVideoUrl = "http://127.0.0.1:9/reward";
    }

    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                // Object methods are answered by identity rather than logged; a null hashCode
                // would fail on unboxing to int.
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : "listener";
            }
            events.add(m.getName());
            args.put(m.getName(), a);
            return null;
        }));
    }

    /**
     * Uses the caller's builder, so earlier setView or setAdCount calls survive and setPositionid
     * is applied on top; unlike the other network tests, events is not cleared here.
     */
    private void dispatch(Object listener, ObvaDexAD.Builder builder, String... positionIds) throws Exception {
        StringBuilder data = new StringBuilder();
        for (String id : positionIds) {
            // One ad_from 3 entry per id, comma-separated, tried in that order; an empty id
            // produces an entry that fails.
            data.append(data.length() > 0 ? "," : "").append("{\"ad_from\":3,\"parallel\":1,\"union_info\":{\"app_id\":\"tt-app\",\"position_id\":\"").append(id).append("\"}}");
        }
        ObvaDexAD ad = builder.setPositionid("slot").build();
        dn.obvaDexAD = ad;
        NewAdInfo info = new NewAdInfo(new JSONObject("{\"data\":[" + data + "]}"));
        ObvaDexDispatcher.dispatcher(AdLoadDispatcher.class, new Object[]{activity, ad, info, listener, "slot", dn});
        idle();
    }

    /**
     * Shorthand for a request with no view or count set.
     */
    private void dispatch(Object listener, String... positionIds) throws Exception {
        dispatch(listener, new ObvaDexAD.Builder(), positionIds);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clears events first, so only what attaching and clicking trigger remains.
     */
    private void showInActivity(View view) {
        events.clear();
        content.addView(view);
        // Exposure of an attached view is reported through the looper, so draining before the
        // click keeps exposure ahead of the click.
        idle();
        view.performClick();
    }

    @Test
    public void bannerGoesIntoContainerShowsAndClicks() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        // The banner container is attached to the activity before dispatch, so the banner is on
        // screen as soon as it is placed.
        content.addView(container);
        dispatch(listener(ObvaDexAdNative.ObvaDexBannerADListener.class), new ObvaDexAD.Builder().setView(container), "b1");
        container.getChildAt(0).performClick();
        // showAd and exposure follow the render within the dispatch drain; the click comes last.
        assertEquals(Arrays.asList("onRenderSuccess", "showAd", "onADExposure", "onADClicked"), events);
        // onRenderSuccess passes the same view that was placed into the container.
        assertEquals(container.getChildAt(0), args.get("onRenderSuccess")[0]);
    }

    @Test
    public void interstitialShowsOverActivityAndCloses() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvadexInterstitialADListener.class), "i1");
        assertEquals(Arrays.asList("onADShow", "onADExposure", "onADClosed"), events);
        // The interstitial leaves no view in the content after closing.
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void templateDeliversViewWithExposureAndClick() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvaDexTemplateListener.class), "t1");
        showInActivity(((List<View>) args.get("onADLoaded")[0]).get(0));
        // The load callback is gone because showInActivity cleared the log; exposure arrives only
        // after attaching.
        assertEquals(Arrays.asList("onADExposure", "onADClicked"), events);
    }

    @Test
    public void expressTemplateFillsTheCountWithTtExpressAds() throws Exception {
        // A count of 2 with one entry yields two ads, both reporting ad_from 3.
        dispatch(listener(ObvaDexAdNative.ObvaDexExpressTemplateListener.class), new ObvaDexAD.Builder().setAdCount(2), "e1");
        List<ObvaDexNativeExpressAd> ads = (List<ObvaDexNativeExpressAd>) args.get("onADLoaded")[0];
        assertEquals(2, ads.size());
        assertEquals(3, ads.get(0).getAdFrom());
        events.clear();
        ads.get(0).setExpressInteractionListener(listener(ObvaDexNativeExpressAd.ExpressAdInteractionListener.class));
        // Any callback from render is recorded but then cleared by showInActivity, which is why
        // onRenderSuccess is absent from the expected list.
        ads.get(0).render();
        idle();
        showInActivity(ads.get(0).getExpressAdView());
        assertEquals(Arrays.asList("onAdShow", "onAdClicked"), events);
    }

    @Test
    public void rewardVideoIsShownOnLoadAndRewards() throws Exception {
        dispatch(listener(ObvaDexAdNative.RewardVideoAdListener.class), "r1");
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), events);
        // The reward verification's first argument is true.
        assertEquals(true, args.get("onRewardVerify")[0]);
        assertEquals("slot", SdkConfig2.getInstance().rewardPositionId);
    }

    @Test
    public void rewardCacheIsPlayedByDnAdNative() throws Exception {
        dispatch(listener(ObvaDexAdNative.RewardVideoAdCacheListener.class), "c1");
        assertEquals(Arrays.asList("onADLoad", "onVideoCached"), events);
        assertEquals("TT", SdkConfig2.adNativeTags.get(dn));
        events.clear();
        dn.showCachedAd(activity);
        idle();
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), events);
        assertNull(SdkConfig2.adNativeTags.get(dn));
    }

    @Test
    public void drawFeedDeliversWrappedAds() throws Exception {
        dispatch(listener(ObvaDexAdNative.DrawFeedAdListener.class), new ObvaDexAD.Builder().setAdCount(2), "d1");
        assertEquals(Arrays.asList("onDrawFeedAdLoad"), events);
        assertEquals(2, ((List<?>) args.get("onDrawFeedAdLoad")[0]).size());
        // The second argument of onDrawFeedAdLoad repeats the number of ads, 2.
        assertEquals(2, args.get("onDrawFeedAdLoad")[1]);
    }

    @Test
    public void fullScreenIsPlayedByDnAdNative() throws Exception {
        dispatch(listener(ObvaDexAdNative.FullSreenVideoListener.class), "f1");
        assertEquals(Arrays.asList("onADLoad", "onVideoCached"), events);
        assertEquals("TTFullScreen", SdkConfig2.adNativeTags.get(dn));
        events.clear();
        dn.showCachedAd(activity);
        idle();
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onAdClose"), events);
        assertNull(SdkConfig2.adNativeTags.get(dn));
    }

    @Test
    public void emptyPositionFailsAndTheNextTtEntryServes() throws Exception {
        // The empty id fails and t2 serves; only onADLoaded is recorded because the view is never
        // attached.
        dispatch(listener(ObvaDexAdNative.ObvaDexTemplateListener.class), "", "t2");
        assertEquals(Arrays.asList("onADLoaded"), events);
        ViewGroup view = (ViewGroup) ((List<View>) args.get("onADLoaded")[0]).get(0);
        // The ad view's first child is a TextView whose text carries the serving position id,
        // which proves the second entry produced it.
        assertTrue(((TextView) view.getChildAt(0)).getText().toString().contains("t2"));
    }
}
