/*
 * Checks the floating debug window. It has two top-level windows, a CircleView button and a
 * FloatMenuView panel, and the tests see them through Robolectric's list of views added to the
 * WindowManager. The first test enables openWindow before DNSDK.init, makes a native load fail so
 * BI lines are recorded, opens the panel to read those lines, drags the button, and destroys
 * everything. The second checks that hideViews and destroy remove the panel as well as the button.
 */
package com.obvadex.ad.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.floatmenu.CircleView;
import com.obvadex.admediation.floatmenu.FloatMenuView;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.b.main.DNSDK;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.start.DnAdNative;
import com.obvadex.b.utils.DnSpUtils;
import com.obvadex.zkad.nomixutils.DnResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) shadowOf(app.getSystemService(WindowManager.class))).getViews();
    }

    /**
     * Asserts exactly one window, so each swap also proves that the other window was removed.
     */
    private View only(Class<?> type) {
        assertEquals(1, windows().size());
        View view = windows().get(0);
        assertTrue(type.isInstance(view));
        return view;
    }

    /**
     * Down time and event time are the same instant, and metaState is 0.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void windowOpensFromInitAndShowsTheRequestsBiLines() throws Exception {
        // The stored flag is written before init, because init is where the button is expected to
        // open.
        DnSpUtils.put(app, "openWindow", 1);
        DNSDK.init(app, true);
        // Requests go to a local address where the load is expected to fail, so OnFailed ends the
        // wait below.
        SdkConfig2.getInstance().g1Url = "http://127.0.0.1:1";
        SdkConfig2.getInstance().adLogUrl = "http://127.0.0.1:1/adlog";
        final String[] failed = new String[1];
        new DnAdNative(app).loadNativeAd(new ObvaDexAD.Builder().setPositionid("pos-float").build(),
                new ObvaDexAdNative.ObvaDexNativesListener() {
                    @Override
                    public void Success(List<ObvaDexAdNativeData> list) {
                    }

                    @Override
                    public void OnFailed(String msg) {
                        failed[0] = msg;
                    }
                });
        // Up to 250 rounds of 20 ms, about 5 s, idling the main looper each round.
        for (int i = 0; i < 250 && failed[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The 28-character phrase repeated 20 times gives a 560-character line, used to check
        // below that the log view does not grow wider than the panel.
        BiReporter.report("GDT", "tag", "pos-float", "rads", "a line wider than the panel ".repeat(20));

        View button = only(CircleView.class);
        // Clicking the button replaces it with the panel, so only the panel window remains.
        button.performClick();
        FloatMenuView panel = (FloatMenuView) only(FloatMenuView.class);
        TextView logText = panel.findViewById(DnResUtils.getId("dnLogTv", app));
        String text = logText.getText().toString();
        // The failed load must have left a radfe line for pos-float in the panel text. The text is
        // passed as the assert message so a failure shows it.
        assertTrue(text, text.contains("pos-float") && text.contains("radfe"));
        WindowManager.LayoutParams panelParams = (WindowManager.LayoutParams) panel.getLayoutParams();
        // The panel is measured at exactly its window size, so a log view that fits reports that
        // same width despite the long line.
        panel.measure(View.MeasureSpec.makeMeasureSpec(panelParams.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(panelParams.height, View.MeasureSpec.EXACTLY));
        assertEquals(panelParams.width, logText.getMeasuredWidth());

        // The close icon removes the panel and brings the button back.
        panel.findViewById(DnResUtils.getId("dnCloseLogIv", app)).performClick();
        button = only(CircleView.class);

        // Dragging from x 100 to x 700 and releasing leaves the button, once posted work has run,
        // at screen width minus 150 and with a height of 150.
        touch(button, MotionEvent.ACTION_DOWN, 100, 300);
        touch(button, MotionEvent.ACTION_MOVE, 700, 300);
        touch(button, MotionEvent.ACTION_UP, 700, 300);
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) only(CircleView.class).getLayoutParams();
        assertEquals(app.getResources().getDisplayMetrics().widthPixels - 150, params.x);
        assertEquals(150, params.height);

        // Destroying through LogFloatManager removes every window, not only the visible one.
        LogFloatManager.getInstance().destroy();
        assertEquals(0, windows().size());
    }

    @Test
    public void hidingOrDestroyingWithThePanelOpenLeavesNoWindow() {
        FloatWindowController controller = FloatWindowController.getInstance(app);
        controller.showButton();
        only(CircleView.class).performClick();
        only(FloatMenuView.class);
        controller.hideViews();
        assertEquals(0, windows().size());

        controller.showButton();
        only(CircleView.class).performClick();
        only(FloatMenuView.class);
        controller.destroy();
        assertEquals(0, windows().size());
    }
}
