/*
 * Adapts one native express ad object from an ad SDK to the ObvaDexNativeExpressAd interface, so
 * callers drive it through render, getExpressAdView and destroy while the wrapped object does the
 * work. The two setters install SDK listeners. Each listener logs the callback, forwards it to the
 * caller's listener when that is not null, and for some events sends reports through the inherited
 * reportEvent and reportPlatformEvent. The context, ad, data bean and request id captured by the
 * constructor are shared by every report, so every event from one instance carries the same
 * request id.
 */
package com.obvadex.infotemplate;

import android.content.Context;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.callback.AdReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

/**
 * Wraps a NativeExpressADData2 behind ObvaDexNativeExpressAd. Render and video failures are
 * reported as "rade", and closing the ad destroys it.
 */
public class GdtExpressAd extends AdReporter implements ObvaDexNativeExpressAd {

    /**
     * The wrapped SDK ad. View, render and destroy calls go straight to it, and the close callback
     * also destroys it.
     */
    private NativeExpressADData2 nativeAd;
    private Context context;
    private ObvaDexAD obvaDexAd;
    /**
     * Per-slot data passed whole into reportEvent; its getExtra_info() is read at each report, so
     * it has to be non-null before any reporting callback fires.
     */
    private NewAdInfo.DataBean dataBean;
    private String requestId;

    public GdtExpressAd(Context context, NativeExpressADData2 nativeAd, ObvaDexAD obvaDexAd, NewAdInfo.DataBean dataBean, String requestId){
        this.context = context;
        this.nativeAd = nativeAd;
        this.obvaDexAd = obvaDexAd;
        this.dataBean = dataBean;
        this.requestId = requestId;
    }

    @Override
    public void destroy() {
        nativeAd.destroy();
    }

    @Override
    public int getAdFrom() {
        // Fixed source code for this adapter, differing from TtExpressAd (3) and ZkInfoTemplateAd
        // (0).
        return 5;
    }

    @Override
    public View getExpressAdView() {
        return nativeAd.getAdView();
    }

    @Override
    public int getInteractionType() {
        // Always 0 here, unlike TtExpressAd, which asks its SDK ad for the type.
        return 0;
    }

    @Override
    public void render() {
        // Render results come back through the listener installed by
        // setExpressInteractionListener, not through a return value, so that listener needs to be
        // set first to see them.
        nativeAd.render();
    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener adListener) {
        // adListener may be null: each callback checks it before forwarding, and the reports still
        // go out.
        nativeAd.setAdEventListener(new AdEventListener() {
            @Override
            public void onClick() {
                AdLogger.debug("广点通信息流模板2.0广告 onAdClicked");
                if(adListener != null){
                    adListener.onAdClicked();
                }
                // A click is reported twice: once to the general event report with the slot data
                // and extra info, and once to the platform report keyed by platform name and
                // request id.
                reportEvent(context,"ckads",obvaDexAd,dataBean,"","",requestId,dataBean.getExtra_info());
                reportPlatformEvent("广点通", requestId, obvaDexAd, "ckads", "");
            }

            @Override
            public void onExposed() {
                AdLogger.debug("广点通信息流模板2.0广告 onAdShow");
                if(adListener != null){
                    adListener.onAdShow();
                }
                reportEvent(context,"exads",obvaDexAd,dataBean,"","",requestId,dataBean.getExtra_info());
                reportPlatformEvent("广点通", requestId, obvaDexAd, "exads", "");
            }

            @Override
            public void onRenderFail() {
                AdLogger.debug("广点通信息流模板2.0广告 onRenderFail");
                if(adListener != null){
                    // The SDK callback carries no reason, so a fixed message and code 10005 are
                    // passed on; onVideoError below uses the same code.
                    adListener.onRenderFail("信息流模板渲染错误！", 10005);
                }
                // Render failure goes as "rade" to reportEvent only, with no platform report,
                // unlike click, show and close.
                reportEvent(context,"rade",obvaDexAd,dataBean,"","",requestId,dataBean.getExtra_info());
            }

            @Override
            public void onRenderSuccess() {
                AdLogger.debug("广点通信息流模板2.0广告 onRenderSuccess");
                if(adListener != null){
                    adListener.onRenderSuccess();
                }
            }

            @Override
            public void onAdClosed() {
                AdLogger.debug("广点通信息流模板2.0广告 onAdClose");
                if(adListener != null){
                    adListener.onAdClose();
                }
                // Destroyed after the caller's onAdClose has run; the reports that follow use only
                // stored fields, not nativeAd.
                nativeAd.destroy();
                reportEvent(context,"adclose",obvaDexAd,dataBean,"","",requestId,dataBean.getExtra_info());
                reportPlatformEvent("广点通", requestId, obvaDexAd, "adclose", "");
            }
        });
    }

    @Override
    public void setVideoAdListener(final ExpressVideoAdListener videoListener) {
        // Each media callback is logged and forwarded; of these, only onVideoError sends a report.
        nativeAd.setMediaListener(new MediaEventListener() {
            @Override
            public void onVideoStart() {
                AdLogger.debugLog(true, "广点通信息流模板2.0广告onVideoAdStartPlay");
                if(videoListener != null){
                    videoListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoPause() {
                AdLogger.debugLog(true, "广点通信息流模板2.0广告 onVideoAdPaused");
                if(videoListener != null){
                    videoListener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoComplete() {
                AdLogger.debugLog(true, "广点通信息流模板2.0广告 onVideoAdComplete");
                if(videoListener != null){
                    videoListener.onVideoAdComplete();
                }
            }

            @Override
            public void onVideoError() {
                AdLogger.debugLog(true, "广点通信息流模板2.0广告 onVideoError");
                if(videoListener != null){
                    videoListener.onVideoError(10005,"信息流模板视频播放发生了错误！");
                }
                // Video errors share the "rade" event name with render failures, so the report
                // name alone does not tell the two apart.
                reportEvent(context,"rade",obvaDexAd,dataBean,"","",requestId,dataBean.getExtra_info());
            }

            @Override
            public void onVideoResume() {
                AdLogger.debugLog(true, "广点通信息流模板2.0广告 onVideoAdContinuePlay");
                if(videoListener != null){
                    videoListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoCache() {
                AdLogger.debugLog(true, "广点通信息流模板2.0广告 onVideoLoad");
                if(videoListener != null){
                    videoListener.onVideoLoad();
                }
            }
        });
    }
}
