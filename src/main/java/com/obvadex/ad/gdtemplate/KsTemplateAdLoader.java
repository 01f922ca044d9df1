/*
 * Loads one feed ad through KsAdSDK's load manager and hands its feed view to the template
 * listener straight from the load callback, with no separate render step. excute unpacks the
 * positional arguments, initializes the Ks SDK only when the helper reports it uninitialized, and
 * builds a KsScene from the numeric position id asking for one ad. Clicks and shows are forwarded
 * through the AdTask2 notify helpers and reported. SDK errors and thrown exceptions are handed
 * back through DnAdTransferCallBack with the list and index.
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
import com.obvadex.ads.util.KsSdkHelper;
import com.obvadex.ads.util.StackTraceUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手信息流模板广告
 */
public class KsTemplateAdLoader extends AdTask2 {

    private Activity activity;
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
            AdLogger.debug("执行快手信息流模板广告:" + System.currentTimeMillis());
            // Template layout: 0 activity, 1 ObvaDexAD, 2 ad list, 3 transfer callback, 4 index, 5
            // template listener, 6 request id.
            Object[] params = (Object[]) args;
            requestId = (String) params[6];
            adIndex = (int) params[4];
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            transferCallBack = (DnAdTransferCallBack) params[3];
            templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) params[5];
            adData = adList.get(adIndex);
            extraInfo = adData.getExtra_info();
            // The helper's initialized flag is the same one the full-screen loader checks, so once
            // it is set, later loads skip init whatever app id their entry carries.
            if (!KsSdkHelper.getInstance().initialized) {
                KsSdkHelper.getInstance().init(activity, adData.getUnionInfo().getAppId());
            }
            // adNum(1) asks for a single ad. The position id must parse as a long, so "12345"
            // becomes 12345L, while a non-numeric id throws into the catch.
            KsScene scene = new KsScene.Builder(Long.parseLong(adData.getUnionInfo().getPositionId()))
                    .adNum(1)
                    .build();
            KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLogger.debug("快手信息流模板广告 onError: " + msg);
                    try {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorTemplate(adList, adIndex, msg, requestId, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // The SDK's own numeric code is reported as text, where the other template
                    // loaders send a fixed code.
                    reportAdEvent(activity, "rade", obvaDexAd, adData, "" + code, "" + msg, requestId, extraInfo);
                    reportAdStat("快手", requestId, obvaDexAd, "rade", msg);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    // Only the first ad is used; an empty list ends here with no listener call or
                    // report.
                    if (list.size() > 0) {
                        KsFeedAd feedAd = list.get(0);
                        // The interaction listener is attached before the view is handed out, so a
                        // show or click that follows is forwarded.
                        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                AdLogger.debug("快手信息流模板广告 onClick");
                                notifyAdClicked(templateListener);
                                reportAdEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                                reportAdStat("快手", requestId, obvaDexAd, "ckads", "");
                            }

                            @Override
                            public void onAdShow() {
                                AdLogger.debug("快手信息流模板广告 onExposed");
                                notifyAdExposed(templateListener);
                                reportAdEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                                reportAdStat("快手", requestId, obvaDexAd, "exads", "");
                            }
                        });
                        // getFeedView is called with the activity, and the single view is wrapped
                        // in a list for onADLoaded.
                        List<View> views = new ArrayList<>();
                        views.add(feedAd.getFeedView(activity));
                        templateListener.onADLoaded(views);
                        reportAdEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                        reportAdStat("快手", requestId, obvaDexAd, "rads", "");
                    }
                }
            });
            // Reported once the request is issued, independent of the outcome.
            reportAdEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportAdStat("快手", requestId, obvaDexAd, "radac", "");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String error = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("快手信息流模板广告 抛出异常:" + error);
            try {
                if (transferCallBack != null) {
                    transferCallBack.onErrorTemplate(adList, adIndex, error, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            // Exceptions use code 10013 with a fixed message, and the stack trace is sent
            // separately in adep.
            reportAdEvent(activity, "rade", obvaDexAd, adData, "10013", "获取广告发生了异常错误！", requestId, extraInfo);
            reportAdEvent(activity, "adep", null, null, "10013", error, requestId, extraInfo);
            reportAdStat("快手", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
