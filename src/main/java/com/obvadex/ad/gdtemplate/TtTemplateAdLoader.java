/*
 * Loads one 穿山甲 express template ad for the entry at a given index of the mediation list, renders
 * it, and passes its life cycle to the app's template listener. excute stores its arguments in
 * fields because the SDK answers later through anonymous listeners that read them. The app
 * receives the ad only at onRenderSuccess. A load error or an exception during setup goes to
 * onErrorTemplate with the list and index, so the waterfall can try another entry. Every stage is
 * also reported through reportAdEvent and reportAdStat under short event codes, such as radac for
 * the request and rade for a failure.
 */
package com.obvadex.ad.gdtemplate;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.ad.callback.AdTask2;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.ads.util.TtSdkHelper;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲信息流模板广告: loads one express ad for a single entry of the mediation list.
 */
public class TtTemplateAdLoader extends AdTask2 {

    /**
     * excute writes these fields and the SDK callbacks read them, so calling excute again on the
     * same instance changes what the callbacks of an earlier, still pending load will see.
     */
    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adList;
    private int adIndex = 0;
    private NewAdInfo.DataBean adData;
    private DnAdTransferCallBack transferCallBack;
    private ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    private TTNativeExpressAd expressAd;
    private String extraInfo;
    private String requestId;

    @Override
    public void excute(String name, Object args) {
        try {
            AdLogger.debug("执行穿山甲信息流模板广告:" + System.currentTimeMillis());
            // Argument layout: 0 Activity, 1 ObvaDexAD, 2 entry list, 3 transfer callback, 4
            // index, 5 template listener, 6 request id. A cast that does not match throws and ends
            // in the catch below.
            Object[] params = (Object[]) args;
            requestId = (String) params[6];
            adIndex = (int) params[4];
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            transferCallBack = (DnAdTransferCallBack) params[3];
            templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) params[5];
            // An index outside the list throws here, and the catch handles it as a setup failure.
            adData = adList.get(adIndex);
            extraInfo = adData.getExtra_info();
            // The SDK is initialised only when SdkConfig2 reports that it is not yet, using this
            // entry's app id.
            if (!SdkConfig2.getInstance().ttInitialized) {
                TtSdkHelper.init(activity, adData.getUnionInfo().getAppId(), false);
            }
            // One ad per request, sized to the express view width and height carried by ObvaDexAD;
            // onNativeExpressAdLoad uses only the first ad returned.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adData.getUnionInfo().getPositionId())
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(obvaDexAd.getExpressViewWidth(), obvaDexAd.getExpressViewHeight())
                    .build();
            // The listener runs later, so the radac reports after this call record that the
            // request was sent, not its outcome.
            TtSdkHelper.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.debug("穿山甲信息流模板广告 onError: " + message);
                    // Exceptions thrown by the waterfall callback are only printed, so the failure
                    // reports below still go out.
                    try {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorTemplate(adList, adIndex, message, requestId, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    reportAdEvent(activity, "rade", obvaDexAd, adData, "" + code, message, requestId, extraInfo);
                    reportAdStat("穿山甲", requestId, obvaDexAd, "rade", message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    expressAd = ads.get(0);
                    // Listeners are attached before render() so that the render outcome and later
                    // show and click events reach them.
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AdLogger.debug("穿山甲信息流模板广告 onAdClicked");
                            notifyAdClicked(templateListener);
                            reportAdEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportAdStat("穿山甲", requestId, obvaDexAd, "ckads", "");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            AdLogger.debug("穿山甲信息流模板广告 onAdShow");
                            notifyAdExposed(templateListener);
                            reportAdEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportAdStat("穿山甲", requestId, obvaDexAd, "exads", "");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            AdLogger.debug("穿山甲信息流模板广告 渲染失败");
                            // A render failure is passed to the app listener and reported, but
                            // onErrorTemplate is not called, so the waterfall does not move on
                            // from here.
                            notifyRenderFailed(msg, templateListener);
                            reportAdEvent(activity, "rade", obvaDexAd, adData, "" + code, msg, requestId, extraInfo);
                            reportAdStat("穿山甲", requestId, obvaDexAd, "rade", msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // The rendered view is handed over as a one-element list; rads is
                            // reported here, after rendering, not at load.
                            AdLogger.debugLog(true, "穿山甲信息流模板广告 onRenderSuccess");
                            List<View> views = new ArrayList<>();
                            views.add(view);
                            templateListener.onADLoaded(views);
                            reportAdEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportAdStat("穿山甲", requestId, obvaDexAd, "rads", "");
                        }
                    });
                    // Choosing a dislike reason is handled as closing the ad, and the ad is
                    // destroyed after the close is notified and reported; showing or cancelling
                    // the dislike dialog does nothing.
                    expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            AdLogger.debug("穿山甲信息流模板广告 onAdClosed");
                            notifyAdClosed(templateListener);
                            reportAdEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportAdStat("穿山甲", requestId, obvaDexAd, "adclose", "");
                            expressAd.destroy();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    expressAd.render();
                }
            });
            reportAdEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportAdStat("穿山甲", requestId, obvaDexAd, "radac", "");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String error = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("穿山甲信息流模板广告 抛出异常:" + error);
            try {
                // transferCallBack is null when the failure came before it was assigned, for
                // example when params[4] fails to cast on a fresh instance. If obvaDexAd is still
                // null, the exception from getPositionid is caught by the inner catch.
                if (transferCallBack != null) {
                    transferCallBack.onErrorTemplate(adList, adIndex, error, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            reportAdEvent(activity, "rade", obvaDexAd, adData, "10013", "获取广告发生了异常错误！", requestId, extraInfo);
            reportAdEvent(activity, "adep", null, null, "10013", error, requestId, extraInfo);
            reportAdStat("穿山甲", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
