/*
 * Abstract IEvent base that provides helpers forwarding banner ad events to a listener, to
 * ObvaDexDispatcher or to BiReporter. The forwarded call always runs on the main thread. Each
 * helper checks ThreadUtils.isMainThread(). On the main thread it calls straight through; on any
 * other thread it posts a Runnable to SdkConfig2's mainHandler, so the caller returns before the
 * call runs. Subclasses supply only excute.
 */
package com.obvadex.ad.callback;

import android.content.Context;
import android.view.View;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.ads.util.ThreadUtils;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.IEvent;

/**
 * <pre>
 *      desc   : IEvent 的基类，统一在主线程中调用回调
 * </pre>
 */

public abstract class AdCallbackDispatcher implements IEvent {

    @Override
    public abstract void excute(String name, Object args);

    /**
     * Passes every argument unchanged, plus AdEventHandler.class, to ObvaDexDispatcher.dispatcher.
     * Nothing here is null-checked, so null values reach the dispatcher as they are.
     */
    public void dispatchAdEvent(Context context, String eventCode, ObvaDexAD ad, NewAdInfo.DataBean adInfo, String code, String msg, String tag, String extra) {
        if (ThreadUtils.isMainThread()) {
            // The trailing argument is the fixed value 8. The draw-feed dispatcher passes 6 in the
            // same position.
            ObvaDexDispatcher.dispatcher(AdEventHandler.class, context, eventCode, ad, adInfo, code, msg, tag, extra, 8);
        } else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ObvaDexDispatcher.dispatcher(AdEventHandler.class, context, eventCode, ad, adInfo, code, msg, tag, extra, 8);
                }
            });
        }
    }

    /**
     * A null listener is silently ignored on both paths. The view is handed to onRenderSuccess as
     * given.
     */
    public void onBannerRendered(View view, ObvaDexAdNative.ObvaDexBannerADListener listener){
        if (ThreadUtils.isMainThread()){
            if (listener!=null)
                listener.onRenderSuccess(view);
        }else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener!=null)
                        listener.onRenderSuccess(view);
                }
            });
        }
    }

    /**
     * Like each banner helper below, this maps to exactly one listener method, here onADClicked.
     */
    public void onBannerClicked(ObvaDexAdNative.ObvaDexBannerADListener listener){
        if (ThreadUtils.isMainThread()){
            if (listener!=null)
                listener.onADClicked();
        }else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener!=null)
                        listener.onADClicked();
                }
            });
        }
    }


    /**
     * The error text reaches onAdError unchanged, and no code or logging is added.
     */
    public void onBannerError(String errorMsg, ObvaDexAdNative.ObvaDexBannerADListener listener){
        if (ThreadUtils.isMainThread()){
            if (listener!=null)
                listener.onAdError(errorMsg);
        }else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener!=null)
                        listener.onAdError(errorMsg);
                }
            });
        }
    }

    /**
     * Builds the report label by concatenation, so type "click" gives "BI上报:clickBanner". The
     * position id comes from ad.getPositionid(), so a null ad skips the report entirely rather
     * than failing.
     */
    public void reportBannerBi(String type,String key, ObvaDexAD ad, String agentId, String ecpm){
        if (ThreadUtils.isMainThread()){
            if (ad!=null)
                BiReporter.report("BI上报:"+type+"Banner",key, ad.getPositionid(),agentId,ecpm);
        }else {
            // Reporting is also moved to the main thread, so a report from a worker thread is sent
            // later, in main-queue order with the listener callbacks.
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ad!=null)
                        BiReporter.report("BI上报:"+type+"Banner",key, ad.getPositionid(),agentId,ecpm);
                }
            });
        }
    }


    public void onBannerClosed(ObvaDexAdNative.ObvaDexBannerADListener listener){
        if (ThreadUtils.isMainThread()){
            if (listener!=null)
                listener.onADClosed();
        }else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener!=null)
                        listener.onADClosed();
                }
            });
        }
    }

    /**
     * Maps to the listener's showAd method.
     */
    public void onBannerShown(ObvaDexAdNative.ObvaDexBannerADListener listener){
        if (ThreadUtils.isMainThread()){
            if (listener!=null)
                listener.showAd();
        }else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener!=null)
                        listener.showAd();
                }
            });
        }
    }

    /**
     * Maps to onADExposure, separate from onBannerShown's showAd.
     */
    public void onBannerExposed(ObvaDexAdNative.ObvaDexBannerADListener listener){
        if (ThreadUtils.isMainThread()){
            if (listener!=null)
                listener.onADExposure();
        }else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener!=null)
                        listener.onADExposure();
                }
            });
        }
    }

}
