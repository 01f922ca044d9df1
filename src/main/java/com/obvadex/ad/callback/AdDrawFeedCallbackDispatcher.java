/*
 * Abstract IEvent base that provides helpers for draw-feed ads: event dispatch, BI reporting, and
 * the load and error callbacks. Each helper runs its call directly when already on the main
 * thread. Otherwise it posts the call to SdkConfig2's mainHandler and returns at once. Subclasses
 * implement only excute.
 */
package com.obvadex.ad.callback;

import android.content.Context;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.ads.util.ThreadUtils;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.b.start.IEvent;

import java.util.List;

/**
 * <pre>
 *      desc   : IEvent 的基类，统一在主线程中调用回调
 * </pre>
 */

public abstract class AdDrawFeedCallbackDispatcher implements IEvent {

    @Override
    public abstract void excute(String name, Object args);

    /**
     * Same forwarding as the banner dispatcher, but the trailing argument passed to
     * ObvaDexDispatcher.dispatcher is 6 instead of 8. No arguments are null-checked.
     */
    public void dispatchAdEvent(Context context, String eventCode, ObvaDexAD ad, NewAdInfo.DataBean adInfo, String code, String msg, String tag, String extra) {
        if (ThreadUtils.isMainThread()) {
            ObvaDexDispatcher.dispatcher(AdEventHandler.class, context, eventCode, ad, adInfo, code, msg, tag, extra, 6);
        } else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ObvaDexDispatcher.dispatcher(AdEventHandler.class, context, eventCode, ad, adInfo, code, msg, tag, extra, 6);
                }
            });
        }
    }

    /**
     * The label is "BI上报:" + type + "Draw流", so type "show" gives "BI上报:showDraw流". A null ad
     * skips the report, since its position id is needed.
     */
    public void reportDrawBi(String type, String key, ObvaDexAD ad, String agentId, String ecpm) {
        if (ThreadUtils.isMainThread()) {
            if (null != ad) {
                BiReporter.report("BI上报:" + type + "Draw流", key, ad.getPositionid(), agentId, ecpm);
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != ad) {
                        BiReporter.report("BI上报:" + type + "Draw流", key, ad.getPositionid(), agentId, ecpm);
                    }
                }
            });
        }
    }


    /**
     * The error code and message reach onError unchanged. A null listener makes this a no-op.
     */
    public void onDrawFeedError(int errorCode, String errorMsg, ObvaDexAdNative.DrawFeedAdListener listener) {
        if (ThreadUtils.isMainThread()) {
            if (listener != null)
                listener.onError(errorCode, errorMsg);
        } else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onError(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * The list and count are passed through as given. The count is not derived from the list size
     * here, so callers must keep the two consistent.
     */
    public void onDrawFeedLoaded(List<ObvaDexExpressDrawFeedAd> obvaDexExpressDrawFeedAdList, int count, ObvaDexAdNative.DrawFeedAdListener listener) {
        if (ThreadUtils.isMainThread()) {
            if (listener != null)
                listener.onDrawFeedAdLoad(obvaDexExpressDrawFeedAdList, count);
        } else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onDrawFeedAdLoad(obvaDexExpressDrawFeedAdList, count);
                }
            });
        }
    }

}
