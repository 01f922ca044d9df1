/*
 * Runs one JD self-rendered feed ad request. It pulls the caller's arguments out of a positional
 * array, initialises the JD SDK with the union app id, and loads a feed slot for the union
 * placement. Each returned material is wrapped as a JdNativeAdData and passed to the transfer
 * callback. The fields hold the unpacked request so the anonymous load callback can still reach
 * them after excute returns. Request, success and error events go through the inherited
 * reportEvent and reportUnionEvent under the codes radac, rads and rade, and any throwable during
 * setup becomes one error callback for the whole requested count.
 */
package com.obvadex.feed.render;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.ad.callback.AdRenderFlow;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.jd.ad.sdk.JadAdNative;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.model.error.JadErrorBuilder;
import com.jd.ad.sdk.widget.JadCustomController;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 说明：拿到广告 把广告信息统一化。
 */
public class JdFeedRenderFlow extends AdRenderFlow
{
    private NewAdInfo.DataBean adData;
    private Activity activity;
    private int adType;
    private int adCount;
    private DnAdTransferCallBack callback;
    private Object[] params;
    private String extraInfo;
    /**
     * Requested count minus returned materials; each positive unit becomes a separate one-ad error
     * callback.
     */
    private int remainingCount;
    private String positionId;
    private String appId;
    private ObvaDexAD obvaDexAd;
    private String requestId;


    /**
     * Unpacks params positionally: 0 Activity, 1 ObvaDexAD, 2 ad data, 3 callback, 4 ad type, 6
     * request id, 7 requested count; index 5 is not read. Any bad cast or missing union info lands in
     * the outer catch.
     */
    @Override
    public void excute(String name, final Object args) {
        AdLogger.debug("执行京东信息流自渲染广告:" + System.currentTimeMillis());
        try {
            params = (Object[]) args;
            activity = (Activity) params[0];
            obvaDexAd = ((ObvaDexAD) params[1]);
            adData = (NewAdInfo.DataBean) params[2];
            callback = (DnAdTransferCallBack) params[3];
            adType = (int) params[4];
            requestId = (String) params[6];
            adCount = (int) params[7];
            positionId = adData.getUnionInfo().getPositionId();
            appId = adData.getUnionInfo().getAppId();
            extraInfo = adData.getExtra_info();
            JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                    .setAppId(appId) // 自己的 AppId
                    .setEnableLog(true) // 是否打开日志
                    .build();
            JadYunSdk.init(activity.getApplication(), config);
            //如果需要自定义设备信息，则需要自定义 JadCustomController
            if (!TextUtils.isEmpty(SdkConfig2.getInstance().oaid))
            {
                // The OAID override is installed only when the shared config holds a non-empty
                // value; otherwise no custom controller is set here.
                JadYunSdk.setCustomController(new JadCustomController()
                {
                    @Override
                    public String getOaid() {
                        return SdkConfig2.getInstance().oaid;
                    }
                });
            }
            int feedWidth = 360;
            // Height keeps a 1.66 width-to-height ratio: 360 / 1.66 ≈ 216.87, which the int cast
            // truncates to 216.
            int feedHeight = (int) (feedWidth / 1.66);
            JadNativeSlot feedSlot = new JadNativeSlot.Builder().setPlacementId(positionId)
                    .setImageSize(feedWidth, feedHeight)
                    .setSupportDeepLink(false)
                    .build();

            JadAdNative.getInstance().loadFeedAd(activity, feedSlot, new JadNativeAdCallback() {
                @Override
                public void nativeAdDidLoad(JadNativeAd jadNativeAd) {
                    // A result counts as loaded only when the list is non-null, non-empty and its
                    // first entry is non-null; anything else is routed into nativeAdDidFail with a
                    // -1 error, so both paths share one failure report.
                    if (null != jadNativeAd && null != jadNativeAd.getDataList() && !jadNativeAd.getDataList().isEmpty() && jadNativeAd.getDataList().get(0) != null)
                    {
                        reportEvent(activity, "rads", obvaDexAd, adData,"", "", requestId, extraInfo);
                        List<JadMaterialData> dataList = jadNativeAd.getDataList();
                        AdLogger.debugLog(true, "JD自渲染信息流返回数量：" + dataList.size());
                        // If JD returns more than requested this goes negative and no shortfall
                        // errors are sent; with adCount 3 and 1 material it is 2, giving two extra
                        // errors below.
                        remainingCount = adCount - dataList.size();
                        List<ObvaDexAdNativeData> adDataList = new ArrayList<>();
                        for (JadMaterialData nativeData : dataList)
                        {
                            // Each wrapper keeps the parent JadNativeAd alongside its own
                            // material, plus the request identifiers it needs for later reporting.
                            adDataList.add(new JdNativeAdData(activity, jadNativeAd,nativeData, obvaDexAd, adData, requestId));
                        }
                        for (ObvaDexAdNativeData nativeAdDataObject : adDataList)
                        {
                            callback.onFeedScuccess(nativeAdDataObject);
                        }
                        reportUnionEvent("京东", requestId, obvaDexAd,"rads", "");
                        if (remainingCount > 0)
                        {
                            for (int i = 0; i < remainingCount; i++)
                            {
                                callback.onFeedError(1, "京东自渲染信息流返回少了一条数据！");
                            }
                        }
                    } else {
                        this.nativeAdDidFail(jadNativeAd, JadErrorBuilder.buildError(-1,"load ad is empty"));
                    }
                }

                @Override
                public void nativeAdDidFail(JadNativeAd jadNativeAd, JadError jadError)
                {
                    String errMsg = "";
                    if (jadError != null)
                    {
                        errMsg = jadError.getMessage();
                    }
                    AdLogger.debugLog(true, "JD自渲染信息流请求失败：" + errMsg);
                    // Guarded so that a throwing callback or report cannot propagate out of the
                    // SDK callback.
                    try
                    {
                        // A whole failure reports once with the full adCount, unlike the shortfall
                        // path, which sends one error per missing ad.
                        callback.onFeedError(adCount, errMsg + "");
                        reportEvent(activity, "rade", obvaDexAd, adData, "10003", errMsg, requestId, extraInfo);
                        reportUnionEvent("京东", requestId, obvaDexAd,"rade", errMsg);
                    } catch (Throwable exception)
                    {
                        exception.printStackTrace();
                    }
                }
            });
            // Request-sent events are reported as soon as loadFeedAd returns, whether or not a
            // load callback has already run.
            reportEvent(activity, "radac", obvaDexAd, adData,"", "", requestId, extraInfo);
            reportUnionEvent("京东", requestId, obvaDexAd,"radac", "");
        } catch (Throwable throwable)
        {
            throwable.printStackTrace();
            String stackTraceString = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("京东自渲染信息流异常信息:" + stackTraceString);
            try
            {
                // callback is still null when the throw happened before params[3] was unpacked,
                // and adCount is still 0 if params[7] was never read.
                if (callback != null)
                {
                    callback.onFeedError(adCount, "获取自渲染信息流广告广告发生了错误!");
                }
            } catch (Throwable throwable2)
            {
                throwable2.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adData,"10010", "获取广告发生了异常错误！", requestId, extraInfo);
            // The adep report carries the full stack trace with no ad objects attached, separate
            // from the rade failure report above it.
            reportEvent(activity, "adep", null, null,"10010", stackTraceString, requestId, extraInfo);
            reportUnionEvent("京东", requestId, obvaDexAd,"rade", "获取广告发生了异常错误！");
        }
    }
}
