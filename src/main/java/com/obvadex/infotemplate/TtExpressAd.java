/*
 * Adapts one native express ad from an ad SDK to ObvaDexNativeExpressAd, passing render, view,
 * interaction type and destroy straight through. setExpressInteractionListener installs both an
 * interaction callback and a dislike callback, and a dislike selection is what this adapter treats
 * as a close. Each forwarded callback checks the caller's listener for null. Show, click and close
 * are then reported through the inherited reportEvent and reportPlatformEvent, using the request
 * id given at construction. A request id that the SDK exposes on show is kept separately in
 * csjRequestId.
 */
package com.obvadex.infotemplate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.callback.AdReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;

/**
 * Wraps a TTNativeExpressAd behind ObvaDexNativeExpressAd. It forwards SDK callbacks to the
 * caller's listeners and reports show, click and close events.
 */
public class TtExpressAd extends AdReporter implements ObvaDexNativeExpressAd {

    private TTNativeExpressAd expressAd;
    private Context context;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean dataBean;
    private String requestId;
    /**
     * Starts empty; onAdShow copies the SDK's request id into it until it holds a non-empty value.
     * In this class it is otherwise only logged.
     */
    private String csjRequestId = "";

    public TtExpressAd(Context context, TTNativeExpressAd expressAd, ObvaDexAD obvaDexAd, NewAdInfo.DataBean dataBean, String requestId){
        this.context = context;
        this.expressAd = expressAd;
        this.obvaDexAd = obvaDexAd;
        this.dataBean = dataBean;
        this.requestId = requestId;
    }

    @Override
    public void destroy() {
        expressAd.destroy();
    }

    @Override
    public int getAdFrom() {
        // Fixed source code 3, distinct from GdtExpressAd (5) and ZkInfoTemplateAd (0).
        return 3;
    }

    @Override
    public View getExpressAdView() {
        return expressAd.getExpressAdView();
    }

    @Override
    public int getInteractionType() {
        // Unlike the other two adapters, which return 0, this passes through the SDK's own value.
        return expressAd.getInteractionType();
    }

    @Override
    public void render() {
        expressAd.render();
    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener adListener) {
        // The SDK callbacks carry a view plus a type, size or message. Only onRenderFail passes
        // any of these on (its content and code); the rest are dropped.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLogger.debug("穿山甲信息流模板广告 onAdClicked");
                if(adListener != null){
                    adListener.onAdClicked();
                }
                // A click goes to both reports with the same event name and the constructor's
                // request id.
                reportEvent(context,"ckads",obvaDexAd,dataBean,"","",requestId,dataBean.getExtra_info());
                reportPlatformEvent("穿山甲", requestId, obvaDexAd, "ckads", "");
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLogger.debug("穿山甲信息流模板广告 onAdShow");
                if(adListener != null){
                    adListener.onAdShow();
                }

                // This is read on every show, but it only replaces csjRequestId while that is empty
                // or null, so a later show never overwrites the first id.
                String shownRequestId = (String) expressAd.getMediaExtraInfo().get( "request_id" );

                AdLogger.debugLog(true, "穿山甲信息流模板广告 show requestId:" + csjRequestId);
                AdLogger.debugLog(true, "穿山甲信息流模板广告 show csjRequestId:" + shownRequestId);
                // TextUtils.isEmpty treats null and "" alike, so a show that yields a null id
                // leaves the field open for a later show to fill.
                if(TextUtils.isEmpty(csjRequestId)){
                    csjRequestId = shownRequestId;
                }
                // Reports carry the constructor's requestId, not the SDK id just read.
                reportEvent(context,"exads",obvaDexAd,dataBean,"","",requestId,dataBean.getExtra_info());
                reportPlatformEvent("穿山甲", requestId, obvaDexAd, "exads", "");
            }

            @Override
            public void onRenderFail(View view, String content, int code) {
                AdLogger.debug("穿山甲信息流模板广告 onRenderFail");
                if(adListener != null){
                    // SDK content and code are forwarded unchanged, and no report is sent for a
                    // render failure, unlike GdtExpressAd.
                    adListener.onRenderFail(content, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdLogger.debug("穿山甲信息流模板广告 onRenderSuccess");
                if(adListener != null){
                    adListener.onRenderSuccess();
                }
            }
        });

       // The cast needs context to be an Activity. If it is not, the ClassCastException is caught
       // below, no dislike callback is set, and this adapter then never forwards or reports a
       // close.
       try {
           expressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
               @Override
               public void onShow() {

               }

               @Override
               public void onSelected(int position, String value, boolean enforce) {
                   // Any dislike selection counts as a close, whatever position, value or enforce
                   // flag say. onShow and onCancel are empty, so cancelling sends nothing.
                   AdLogger.debug("穿山甲信息流模板广告 onAdClosed");
                   if(adListener != null){
                       adListener.onAdClose();
                   }
                   reportEvent(context,"adclose",obvaDexAd, dataBean,"","",requestId,dataBean.getExtra_info());
                   reportPlatformEvent("穿山甲", requestId, obvaDexAd, "adclose", "");
               }

               @Override
               public void onCancel() {

               }
           });
       }catch (Throwable e){
           // A failure here is only printed, so the interaction listener set above stays in place
           // even when the dislike hook fails.
           e.printStackTrace();
       }
    }

    @Override
    public void setVideoAdListener(final ExpressVideoAdListener videoListener) {
        // These video callbacks only log and forward; none of them sends a report.
        expressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
                AdLogger.debugLog(true, "穿山甲信息流模板广告 onVideoLoad");
                if(videoListener != null){
                    videoListener.onVideoLoad();
                }
            }

            @Override
            public void onVideoError(int code, int extra) {
                AdLogger.debugLog(true, "穿山甲信息流模板广告onVideoError");
                if(videoListener != null){
                    // The SDK's code is passed on, its extra value is dropped, and the message is
                    // fixed.
                    videoListener.onVideoError(code,"信息流模板视频播放发生了错误！");
                }
            }

            @Override
            public void onVideoAdStartPlay() {
                AdLogger.debugLog(true, "穿山甲信息流模板广告 onVideoAdStartPlay");
                if(videoListener != null){
                    videoListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoAdPaused() {
                AdLogger.debugLog(true, "穿山甲信息流模板广告 onVideoAdPaused");
                if(videoListener != null){
                    videoListener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                AdLogger.debugLog(true, "穿山甲信息流模板广告 onVideoAdContinuePlay");
                if(videoListener != null){
                    videoListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdComplete() {
                AdLogger.debugLog(true, "穿山甲信息流模板广告 onVideoAdComplete");
                if(videoListener != null){
                    videoListener.onVideoAdComplete();
                }
            }

            @Override
            public void onClickRetry() {
                // Logged as a click but forwarded as onClickRetry, and not reported as "ckads".
                AdLogger.debugLog(true, "穿山甲信息流模板广告 onClick");
                if(videoListener != null){
                    videoListener.onClickRetry();
                }
            }
        });
    }
}
