/* Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandIn;

/**
 * Here destroy does nothing, unlike the SDK, which releases the ad's resources.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String title, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setContentDescription(title);
        setOnClickListener(v -> listener.onADClicked(this));
    }

    /** Rendering shows the ad and plays it through: render, exposure, close. */
    public void render() {
        StandIn.post(() -> listener.onRenderSuccess(this), () -> listener.onADExposure(this), () -> listener.onADClosed(this));
    }

    public void destroy() {
    }
}
