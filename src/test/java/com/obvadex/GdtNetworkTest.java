/*
 * Every listener is a recording dynamic proxy: rec appends each called method name to log and
 * keeps a List first argument in loaded. A test can therefore assert the exact callback sequence
 * and reach the delivered ads. load builds the server JSON for one or more ad_from 5 entries, runs
 * the dispatcher and drains the main looper, so queued callbacks have run before the assertions.
 * setUp points the report URLs at a loopback address, so no report leaves the machine.
 */
package com.obvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.dispatch.AdLoadDispatcher;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.b.start.DnAdNative;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Each GDT (ad_from 5) ad kind through AdLoadDispatcher against the com.qq.e stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GdtNetworkTest {
    /**
     * All proxies made in one test share this log, so listener and interaction callbacks
     * interleave in a single sequence.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Holds the last List argument seen, such as the ads passed to a success callback.
     */
    private List<?> loaded;
    private Activity activity;
    private DnAdNative dn;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dn = new DnAdNative(activity);
        container = new FrameLayout(activity);
        SdkConfig2.getInstance().adLogUrl = "http://127.0.0.1:9/log";
        SdkConfig2.getInstance().incentiveVideoUrl = "http://127.0.0.1:9/reward";
    }

    @SuppressWarnings("unchecked")
    private <T> T rec(Class<T> type) {
        // Object methods are answered without logging: equals is identity, hashCode is the
        // constant 1, and anything else returns "rec". This lets a proxy be compared or hashed
        // silently.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 1 : "rec";
            }
            log.add(m.getName());
            // a[0] is read only when there are arguments, and any List first argument replaces
            // loaded.
            if (a != null && a[0] instanceof List) {
                loaded = (List<?>) a[0];
            }
            // Returning null only suits void methods; a listener method with a primitive return
            // type would fail on unboxing.
            return null;
        });
    }

    private void idle() {
        // Runs every task queued on the paused main looper, so posted callbacks happen before the
        // next statement.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * count is the requested ad count and renderVersion goes into every union_info; each position
     * becomes one entry, in order.
     */
    private void load(Object listener, int count, int renderVersion, String... positions) throws Exception {
        StringBuilder data = new StringBuilder();
        for (String pos : positions) {
            // Entries are joined with commas, the first without one; e.g. positions "" and
            // "banner-pos" give two entries, the first with an empty position id.
            data.append(data.length() == 0 ? "" : ",").append("{\"ad_from\":5,\"parallel\":1,\"extra_info\":\"x\",\"union_info\":"
                    + "{\"app_id\":\"gdt-app\",\"position_id\":\"" + pos + "\",\"render_version\":" + renderVersion + "}}");
        }
        ObvaDexAD ad = new ObvaDexAD.Builder().setPositionid("gdt-slot").setAdCount(count).setView(container).build();
        // The argument array follows the dispatcher's order: activity, ad, parsed info, listener,
        // the string "slot", then the DnAdNative.
        new AdLoadDispatcher().excute("AdLoadDispatcher", new Object[]{activity, ad,
                new NewAdInfo(new JSONObject("{\"data\":[" + data + "]}")), listener, "slot", dn});
        idle();
    }

    @Test
    public void feedBindsExposureAndClick() throws Exception {
        load(rec(ObvaDexAdNative.ObvaDexNativesListener.class), 2, 1, "feed-pos");
        // With a count of 2, the success callback delivers two native data objects.
        assertEquals(2, loaded.size());
        ObvaDexAdNativeData data = (ObvaDexAdNativeData) loaded.get(0);
        View click = new View(activity);
        // The single view is registered as clickable, and this second proxy writes to the same
        // log.
        data.bindView(activity, new FrameLayout(activity), null, Collections.singletonList(click), rec(NativeAdListener.class));
        click.performClick();
        idle();
        assertEquals(Arrays.asList("Success", "onADClicked", "onADExposed"), log);
    }

    @Test
    public void interstitialShowsOnLoad() throws Exception {
        load(rec(ObvaDexAdNative.ObvadexInterstitialADListener.class), 1, 1, "inter-pos");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The test relies on the shown interstitial being the last child of the content view.
        content.getChildAt(content.getChildCount() - 1).performClick();
        // No idle follows the click, so only callbacks the click delivers synchronously are
        // counted.
        assertEquals(Arrays.asList("onADShow", "onADExposure", "onADClosed", "onADClicked"), log);
    }

    @Test
    public void bannerGoesIntoContainer() throws Exception {
        load(rec(ObvaDexAdNative.ObvaDexBannerADListener.class), 1, 1, "banner-pos");
        // The banner is expected to be the container's first child.
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("onRenderSuccess", "showAd", "onADExposure", "onADClosed", "onADClicked"), log);
    }

    @Test
    public void failedEntryHandsOverToNext() throws Exception {
        // The first entry has an empty position id and must fail, so only the second entry's
        // banner reaches the container; nothing is clicked, so no onADClicked is logged and there
        // is exactly one child.
        load(rec(ObvaDexAdNative.ObvaDexBannerADListener.class), 1, 1, "", "banner-pos");
        assertEquals(Arrays.asList("onRenderSuccess", "showAd", "onADExposure", "onADClosed"), log);
        assertEquals(1, container.getChildCount());
    }

    private void template(int renderVersion) throws Exception {
        // Both render versions must yield the same sequence, with the delivered view clicked
        // directly.
        load(rec(ObvaDexAdNative.ObvaDexTemplateListener.class), 1, renderVersion, "tpl-pos");
        ((View) loaded.get(0)).performClick();
        assertEquals(Arrays.asList("onADLoaded", "onADExposure", "onADClosed", "onADClicked"), log);
    }

    @Test
    public void template2() throws Exception {
        template(1);
    }

    @Test
    public void template1() throws Exception {
        template(0);
    }

    @Test
    public void expressTemplateRendersEachAd() throws Exception {
        load(rec(ObvaDexAdNative.ObvaDexExpressTemplateListener.class), 2, 1, "express-pos");
        assertEquals(2, loaded.size());
        ObvaDexNativeExpressAd ad = (ObvaDexNativeExpressAd) loaded.get(1);
        // The interaction listener is set before render, so render's callbacks reach the log.
        ad.setExpressInteractionListener(rec(ObvaDexNativeExpressAd.ExpressAdInteractionListener.class));
        ad.render();
        idle();
        ad.getExpressAdView().performClick();
        assertEquals(Arrays.asList("onADLoaded", "onRenderSuccess", "onAdShow", "onAdClose", "onAdClicked"), log);
    }

    @Test
    public void rewardVideoPlaysOnLoad() throws Exception {
        load(rec(ObvaDexAdNative.RewardVideoAdListener.class), 1, 1, "reward-pos");
        // The reward video plays right after loading, so the whole sequence through close is
        // logged without any further call.
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), log);
    }

    @Test
    public void rewardCacheShowsThroughDnAdNative() throws Exception {
        load(rec(ObvaDexAdNative.RewardVideoAdCacheListener.class), 1, 1, "cache-pos");
        // Loading tags the DnAdNative in SdkConfig2.adNativeTags, and the tag must be gone once
        // the cached ad is shown.
        assertEquals("GDT", SdkConfig2.adNativeTags.get(dn));
        dn.showCachedAd(activity);
        idle();
        assertNull(SdkConfig2.adNativeTags.get(dn));
        assertEquals(Arrays.asList("onADLoad", "onVideoCached", "onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), log);
    }
}
