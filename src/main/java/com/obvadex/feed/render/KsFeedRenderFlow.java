/*
 * Runs one Kuaishou self-rendered feed ad request. It unpacks the positional arguments,
 * initialises the Kuaishou SDK through the shared helper when its flag is unset, and asks for
 * adCount native ads for the numeric union placement. Each returned ad is wrapped as KsFeedAdData
 * and handed to the transfer callback. Every requested slot left unfilled produces its own one-ad
 * error callback, whether the load failed, came back empty or came back short. Events radac, rads
 * and rade are reported as in the other render flows, and a throwable during setup reports the
 * whole count as failed, with the stack trace as the message.
 */
package com.obvadex.feed.render;

import android.content.Context;

import com.obvadex.ad.callback.AdRenderFlow;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.KsSdkHelper;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 说明：拿到广告 把广告信息统一化。
 * 快手信息流自渲染广告
 */
public class KsFeedRenderFlow extends AdRenderFlow
{
    private NewAdInfo.DataBean adData;
    private Context context;
    private int adType;
    private int adCount;
    private DnAdTransferCallBack callback;
    private Object[] params;
    /**
     * Starts as an empty string rather than null, so reports from the catch block carry an empty
     * string if the failure happens before the extra info is read.
     */
    private String extraInfo = "";
    private int remainingCount;
    private String positionId;
    private String requestId;
    private ObvaDexAD obvaDexAd;


    /**
     * Same positional params as the other render flows. Index 6 is stored in requestId and is what the
     * report events carry, while the SDK itself is initialised with the union app id.
     */
    @Override
    public void excute(String name, final Object args) {
        AdLogger.debug("执行快手信息流自渲染广告:" + System.currentTimeMillis());
        try {
            params = (Object[]) args;
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adData = (NewAdInfo.DataBean) params[2];
            callback = (DnAdTransferCallBack) params[3];
            adType = (int) params[4];
            requestId = (String) params[6];
            adCount = (int) params[7];
            positionId = adData.getUnionInfo().getPositionId();
            extraInfo = adData.getExtra_info();
            //初始化快手 SDK
            if (!KsSdkHelper.getInstance().initialized) {
                KsSdkHelper.getInstance().init(context, adData.getUnionInfo().getAppId());
            }
            // The placement id must parse as a long; a non-numeric id throws NumberFormatException
            // here, and control goes to the outer catch before any request is sent.
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId))
                    .adNum(adCount) // 要求广告条数
                    .build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.debugLog(true, "快手信息流自渲染广告:errmsg:" + message + "code:" + code);
                    // Sends one error per requested ad, each counting 1, so a request for 3 yields
                    // three onFeedError(1, ...) calls.
                    for (int i = 0; i < adCount; i++)
                    {
                        callback.onFeedError(1, "KS No Ad");
                    }
                    reportEvent(context,"rade",obvaDexAd,adData,""+code,""+message,requestId,extraInfo);
                    reportUnionEvent("快手",requestId,obvaDexAd,"rade",message);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> list) {
                    if (null != list && !list.isEmpty()) {
                        // This is the shortfall of requested over returned ads: 3 requested and 2
                        // returned gives 1 extra error below, and a surplus makes it negative so
                        // none are sent.
                        remainingCount = adCount - list.size();
                        List<ObvaDexAdNativeData> adDataList = new ArrayList<>();
                        for (KsNativeAd nativeAd:list)
                        {
                            adDataList.add(new KsFeedAdData(context,nativeAd, obvaDexAd, adData, requestId));
                        }
                        for (ObvaDexAdNativeData nativeAdDataObject : adDataList)
                        {
                            callback.onFeedScuccess(nativeAdDataObject);
                        }
                        AdLogger.debugLog(true, "快手信息流自渲染广告 onADLoaded： success");
                        // Success is reported only after every ad has been delivered to the
                        // callback.
                        reportEvent(context, "rads", obvaDexAd, adData,"", "", requestId, extraInfo);
                        reportUnionEvent("快手", requestId, obvaDexAd,"rads", "");
                        if (remainingCount > 0)
                        {
                            for (int i = 0; i < remainingCount; i++)
                            {
                                callback.onFeedError(1, "KS No Ad");
                            }
                        }
                    } else {
                        // An empty or null list sends per-slot errors but, unlike onError, reports
                        // no rade event.
                        AdLogger.debug("快手信息流自渲染广告 广告数据为空");
                        for(int i = 0; i < adCount; i++)
                        {
                            callback.onFeedError(1, "快手自渲染信息流少了一条数据！");
                        }
                    }
                }
            });
            // Reported once the load call has been issued, regardless of which listener method
            // runs.
            reportEvent(context, "radac", obvaDexAd, adData,"", "", requestId, extraInfo);
            reportUnionEvent("快手", requestId, obvaDexAd,"radac", "");
        } catch (Throwable throwable)
        {
            throwable.printStackTrace();
            String stackTraceString = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("快手信息流自渲染广告 异常:" + stackTraceString);
            try
            {
                if (callback != null)
                {
                    // Here the caller receives the raw stack trace as the error message, covering
                    // all adCount slots in one call.
                    callback.onFeedError(adCount, stackTraceString);
                }
            } catch (Throwable throwable2)
            {
                throwable2.printStackTrace();
            }
            reportEvent(context, "rade", obvaDexAd, adData,"10010", "获取广告发生了异常错误！", requestId, extraInfo);
            reportEvent(context, "adep", null, null,"10010", stackTraceString, requestId, extraInfo);
            reportUnionEvent("快手", requestId, obvaDexAd,"rade", "获取广告发生了异常错误！");
        }
    }

}
