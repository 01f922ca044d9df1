/*
 * Adapts one already-loaded KsFeedAd to the ObvaDexNativeExpressAd contract used by the template
 * loaders. The view is built from the feed ad on first request and cached in adView, so render()
 * and getExpressAdView() share one instance until destroy() clears it. Setting an interaction
 * listener forwards the SDK's click and show callbacks to the caller. Each of those events is also
 * reported through the inherited AdReporter methods, tagged with the request id given at
 * construction.
 */
package com.obvadex.infotemplate;

import android.content.Context;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.callback.AdReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;

/**
 * Wraps a KsFeedAd behind ObvaDexNativeExpressAd. Its view comes rendered, so render() only
 * creates it and reports success.
 */
public class KsExpressAd extends AdReporter implements ObvaDexNativeExpressAd {

    /**
     * Source of the view and of the click and show callbacks; set once in the constructor and
     * never replaced.
     */
    private KsFeedAd feedAd;
    private Context context;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean dataBean;
    private String requestId;
    /**
     * Null until the first getExpressAdView() call and again after destroy(), so a later call asks
     * the feed ad for a new view.
     */
    private View adView;
    /**
     * Stays null until setExpressInteractionListener is called; until then render() skips the
     * success callback.
     */
    private ExpressAdInteractionListener adListener;

    public KsExpressAd(Context context, KsFeedAd feedAd, ObvaDexAD obvaDexAd, NewAdInfo.DataBean dataBean, String requestId) {
        this.context = context;
        this.feedAd = feedAd;
        this.obvaDexAd = obvaDexAd;
        this.dataBean = dataBean;
        this.requestId = requestId;
    }

    @Override
    public void destroy() {
        // Only drops the cached view reference; the KsFeedAd itself is not released here.
        adView = null;
    }

    @Override
    public int getAdFrom() {
        return 16;
    }

    @Override
    public View getExpressAdView() {
        if (adView == null) {
            adView = feedAd.getFeedView(context);
        }
        return adView;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void render() {
        // Makes sure the view exists before success is reported; with no listener set, render()
        // only builds the view.
        getExpressAdView();
        if (adListener != null) {
            adListener.onRenderSuccess();
        }
    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener adListener) {
        // Stored so render() can report success; the SDK listener below captures the parameter,
        // not this field.
        this.adListener = adListener;
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLogger.debug("快手信息流模板广告 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                // dataBean is dereferenced on every click and show, so it must be non-null for
                // these reports.
                reportEvent(context, "ckads", obvaDexAd, dataBean, "", "", requestId, dataBean.getExtra_info());
                reportPlatformEvent("快手", requestId, obvaDexAd, "ckads", "");
            }

            @Override
            public void onAdShow() {
                AdLogger.debug("快手信息流模板广告 onAdShow");
                if (adListener != null) {
                    adListener.onAdShow();
                }
                reportEvent(context, "exads", obvaDexAd, dataBean, "", "", requestId, dataBean.getExtra_info());
                reportPlatformEvent("快手", requestId, obvaDexAd, "exads", "");
            }
        });
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener videoListener) {

    }
}
