/*
 * Collects what a mediation request and its waterfall share: a JSON string of ad and device
 * parameters read from the SdkConfig2 singleton, event reports with a channel the caller chooses,
 * and one error path that reaches any listener type. The default excute, onError and onSuccess
 * only log, using the request id together with the HTTP code or the response body. notifyError
 * posts to the main handler and picks the listener's failure method by its runtime type.
 */
package com.obvadex.ad.callback;

import android.content.Context;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.dispatch.AdEventHandler;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.IEvent;

import org.json.JSONObject;

/**
 * Base of the mediation request and the waterfall dispatcher: the request's client params, its
 * event reports and the error callback of each listener kind.
 */
public abstract class AdRequestBase implements IEvent {

    @Override
    public void excute(String name, Object args) {
        AdLogger.debugLog(true, "excute " + name);
    }

    /**
     * The default only logs; msg, type and callback are unused here.
     */
    public void onError(String msg, int type, int code, Object[] callback, String requestId) {
        AdLogger.debugLog(true, "request " + requestId + " failed, http code " + code);
    }

    public void onSuccess(String data, int code, Object[] callback, String requestId) {
        AdLogger.debugLog(true, "request " + requestId + " answered: " + data);
    }

    /**
     * Returns one flat JSON object. Width, height, source type and display mode come from the
     * caller; the other values come from ad, context and SdkConfig2.
     */
    public String buildClientParams(Context context, int adWidth, int adHeight, ObvaDexAD ad, int adSourceType, int displayMode) {
        SdkConfig2 config = SdkConfig2.getInstance();
        JSONObject json = new JSONObject();
        // One try surrounds every put, so a failure keeps the keys already written and drops the
        // rest. A null ad throws on the first put, and the method then returns "{}".
        try {
            json.put("position_id", ad.getPositionid());
            json.put("app_id", ad.getAppid());
            json.put("ad_width", adWidth);
            json.put("ad_height", adHeight);
            json.put("ad_source_type", adSourceType);
            json.put("display_mode", displayMode);
            json.put("count", ad.getCount());
            json.put("package_name", context.getPackageName());
            json.put("suuid", config.suuid);
            json.put("oaid", config.oaid);
            json.put("ssaid", config.ssaid);
            json.put("model", config.model);
            json.put("brand", config.brand);
            json.put("manufacturer", config.manufacturer);
            json.put("os_version", config.sdkInt);
            json.put("language", config.language);
            json.put("network", config.networkCode);
            json.put("carrier", config.carrier);
            json.put("screen_size", config.screenSizeText);
            json.put("density", config.density);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Unlike the loader bases, the caller passes the channel in rather than having it fixed.
     */
    public void reportEvent(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean bean, String code, String msg, String requestId, String extra, int adChannel) {
        AdEventHandler.report(context, event, ad, bean, code, msg, requestId, extra, adChannel);
    }

    /**
     * A null listener, or a listener of a type not listed, matches no branch, and the posted task
     * then does nothing.
     */
    public void notifyError(final Object listener, final String msg) {
        // Posting moves the callback onto the thread of SdkConfig2's mainHandler, so this method
        // may be called from any thread. It returns before the listener runs.
        SdkConfig2.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the first matching branch runs, so a listener that implements two of these
                // interfaces hears the error once, through the earlier branch. The video-type
                // listeners also take a code and always receive 10003 with msg.
                if (listener instanceof ObvaDexAdNative.SplashADListener) {
                    ((ObvaDexAdNative.SplashADListener) listener).onNoAD(msg);
                } else if (listener instanceof ObvaDexAdNative.ObvaDexNativesListener) {
                    ((ObvaDexAdNative.ObvaDexNativesListener) listener).OnFailed(msg);
                } else if (listener instanceof ObvaDexAdNative.ObvadexInterstitialADListener) {
                    ((ObvaDexAdNative.ObvadexInterstitialADListener) listener).onAdError(msg);
                } else if (listener instanceof ObvaDexAdNative.ObvaDexBannerADListener) {
                    ((ObvaDexAdNative.ObvaDexBannerADListener) listener).onAdError(msg);
                } else if (listener instanceof ObvaDexAdNative.ObvaDexTemplateListener) {
                    ((ObvaDexAdNative.ObvaDexTemplateListener) listener).onAdError(msg);
                } else if (listener instanceof ObvaDexAdNative.ObvaDexExpressTemplateListener) {
                    ((ObvaDexAdNative.ObvaDexExpressTemplateListener) listener).onAdError(msg);
                } else if (listener instanceof ObvaDexAdNative.RewardVideoAdListener) {
                    ((ObvaDexAdNative.RewardVideoAdListener) listener).onError(10003, msg);
                } else if (listener instanceof ObvaDexAdNative.RewardVideoAdCacheListener) {
                    ((ObvaDexAdNative.RewardVideoAdCacheListener) listener).onError(10003, msg);
                } else if (listener instanceof ObvaDexAdNative.DrawFeedAdListener) {
                    ((ObvaDexAdNative.DrawFeedAdListener) listener).onError(10003, msg);
                } else if (listener instanceof ObvaDexAdNative.FullSreenVideoListener) {
                    ((ObvaDexAdNative.FullSreenVideoListener) listener).onError(10003, msg);
                }
            }
        });
    }
}
