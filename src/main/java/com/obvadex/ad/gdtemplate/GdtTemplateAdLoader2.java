/*
 * Requests one native express ad through NativeExpressAD, renders the first returned view and
 * hands it to the template listener only after rendering succeeds. excute unpacks the positional
 * arguments, initializes GDTADManager with the entry's app id on every call, then creates the ad
 * with the entry's position id and starts the load. Exposure, click and close are forwarded
 * through the AdTask2 notify helpers and reported under the same request id. No-ad results and
 * thrown exceptions go back through DnAdTransferCallBack with the list and index.
 */
package com.obvadex.ad.gdtemplate;

import android.app.Activity;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ad.callback.AdTask2;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 优量汇信息流模板1.0广告 (render version 0).
 */
public class GdtTemplateAdLoader2 extends AdTask2 {

    private Activity activity;
    private ObvaDexAD obvaDexAd;
    /**
     * Keeps the raw argument array for the instance; only the indices read in excute are used.
     */
    private Object[] params;
    private List<NewAdInfo.DataBean> adList;
    private int adIndex = 0;
    private NewAdInfo.DataBean adData;
    private DnAdTransferCallBack transferCallBack;
    private ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    private NativeExpressAD expressAd;
    private String extraInfo;
    private String requestId;

    @Override
    public void excute(String name, Object args) {
        try {
            AdLogger.debug("执行优量汇信息流模板1.0广告:" + System.currentTimeMillis());
            // The template layout differs from the full-screen loaders: 0 activity, 1 ObvaDexAD, 2
            // ad list, 3 transfer callback, 4 index, 5 template listener, 6 request id.
            params = (Object[]) args;
            requestId = (String) params[6];
            adIndex = (int) params[4];
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            transferCallBack = (DnAdTransferCallBack) params[3];
            templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) params[5];
            adData = adList.get(adIndex);
            extraInfo = adData.getExtra_info();
            // Called on every load with no initialized check, using the app id of the current
            // entry.
            GDTADManager.getInstance().initWith(activity, adData.getUnionInfo().getAppId());
            expressAd = new NativeExpressAD(activity, adData.getUnionInfo().getPositionId(), new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // Only the first view is rendered, and the listener hears nothing until
                    // onRenderSuccess. An empty list ends the flow with no callback.
                    if (list.size() > 0) {
                        list.get(0).render();
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // A null AdError leaves the message empty, and the report always carries code
                    // 10003 whatever the SDK error was.
                    String error = "";
                    if (adError != null) {
                        error = adError.getErrorMsg();
                    }
                    AdLogger.debug("优量汇信息流模板1.0广告 onNoAD: " + error);
                    try {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorTemplate(adList, adIndex, error, requestId, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    reportAdEvent(activity, "rade", obvaDexAd, adData, "10003", "" + error, requestId, extraInfo);
                    reportAdStat("广点通", requestId, obvaDexAd, "rade", error);
                }

                @Override
                public void onRenderSuccess(NativeExpressADView view) {
                    AdLogger.debugLog(true, "优量汇信息流模板1.0广告 onRenderSuccess");
                    // The listener receives a one-element list holding the rendered view.
                    List<View> views = new ArrayList<>();
                    views.add(view);
                    templateListener.onADLoaded(views);
                    reportAdEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("广点通", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onADExposure(NativeExpressADView view) {
                    AdLogger.debug("优量汇信息流模板1.0广告 onADExposure");
                    notifyAdExposed(templateListener);
                    reportAdEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("广点通", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onADClicked(NativeExpressADView view) {
                    AdLogger.debug("优量汇信息流模板1.0广告 onADClicked");
                    notifyAdClicked(templateListener);
                    reportAdEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("广点通", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onADClosed(NativeExpressADView view) {
                    AdLogger.debug("优量汇信息流模板1.0广告 onADClosed");
                    notifyAdClosed(templateListener);
                    reportAdEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("广点通", requestId, obvaDexAd, "adclose", "");
                    // Destroyed last, after the close has been forwarded and reported.
                    view.destroy();
                }
            });
            // Requests exactly one ad, matching the single view rendered in onADLoaded.
            expressAd.loadAD(1);
            // Reported once the request is issued, independent of the outcome.
            reportAdEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportAdStat("广点通", requestId, obvaDexAd, "radac", "");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String error = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("优量汇信息流模板1.0广告 抛出异常:" + error);
            try {
                if (transferCallBack != null) {
                    transferCallBack.onErrorTemplate(adList, adIndex, error, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            // Thrown exceptions use code 10013, distinct from the 10003 sent for a no-ad result;
            // the full stack trace goes in a separate adep event.
            reportAdEvent(activity, "rade", obvaDexAd, adData, "10013", "获取广告发生了异常错误！", requestId, extraInfo);
            reportAdEvent(activity, "adep", null, null, "10013", error, requestId, extraInfo);
            reportAdStat("广点通", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
