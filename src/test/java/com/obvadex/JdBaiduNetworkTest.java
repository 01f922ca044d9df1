/*
 * Runs ad_from 15 and ad_from 1 entries through ObvaDexDispatcher and AdLoadDispatcher under
 * Robolectric and asserts the callback names each listener receives. listener builds a recording
 * proxy that appends method names to events and keeps the first argument of the latest call in
 * lastArg. dispatch clears events, builds the server JSON from entry strings, dispatches and
 * drains the main looper. The tests then read the delivered ad, view or list from lastArg and
 * check its title, text or place in the container.
 */
package com.obvadex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.dispatch.AdLoadDispatcher;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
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
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JdBaiduNetworkTest {
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();
    /**
     * Overwritten by every call that has arguments, so it holds whatever the latest such call
     * passed first.
     */
    private Object lastArg;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        SdkConfig2.getInstance().adLogUrl = "http://127.0.0.1:9/log";
    }

    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                // equals is identity and hashCode is the identity hash, so separate proxies stay
                // distinct as keys; other Object methods return "listener" and are not recorded.
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : "listener";
            }
            events.add(m.getName());
            // Calls without arguments leave lastArg unchanged.
            if (a != null) {
                lastArg = a[0];
            }
            return null;
        }));
    }

    private static String entry(int adFrom, String positionId) {
        // Builds one entry with parallel 1 and a fixed app id; e.g. entry(15, "") gives an empty
        // position id, which the failure test uses.
        return "{\"ad_from\":" + adFrom + ",\"parallel\":1,\"union_info\":{\"app_id\":\"app\",\"position_id\":\"" + positionId + "\"}}";
    }

    private void dispatch(Object listener, String... entries) throws Exception {
        events.clear();
        ObvaDexAD ad = new ObvaDexAD.Builder().setPositionid("slot").setView(container).setAdCount(1).build();
        NewAdInfo info = new NewAdInfo(new JSONObject("{\"data\":[" + String.join(",", entries) + "]}"));
        // Each dispatch gets a fresh DnAdNative, and the array order matches the one
        // AdLoadDispatcher reads.
        ObvaDexDispatcher.dispatcher(AdLoadDispatcher.class, new Object[]{activity, ad, info, listener, "slot", new DnAdNative(activity)});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(View view) {
        view.performClick();
        // Idles after the click so callbacks posted by it are recorded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jdFeedBindViewReportsExposureAndClick() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvaDexNativesListener.class), entry(15, "feed1"));
        assertEquals(Arrays.asList("Success"), events);
        // lastArg is the list handed to Success, and the unchecked cast relies on that.
        ObvaDexAdNativeData data = ((List<ObvaDexAdNativeData>) lastArg).get(0);
        // The title embeds the position id, which shows that the intended entry loaded.
        assertEquals("JD ad feed1", data.getTitle());
        View clickView = new View(activity);
        // Clearing here leaves only bindView's exposure and the click to be checked.
        events.clear();
        data.bindView(activity, container, null, Collections.singletonList(clickView), listener(NativeAdListener.class));
        shadowOf(Looper.getMainLooper()).idle();
        click(clickView);
        assertEquals(Arrays.asList("onADExposed", "onADClicked"), events);
    }

    @Test
    public void jdBannerRendersIntoContainerAndPlaysThrough() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvaDexBannerADListener.class), entry(15, "banner1"));
        View view = (View) lastArg;
        // The view passed to the last callback must be the one placed in the container.
        assertEquals(view, container.getChildAt(0));
        click(view);
        assertEquals(Arrays.asList("onRenderSuccess", "showAd", "onADExposure", "onADClosed", "onADClicked"), events);
    }

    @Test
    public void jdInterstitialShowsOnLoad() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvadexInterstitialADListener.class), entry(15, "int1"));
        // Nothing is clicked, so the sequence ends at close.
        assertEquals(Arrays.asList("onADShow", "onADExposure", "onADClosed"), events);
    }

    @Test
    public void jdTemplateDeliversItsView() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvaDexTemplateListener.class), entry(15, "tpl1"));
        assertEquals(Arrays.asList("onADLoaded", "onADExposure", "onADClosed"), events);
        // The test expects lastArg, set by the latest callback with arguments, to be the list of
        // views.
        View view = ((List<View>) lastArg).get(0);
        events.clear();
        click(view);
        assertEquals(Arrays.asList("onADClicked"), events);
    }

    @Test
    public void baiduBannerRendersAndPlaysThrough() throws Exception {
        dispatch(listener(ObvaDexAdNative.ObvaDexBannerADListener.class), entry(1, "bd1"));
        View view = (View) lastArg;
        assertEquals(view, container.getChildAt(0));
        click(view);
        assertEquals(Arrays.asList("onRenderSuccess", "showAd", "onADExposure", "onADClosed", "onADClicked"), events);
    }

    @Test
    public void jdFailureWithoutPositionIdHandsOverToNextEntry() throws Exception {
        // The empty position id makes the first entry fail and the second take over; its text
        // names banner2, and no click is logged.
        dispatch(listener(ObvaDexAdNative.ObvaDexBannerADListener.class), entry(15, ""), entry(15, "banner2"));
        assertEquals(Arrays.asList("onRenderSuccess", "showAd", "onADExposure", "onADClosed"), events);
        assertEquals("JD ad banner2", ((TextView) lastArg).getText().toString());
    }
}
