/*
 * Loads a batch of template feed ads from KsAdSDK for one mediation slot and hands each result to
 * a DnAdTransferCallBack. excute() unpacks a positional Object[] of arguments, initializes the SDK
 * if the shared helper reports it is not initialized, starts an asynchronous load sized by the
 * requested count, and reports the attempt straight away. The listener later delivers one success
 * per returned ad, wrapped in KsExpressAd, and one error per missing ad. Successes and errors
 * therefore add up to adCount whenever no more ads come back than were requested. Any exception
 * during setup is caught and turned into an error callback plus failure reports.
 */
package com.obvadex.infotemplate;

import android.content.Context;

import com.obvadex.ad.callback.AdRenderFlow;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.KsSdkHelper;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.info.ObvaDexAD;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * 快手信息流模板广告（模板对象）
 */
public class KsExpressTemplateAdLoader extends AdRenderFlow {
    private NewAdInfo.DataBean adData;
    private Context context;
    private int adCount;
    private DnAdTransferCallBack callback;
    private String extraInfo = "";
    private String positionId;
    private String requestId;
    private ObvaDexAD obvaDexAd;

    @Override
    public void excute(String name, final Object args) {
        AdLogger.debug("执行快手信息流模板广告:" + System.currentTimeMillis());
        try {
            // Expected layout: [0] Context, [1] ObvaDexAD, [2] DataBean, [3] callback, [6] request
            // id, [7] Integer ad count; indexes 4 and 5 are not read. A wrong type or a short
            // array throws and lands in the catch block.
            Object[] params = (Object[]) args;
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adData = (NewAdInfo.DataBean) params[2];
            callback = (DnAdTransferCallBack) params[3];
            requestId = (String) params[6];
            adCount = (int) params[7];
            positionId = adData.getUnionInfo().getPositionId();
            extraInfo = adData.getExtra_info();
            // Skipped once the shared helper's initialized flag is set, so later loads reuse the
            // SDK.
            if (!KsSdkHelper.getInstance().initialized) {
                KsSdkHelper.getInstance().init(context, adData.getUnionInfo().getAppId());
            }
            // positionId must be a decimal number; a non-numeric id throws NumberFormatException
            // here, before any load starts, and the catch block handles it.
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId))
                    .adNum(adCount)
                    .build();
            KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.debugLog(true, "快手信息流模板广告:errmsg:" + message + "code:" + code);
                    // One single-ad error per requested slot; for example, adCount 3 gives three
                    // onTemplateExpressError(1, ...) calls.
                    for (int i = 0; i < adCount; i++) {
                        callback.onTemplateExpressError(1, "KS No Ad");
                    }
                    reportEvent(context, "rade", obvaDexAd, adData, "" + code, "" + message, requestId, extraInfo);
                    reportUnionEvent("快手", requestId, obvaDexAd, "rade", message);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    if (null != list && !list.isEmpty()) {
                        for (KsFeedAd feedAd : list) {
                            callback.onTemplateExpressScuccess(new KsExpressAd(context, feedAd, obvaDexAd, adData, requestId));
                        }
                        AdLogger.debugLog(true, "快手信息流模板广告 onADLoaded： success");
                        reportEvent(context, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                        reportUnionEvent("快手", requestId, obvaDexAd, "rads", "");
                        // Pads with errors for ads the SDK did not return: requesting 3 and
                        // receiving 2 gives one extra error. If more ads come back than were
                        // requested, the loop does not run.
                        for (int i = 0; i < adCount - list.size(); i++) {
                            callback.onTemplateExpressError(1, "KS No Ad");
                        }
                    } else {
                        AdLogger.debug("快手信息流模板广告 广告数据为空");
                        for (int i = 0; i < adCount; i++) {
                            callback.onTemplateExpressError(1, "快手信息流模板少了一条数据！");
                        }
                    }
                }
            });
            // Sent right after the asynchronous load is issued, ahead of the rads or rade report
            // from the listener.
            reportEvent(context, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportUnionEvent("快手", requestId, obvaDexAd, "radac", "");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String stackTraceString = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("快手信息流模板广告 异常:" + stackTraceString);
            try {
                if (callback != null) {
                    // Unlike the listener paths, all adCount failures go out in one call, with the
                    // stack trace as the message. adCount is still 0 if the exception came before
                    // index 7 was read.
                    callback.onTemplateExpressError(adCount, stackTraceString);
                }
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
            reportEvent(context, "rade", obvaDexAd, adData, "10010", "获取广告发生了异常错误！", requestId, extraInfo);
            // A second report carries the full stack trace with no ad or slot data.
            reportEvent(context, "adep", null, null, "10010", stackTraceString, requestId, extraInfo);
            reportUnionEvent("快手", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
