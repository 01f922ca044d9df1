/*
 * Loads template (express) feed ads through the ad native created by TtSdkHelper and passes each
 * one to the DnAdTransferCallBack wrapped in a TtExpressAd. The argument array has the same layout
 * as in the other template loaders. The request carries the express view width and height taken
 * from the ObvaDexAD. Success and failure arrive asynchronously on the listener, and every path
 * reports its outcome through reportEvent and reportUnionEvent under the same request id. Setup
 * exceptions are caught and sent as a single batched error.
 */
package com.obvadex.infotemplate;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.ad.callback.AdRenderFlow;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.ads.util.TtSdkHelper;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * 穿山甲信息流模板广告 (express): each loaded ad goes back wrapped in a TtExpressAd.
 */
public class TtExpressTemplateAdLoader extends AdRenderFlow {

    private Context context;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adBean;
    private DnAdTransferCallBack transferCallBack;
    private String requestId;
    private String extraInfo;
    private int count;

    @Override
    public void excute(String name, Object args) {
        AdLogger.debug("执行穿山甲信息流模板广告:" + System.currentTimeMillis());
        try {
            Object[] params = (Object[]) args;
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adBean = (NewAdInfo.DataBean) params[2];
            transferCallBack = (DnAdTransferCallBack) params[3];
            requestId = (String) params[6];
            count = (int) params[7];
            extraInfo = adBean.getExtra_info();
            // Initialization depends on SdkConfig2's flag and is skipped once that flag reports
            // the SDK initialized.
            if (!SdkConfig2.getInstance().ttInitialized) {
                TtSdkHelper.init(context, adBean.getUnionInfo().getAppId(), false);
            }
            // Asks for count ads in one request, sized by the caller's express width and height.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adBean.getUnionInfo().getPositionId())
                    .setAdCount(count)
                    .setExpressViewAcceptedSize(obvaDexAd.getExpressViewWidth(), obvaDexAd.getExpressViewHeight())
                    .build();
            TtSdkHelper.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.debugLog(true, "穿山甲信息流模板广告 errMsg:" + message);
                    // The guard keeps a failing callback from stopping the rade reports below.
                    try {
                        if (transferCallBack != null) {
                            // All count slots fail in one call, unlike the per-ad errors sent on
                            // the load path.
                            transferCallBack.onTemplateExpressError(count, message + "");
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    reportEvent(context, "rade", obvaDexAd, adBean, "" + code, message, requestId, extraInfo);
                    reportUnionEvent("穿山甲", requestId, obvaDexAd, "rade", message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    AdLogger.debugLog(true, "穿山甲信息流模板广告list:" + ads.size());
                    // Computed before wrapping: with count 3 and 1 ad returned this is 2, so two
                    // single-ad errors follow the success reports. A negative value, when more ads
                    // come back than were requested, skips the loop.
                    int remainingCount = count - ads.size();
                    for (TTNativeExpressAd ad : ads) {
                        // Each ad is handed over wrapped; nothing here renders it.
                        transferCallBack.onTemplateExpressScuccess(new TtExpressAd(context, ad, obvaDexAd, adBean, requestId));
                    }
                    reportEvent(context, "rads", obvaDexAd, adBean, "", "", requestId, extraInfo);
                    reportUnionEvent("穿山甲", requestId, obvaDexAd, "rads", "");
                    for (int i = 0; i < remainingCount; i++) {
                        transferCallBack.onTemplateExpressError(1, "穿山甲信息流模板返回少了一条数据！");
                    }
                }
            });
            // Reported as soon as the load is issued, before any listener result.
            reportEvent(context, "radac", obvaDexAd, adBean, "", "", requestId, extraInfo);
            reportUnionEvent("穿山甲", requestId, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errorMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("穿山甲信息流模板广告 异常:" + errorMsg);
            try {
                if (transferCallBack != null) {
                    // The callback gets fixed text here; the stack trace only goes out in the adep
                    // report.
                    transferCallBack.onTemplateExpressError(count, "获取信息流模板广告发生了错误!");
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            reportEvent(context, "rade", obvaDexAd, adBean, "10010", "获取广告发生了异常错误！", requestId, extraInfo);
            reportEvent(context, "adep", null, null, "10010", errorMsg, requestId, extraInfo);
            reportUnionEvent("穿山甲", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
