/*
 * Loads 穿山甲 draw feed express ads through TtSdkHelper's ad manager and hands them to the app
 * wrapped in TtDrawFeedAd. excute unpacks the argument array into fields, initialises the SDK
 * while SdkConfig2 reports it is not yet ready, and builds an AdSlot from the DataBean's code id
 * and obvaDexAd's count and express size. On load, every ad gets an interaction listener that
 * reports click, show and render failure, and then the whole list goes to onDrawFeedLoaded. Load
 * errors and thrown exceptions return the failing index to transferCallBack and report rade.
 */
package com.obvadex.ad.drawfeed;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.ad.callback.AdDrawFeedCallbackDispatcher;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.ads.util.TtSdkHelper;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲Draw信息流广告
 */
public class TtDrawFeedAdLoader extends AdDrawFeedCallbackDispatcher {

    /**
     * excute sets these fields and the SDK listeners read them later, so reusing one instance for
     * another excute changes what earlier ads report.
     */
    private Context context;
    private ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adList;
    private NewAdInfo.DataBean adData;
    private ObvaDexAdNative.DrawFeedAdListener drawFeedListener;
    private int adIndex;
    private DnAdTransferCallBack transferCallBack;
    private String requestId;
    private String extraInfo;

    @Override
    public void excute(String name, Object args) {
        try {
            AdLogger.debug("执行穿山甲Draw信息流广告:" + System.currentTimeMillis());
            // args order: Context, ObvaDexAD, DataBean list, DrawFeedAdListener, boxed int index,
            // DnAdTransferCallBack, request id.
            Object[] params = (Object[]) args;
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            drawFeedListener = (ObvaDexAdNative.DrawFeedAdListener) params[3];
            adIndex = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            requestId = (String) params[6];
            adData = adList.get(adIndex);
            extraInfo = adData.getExtra_info();
            // init runs only while SdkConfig2's ttInitialized flag is false, and it uses this
            // entry's app id.
            if (!SdkConfig2.getInstance().ttInitialized) {
                TtSdkHelper.init(context, adData.getUnionInfo().getAppId(), false);
            }
            // The express size is the width and height set on obvaDexAd, and getCount() sets how
            // many ads one request asks for.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adData.getUnionInfo().getPositionId())
                    .setAdCount(obvaDexAd.getCount())
                    .setExpressViewAcceptedSize(obvaDexAd.getExpressViewWidth(), obvaDexAd.getExpressViewHeight())
                    .build();
            TtSdkHelper.getAdManager().createAdNative(context).loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.debug("穿山甲Draw信息流广告 onError: " + message);
                    try {
                        // The callback has its own try, so a failure inside it does not stop the
                        // rade reports.
                        if (transferCallBack != null) {
                            transferCallBack.onErrorDrawFeed(adList, adIndex, code, message, requestId, obvaDexAd.getPositionid(), drawFeedListener);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    dispatchAdEvent(context, "rade", obvaDexAd, adData, "" + code, message, requestId, extraInfo);
                    reportDrawBi("穿山甲", requestId, obvaDexAd, "rade", message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // There is no empty check here: an empty list still reaches onDrawFeedLoaded
                    // with size 0 and is reported as rads.
                    AdLogger.debug("穿山甲Draw信息流广告 onNativeExpressAdLoad: " + ads.size());
                    List<ObvaDexExpressDrawFeedAd> drawFeedAds = new ArrayList<>();
                    for (TTNativeExpressAd ad : ads) {
                        // The listener is set before the ad is wrapped, so it is already in place
                        // when the app calls render on the TtDrawFeedAd.
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                AdLogger.debug("穿山甲Draw信息流广告 onAdClicked");
                                dispatchAdEvent(context, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                                reportDrawBi("穿山甲", requestId, obvaDexAd, "ckads", "");
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                AdLogger.debug("穿山甲Draw信息流广告 onAdShow");
                                dispatchAdEvent(context, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                                reportDrawBi("穿山甲", requestId, obvaDexAd, "exads", "");
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                AdLogger.debug("穿山甲Draw信息流广告 onRenderFail: " + msg);
                                dispatchAdEvent(context, "rade", obvaDexAd, adData, "" + code, msg, requestId, extraInfo);
                                reportDrawBi("穿山甲", requestId, obvaDexAd, "rade", msg);
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                AdLogger.debug("穿山甲Draw信息流广告 onRenderSuccess");
                            }
                        });
                        drawFeedAds.add(new TtDrawFeedAd(ad));
                    }
                    onDrawFeedLoaded(drawFeedAds, drawFeedAds.size(), drawFeedListener);
                    dispatchAdEvent(context, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportDrawBi("穿山甲", requestId, obvaDexAd, "rads", "");
                }
            });
            // radac follows the loadExpressDrawFeedAd call without waiting for its result.
            dispatchAdEvent(context, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportDrawBi("穿山甲", requestId, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String error = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("穿山甲Draw信息流广告 抛出异常:" + error);
            try {
                if (transferCallBack != null) {
                    transferCallBack.onErrorDrawFeed(adList, adIndex, 10014, error, requestId, obvaDexAd.getPositionid(), drawFeedListener);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            dispatchAdEvent(context, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            dispatchAdEvent(context, "adep", null, null, "10014", error, requestId, extraInfo);
            reportDrawBi("穿山甲", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
