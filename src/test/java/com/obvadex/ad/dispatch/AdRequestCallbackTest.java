/*
 * Sends template-ad loads from DnAdNative to a local MediationServer and checks the messages that
 * reach onAdError and the bodies posted to the ad-log endpoint. The server answers position p1
 * with one ad_from 1 entry and answers position down with HTTP 503, and other positions get an
 * empty data list. Listener callbacks arrive on the main looper, so await keeps idling it while
 * the server threads reply. A reply saved by one load is replayed when a later request fails.
 */
package com.obvadex.ad.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ads.util.PrefsHelper;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;
import com.obvadex.server.MediationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdRequestCallbackTest {
    // ad_from 1 has no template loader: AdLoadDispatcher answers the listener with this message.
    private static final String NO_LOADER = "AcmeSDK暂时没有此联盟渠道！";
    /**
     * The expected message when a failed request finds no saved reply, or finds only an ad_from 0
     * entry.
     */
    private static final String EMPTY = "SDK 服务器返回的数据列表数据为空!";

    private MediationServer server;
    private Activity activity;
    private final List<String> errors = new ArrayList<>();
    private final ObvaDexAdNative.ObvaDexTemplateListener listener = new ObvaDexAdNative.ObvaDexTemplateListener() {
        public void onADLoaded(List<View> views) { }
        public void onADExposure() { }
        public void onADClicked() { }
        public void onADClosed() { }
        public void onRenderFail(String msg) { }
        public void onAdError(String msg) { errors.add(msg); }
    };

    @Before
    public void setUp() throws Exception {
        server = new MediationServer("{\"p1\":{\"data\":[{\"ad_from\":1}]},\"down\":{\"http_status\":503}}");
        String base = server.start();
        // All three endpoints point at the same local server, so both ad requests and ad-log posts
        // are answered by it.
        SdkConfig2.getInstance().g1Url = base;
        SdkConfig2.getInstance().adLogUrl = base + "/adlog";
        SdkConfig2.getInstance().incentiveVideoUrl = base + "/incentive";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ObvaDexAD ad(String positionId) {
        return new ObvaDexAD.Builder().setPositionid(positionId).setAppid("app1").build();
    }

    private void load(String positionId) {
        new DnAdNative(activity).loadTemplateAd(ad(positionId), listener);
    }

    /**
     * Polls for up to 5 s, idling the main looper each round so posted callbacks run. It returns
     * at the deadline without failing, and the assertions that follow decide the test.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private boolean adLogHas(String event, String positionId) {
        // Locks the list the server fills while the test scans it. A body matches when it holds
        // both "event":"<event>" and "position_id":"<positionId>" as text.
        synchronized (server.getAdLogs()) {
            return server.getAdLogs().stream().anyMatch(b -> b.contains("\"event\":\"" + event + "\"")
                    && b.contains("\"position_id\":\"" + positionId + "\""));
        }
    }

    @Test
    public void replyWithDataReachesDispatcherAndAdLog() throws Exception {
        // The single ad_from 1 entry reaches AdLoadDispatcher, which has no template loader for it
        // and reports NO_LOADER. A radfs log line for p1 is also posted.
        load("p1");
        await(() -> !errors.isEmpty() && adLogHas("radfs", "p1"));
        assertEquals(List.of(NO_LOADER), errors);
        assertTrue(adLogHas("radfs", "p1"));
    }

    @Test
    public void httpErrorReplaysSavedReply() throws Exception {
        // The p1 load saves its reply. The 503 for down then replays that reply, so the second
        // error is again NO_LOADER.
        load("p1");
        await(() -> errors.size() == 1);
        load("down");
        await(() -> errors.size() == 2);
        assertEquals(List.of(NO_LOADER, NO_LOADER), errors);
    }

    @Test
    public void httpErrorWithNoSavedReplyOrALoneDirectEntryFails() throws Exception {
        // With nothing saved, a 503 gives EMPTY. After a saved reply whose only entry has ad_from
        // 0, the second down load also ends in EMPTY.
        load("down");
        await(() -> !errors.isEmpty());
        PrefsHelper.saveAdInfo(activity, listener, ad("p1"), "{\"data\":[{\"ad_from\":0}]}");
        load("down");
        await(() -> errors.size() == 2);
        assertEquals(List.of(EMPTY, EMPTY), errors);
    }

    @Test
    public void emptyReplyAndNoNetworkReachListener() throws Exception {
        // An unknown position gets {"data":[]}, and that body itself reaches the listener as the
        // error message.
        load("unknown");
        await(() -> !errors.isEmpty());
        assertEquals("{\"data\":[]}", errors.get(0));
        // Removing the active network makes the next load fail with the no-connection message
        // before any request is made.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        load("p1");
        await(() -> errors.size() == 2);
        assertEquals("网络无连接，请稍后重试!", errors.get(1));
    }
}
