/*
 * Loads one 直客 information-stream template ad for the entry at a given index of the mediation
 * list, renders it, and forwards its life cycle to the app's template listener. excute copies its
 * arguments into fields because the ad manager's load listener and the ad's interaction listener
 * read them later. The view reaches the app only at onRenderSuccess. A load error or a setup
 * exception is handed to onErrorTemplate with the list and index so the waterfall can continue.
 * Each stage is reported through reportAdEvent and reportAdStat with event codes such as radac,
 * rads, rade, exads, ckads and adclose.
 */
package com.obvadex.ad.gdtemplate;

import android.content.Context;
import android.view.View;

import com.obvadex.ad.callback.AdTask2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.AdLoadListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 直客信息流模板广告: one ad per entry of the mediation list.
 */
public class ZkTemplateAdLoader extends AdTask2 {

    /**
     * These fields are written by excute and read by callbacks that arrive later, so reusing the
     * instance for a second load changes what pending callbacks of the first one see.
     */
    private Context context;
    private ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adList;
    private int adIndex = 0;
    private NewAdInfo.DataBean adData;
    private DnAdTransferCallBack transferCallBack;
    private ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    private String extraInfo;
    private String requestId;

    @Override
    public void excute(String name, Object args) {
        try {
            AdLogger.debug("执行直客信息流模板广告:" + System.currentTimeMillis());
            // Argument layout, the same as TtTemplateAdLoader: 0 Context, 1 ObvaDexAD, 2 entry
            // list, 3 transfer callback, 4 index, 5 template listener, 6 request id. A wrong type
            // or an index outside the list throws into the catch below.
            Object[] params = (Object[]) args;
            requestId = (String) params[6];
            adIndex = (int) params[4];
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            transferCallBack = (DnAdTransferCallBack) params[3];
            templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) params[5];
            adData = adList.get(adIndex);
            extraInfo = adData.getExtra_info();
            // One ad per request, chosen by the entry's position id. No SDK init step is done
            // here; the manager from ZKAdManagerHolder is used as it is.
            ZkAdRequest request = new ZkAdRequest.Builder().setPositionId(adData.getUnionInfo().getPositionId()).setCount(1).build();
            // The load listener fires later, so the radac reports after this call mark the request
            // being issued, not a result.
            ZKAdManagerHolder.get().createZKAdNative().loadInfoTemplateAd(context, request, new AdLoadListener<List<ZKInfoTemplateAd>>() {
                @Override
                public void onAdLoad(List<ZKInfoTemplateAd> ads) {
                    // Only the first ad is used, matching the count of one. It is held in a final
                    // local so onAdClose can destroy it.
                    final ZKInfoTemplateAd templateAd = ads.get(0);
                    // The interaction listener is set before render() so that render results and
                    // later show, click and close events reach it.
                    templateAd.setInfoTemplateListener(new ZKInfoTemplateAd.InfoTempAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            AdLogger.debug("直客信息流模板广告 onAdShow");
                            notifyAdExposed(templateListener);
                            reportAdEvent(context, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportAdStat("直客", requestId, obvaDexAd, "exads", "");
                        }

                        @Override
                        public void onRenderFail(String msg, int code) {
                            AdLogger.debug("直客信息流模板广告 渲染失败:" + msg);
                            // A render failure goes to the app listener and to the reports, but
                            // not to onErrorTemplate, so the waterfall stays on this entry.
                            notifyRenderFailed(msg, templateListener);
                            reportAdEvent(context, "rade", obvaDexAd, adData, code + "", msg, requestId, extraInfo);
                            reportAdStat("直客", requestId, obvaDexAd, "rade", msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, int viewType) {
                            AdLogger.debugLog(true, "直客信息流模板广告 onRenderSuccess");
                            List<View> views = new ArrayList<>();
                            views.add(view);
                            // The app receives the rendered view as a one-element list, and rads
                            // is reported only now, after rendering.
                            templateListener.onADLoaded(views);
                            reportAdEvent(context, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportAdStat("直客", requestId, obvaDexAd, "rads", "");
                        }

                        // This error is only logged: the app listener, the reports and the
                        // waterfall callback are not told.
                        @Override
                        public void onError(String msg) {
                            AdLogger.debug("直客信息流模板广告 onError:" + msg);
                        }

                        @Override
                        public void onAdClick() {
                            AdLogger.debug("直客信息流模板广告 onAdClick");
                            notifyAdClicked(templateListener);
                            reportAdEvent(context, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportAdStat("直客", requestId, obvaDexAd, "ckads", "");
                        }

                        @Override
                        public void onAdClose() {
                            AdLogger.debug("直客信息流模板广告 onAdClose");
                            notifyAdClosed(templateListener);
                            reportAdEvent(context, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                            reportAdStat("直客", requestId, obvaDexAd, "adclose", "");
                            // The ad is destroyed after the close has been notified and reported.
                            templateAd.destroy();
                        }
                    });
                    templateAd.render();
                }

                @Override
                public void onAdError(int code, String msg) {
                    AdLogger.debug("直客信息流模板广告 onAdError: " + msg);
                    // Exceptions from the waterfall callback are only printed, so the rade reports
                    // still run.
                    try {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorTemplate(adList, adIndex, msg, requestId, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    reportAdEvent(context, "rade", obvaDexAd, adData, code + "", msg, requestId, extraInfo);
                    reportAdStat("直客", requestId, obvaDexAd, "rade", msg);
                }
            });
            reportAdEvent(context, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportAdStat("直客", requestId, obvaDexAd, "radac", "");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String error = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("直客信息流模板广告 抛出异常:" + error);
            try {
                // transferCallBack can still be null if the failure came before its assignment; a
                // null obvaDexAd throws in getPositionid and is caught just below.
                if (transferCallBack != null) {
                    transferCallBack.onErrorTemplate(adList, adIndex, error, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            reportAdEvent(context, "rade", obvaDexAd, adData, "10013", "获取广告发生了异常错误！", requestId, extraInfo);
            reportAdEvent(context, "adep", null, null, "10013", error, requestId, extraInfo);
            reportAdStat("直客", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
