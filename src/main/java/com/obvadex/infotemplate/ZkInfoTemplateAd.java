/*
 * Adapts a ZKInfoTemplateAd to ObvaDexNativeExpressAd, passing render, view and destroy straight
 * through and returning fixed values for source and interaction type.
 * setExpressInteractionListener installs one template listener. That listener forwards show,
 * click, close and render results to the caller, and reports show, click and close through the
 * inherited reportEvent and reportPlatformEvent. Unlike the other two adapters, the caller's
 * listener is called directly, so setExpressInteractionListener expects a non-null listener.
 */
package com.obvadex.infotemplate;

import android.content.Context;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.callback.AdReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;

/**
 * Adapter for ZKInfoTemplateAd behind ObvaDexNativeExpressAd. Video callbacks are not wired,
 * because setVideoAdListener does nothing.
 */
public class ZkInfoTemplateAd extends AdReporter implements ObvaDexNativeExpressAd {

    private ZKInfoTemplateAd zkAd;
    private Context context;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean dataBean;
    private String requestId;

    public ZkInfoTemplateAd(Context context, ZKInfoTemplateAd ad,ObvaDexAD obvaDexAd, NewAdInfo.DataBean dataBean, String requestId){
        this.context = context;
        this.zkAd = ad;
        this.obvaDexAd = obvaDexAd;
        this.dataBean = dataBean;
        this.requestId = requestId;
    }

    @Override
    public void destroy() {
        zkAd.destroy();
    }

    @Override
    public int getAdFrom() {
        // Fixed source code 0; GdtExpressAd uses 5 and TtExpressAd 3.
        return 0;
    }

    @Override
    public View getExpressAdView() {
        return zkAd.getAdView();
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void render(){
        // Logged before delegating; the outcome arrives through onRenderSuccess or onRenderFail of
        // the template listener.
        AdLogger.debugLog(true, "Acme信息流模板广告 render");
        zkAd.render();
    }


    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener adListener) {
        zkAd.setInfoTemplateListener(new ZKInfoTemplateAd.InfoTempAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The try covers the caller's callback and both reports. If any of them throws,
                // the exception is printed and swallowed, and any report after the throwing call
                // is skipped.
                try {
                    AdLogger.debug("Acme信息流模板广告 onAdShow");
                    adListener.onAdShow();
                    reportEvent(context,"exads",obvaDexAd,dataBean,"","", requestId,dataBean.getExtra_info());
                    reportPlatformEvent("直客", requestId, obvaDexAd, "exads", "");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderFail(String content, int code) {
                // The render callbacks have no try block, so an exception from the caller's
                // listener propagates out of this callback; no report is sent for a render
                // failure.
                AdLogger.debug("Acme信息流模板广告 onRenderFail:"+content);
                adListener.onRenderFail(content, code);
            }

            @Override
            public void onRenderSuccess(View view, int viewType) {
                AdLogger.debug("Acme信息流模板广告 onRenderSuccess");
                adListener.onRenderSuccess();
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onAdClick() {
                try {
                    AdLogger.debug("Acme信息流模板广告onAdClicked");
                    adListener.onAdClicked();
                    reportEvent(context,"ckads",obvaDexAd, dataBean,"","",requestId,dataBean.getExtra_info());
                    reportPlatformEvent("直客", requestId, obvaDexAd, "ckads", "");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClose() {
                try {
                    AdLogger.debug("Acme信息流模板广告 onAdClose");
                    // The close is forwarded and reported, but zkAd is not destroyed here, unlike
                    // GdtExpressAd; destroy() on this adapter is what releases it.
                    adListener.onAdClose();
                    reportEvent(context,"adclose",obvaDexAd, dataBean,"","",requestId,dataBean.getExtra_info());
                    reportPlatformEvent("直客", requestId, obvaDexAd, "adclose", "");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {

    }
}
