/*
 * Covers entries of ad_from 0, which carry only a position id, across the feed, banner,
 * interstitial, template, express, rewarded and cached formats. The proxy listener records method
 * names in events. It keeps the first argument of the latest call that had arguments in lastArg,
 * which tests cast to the expected list or view. A requested count larger than one entry can fill
 * is answered differently per format: a feed reports fewer ads, an express template the full
 * count. The split tests add a second entry without parallel set. They show the count shared
 * between the two entries, or, when the second yields nothing, answered with what the first gave.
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
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.b.start.DnAdNative;
import com.obvadex.zkad.ad.feedvideo.ZkFeedVideo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZkNetworkTest {
    private Activity activity;
    private DnAdNative dnAdNative;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();
    /**
     * First argument of the most recent callback that had any; a later call with arguments
     * overwrites it and calls without arguments leave it unchanged, so it must be read right after
     * the callback of interest.
     */
    private Object lastArg;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dnAdNative = new DnAdNative(activity);
        container = new FrameLayout(activity);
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
            if (a != null) {
                // Only the first argument is kept; any further arguments are ignored.
                lastArg = a[0];
            }
            return null;
        }));
    }

    private static String entry(String positionId) {
        // One ad_from 0 entry with no app_id; an empty positionId produces the failing entry used
        // below.
        return "{\"ad_from\":0,\"parallel\":1,\"union_info\":{\"position_id\":\"" + positionId + "\"}}";
    }

    private void dispatch(Object listener, int count, String... entries) throws Exception {
        events.clear();
        // Every request targets the shared container, with the count passed by the test.
        ObvaDexAD ad = new ObvaDexAD.Builder().setPositionid("slot").setView(container).setAdCount(count).build();
        NewAdInfo info = new NewAdInfo(new JSONObject("{\"data\":[" + String.join(",", entries) + "]}"));
        ObvaDexDispatcher.dispatcher(AdLoadDispatcher.class, new Object[]{activity, ad, info, listener, "slot", dnAdNative});
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedLoadsOneAdReportsTheShortfallAndBindsTheVideo() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvaDexNativesListener.class), 2, entry("feed1"));
        // Only one callback arrives: the shortfall shows in the list size, not in a separate
        // failure call.
        assertEquals(Arrays.asList("Success"), events);
        List<ObvaDexAdNativeData> ads = (List<ObvaDexAdNativeData>) lastArg;
        assertEquals(1, ads.size());
        ObvaDexAdNativeData data = ads.get(0);
        assertEquals(0, data.getAdFrom());
        // This ad reports pattern type 2, and bindView below places a video view into the media
        // container.
        assertEquals(2, data.getAdPatternType());
        FrameLayout media = new FrameLayout(activity);
        View clickView = new View(activity);
        events.clear();
        data.bindView(activity, container, media, Collections.singletonList(clickView), listener(NativeAdListener.class));
        // The video view is added during bindView itself, before the looper is drained.
        assertTrue(media.getChildAt(0) instanceof ZkFeedVideo);
        idle();
        // Exposure is reported during the drain, so it precedes the click.
        clickView.performClick();
        assertEquals(Arrays.asList("onADExposed", "onADClicked"), events);
    }

    @Test
    public void bannerRendersIntoContainerAndPlaysThrough() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvaDexBannerADListener.class), 1, entry("banner1"));
        // lastArg still holds the view passed with onRenderSuccess, the same one placed in the
        // container.
        View view = (View) lastArg;
        assertEquals(view, container.getChildAt(0));
        view.performClick();
        // The banner shows, is exposed and closes during the dispatch drain, so the later click is
        // logged after onADClosed.
        assertEquals(Arrays.asList("onRenderSuccess", "showAd", "onADExposure", "onADClosed", "onADClicked"), events);
    }

    @Test
    public void interstitialShowsOnLoad() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvadexInterstitialADListener.class), 1, entry("int1"));
        assertEquals(Arrays.asList("onADShow", "onADExposure", "onADClosed"), events);
    }

    @Test
    public void templateDeliversItsView() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvaDexTemplateListener.class), 1, entry("tpl1"));
        // The whole show cycle, including close, completes while dispatch drains; the template
        // view still reports a click afterwards.
        assertEquals(Arrays.asList("onADLoaded", "onADExposure", "onADClosed"), events);
        events.clear();
        ((List<View>) lastArg).get(0).performClick();
        assertEquals(Arrays.asList("onADClicked"), events);
    }

    @Test
    public void expressTemplateDeliversTheWholeCountAndRenders() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvaDexExpressTemplateListener.class), 2, entry("express1"));
        assertEquals(Arrays.asList("onADLoaded"), events);
        List<ObvaDexNativeExpressAd> ads = (List<ObvaDexNativeExpressAd>) lastArg;
        // Unlike the feed, the express template returns the full count of 2 from a single entry.
        assertEquals(2, ads.size());
        events.clear();
        ads.get(0).setExpressInteractionListener(listener(ObvaDexNativeExpressAd.ExpressAdInteractionListener.class));
        ads.get(0).render();
        idle();
        ads.get(0).getExpressAdView().performClick();
        // Close is recorded after render and show and before the click, as with the banner.
        assertEquals(Arrays.asList("onRenderSuccess", "onAdShow", "onAdClose", "onAdClicked"), events);
    }

    @Test
    public void rewardVideoShowsOnLoadAndRewards() throws Exception {
        dispatch(listener(ObvaDexAdNative.RewardVideoAdListener.class), 1, entry("rv1"));
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), events);
        // Playing a rewarded video records the request's position id in the shared config.
        assertEquals("slot", SdkConfig2.getInstance().rewardPositionId);
    }

    @Test
    public void rewardCacheShowsThroughDnAdNative() throws Exception {
        dispatch(listener(ObvaDexAdNative.RewardVideoAdCacheListener.class), 1, entry("cache1"));
        assertEquals(Arrays.asList("onADLoad", "onVideoCached"), events);
        // Cached under the tag ZK for this DnAdNative and untagged once showCachedAd plays it.
        assertEquals("ZK", SdkConfig2.adNativeTags.get(dnAdNative));
        events.clear();
        dnAdNative.showCachedAd(activity);
        idle();
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), events);
        assertNull(SdkConfig2.adNativeTags.get(dnAdNative));
    }

    @Test
    public void failureWithoutPositionIdHandsOverToNextEntry() throws Exception {
        // The entry without a position id fails and rv2 serves with the full playback.
        dispatch(listener(ObvaDexAdNative.RewardVideoAdListener.class), 1, entry(""), entry("rv2"));
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), events);
    }

    @Test
    public void splitWithASecondNetworkDeliversTheWholeCount() throws Exception {
        // Second entry with ad_from 5 and no parallel field.
        String gdt = "{\"ad_from\":5,\"union_info\":{\"app_id\":\"app\",\"position_id\":\"gdt1\"}}";
        dispatch(listener(ObvaDexAdNative.ObvaDexNativesListener.class), 3, entry("feed2"), gdt);
        assertEquals(Collections.singletonList("Success"), events);
        List<Integer> sources = new ArrayList<>();
        for (ObvaDexAdNativeData data : (List<ObvaDexAdNativeData>) lastArg) {
            sources.add(data.getAdFrom());
        }
        // Sources in list order: the ad_from 0 entry gives one ad and the ad_from 5 entry fills
        // the remaining two of the requested 3.
        assertEquals(Arrays.asList(0, 5, 5), sources);

        dispatch(listener(ObvaDexAdNative.ObvaDexExpressTemplateListener.class), 3, entry("express2"), gdt);
        assertEquals(Collections.singletonList("onADLoaded"), events);
        // The express request for 3 also receives 3.
        assertEquals(3, ((List<?>) lastArg).size());
    }

    @Test
    public void splitWithASecondSourceItCannotLoadStillAnswers() throws Exception {
        String tt = "{\"ad_from\":3,\"union_info\":{\"app_id\":\"app\",\"position_id\":\"tt1\"}}";
        // With an ad_from 3 entry beside the first, the listener still gets exactly one Success.
        dispatch(listener(ObvaDexAdNative.ObvaDexNativesListener.class), 3, entry("feed3"), tt);
        assertEquals(Collections.singletonList("Success"), events);
        // Only the first entry's single ad is delivered; the second adds none toward the requested
        // 3.
        assertEquals(1, ((List<?>) lastArg).size());

        String jd = "{\"ad_from\":15,\"union_info\":{\"app_id\":\"app\",\"position_id\":\"jd1\"}}";
        dispatch(listener(ObvaDexAdNative.ObvaDexExpressTemplateListener.class), 3, entry("express3"), jd);
        assertEquals(Collections.singletonList("onADLoaded"), events);
        // The same holds with ad_from 15 for the express template: one ad instead of three, still
        // in a single onADLoaded.
        assertEquals(1, ((List<?>) lastArg).size());
    }
}
