/*
 * Loads one express template ad through JadExpressAd, passes its view to the template listener as
 * soon as the load succeeds, and then shows it. excute unpacks the positional arguments,
 * initializes JadYunSdk with the entry's app id and logging enabled, and builds a slot sized from
 * the ObvaDexAD express view dimensions before starting the load. The anonymous listener reads the
 * templateAd field, and loadAd is called only after that field is assigned. Exposure, click and
 * dismissal go through the AdTask2 notify helpers. Load failures and thrown exceptions are handed
 * back through DnAdTransferCallBack and reported.
 */
package com.obvadex.ad.gdtemplate;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.JadExpressAd;
import com.jd.ad.sdk.JadExpressListener;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.obvadex.ad.callback.AdTask2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.ArrayList;
import java.util.List;

public class JdTemplateAdLoader extends AdTask2 {

    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adList;
    private int adIndex = 0;
    private NewAdInfo.DataBean adData;
    private DnAdTransferCallBack transferCallBack;
    private ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    private JadExpressAd templateAd;
    private String extraInfo;
    private String requestId;

    @Override
    public void excute(String name, Object args) {
        try {
            AdLogger.debug("执行京东信息流模板广告:" + System.currentTimeMillis());
            // Same layout as the other template loaders: 0 activity, 1 ObvaDexAD, 2 ad list, 3
            // transfer callback, 4 index, 5 template listener, 6 request id.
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
            // Initialization runs on every load, using the application taken from the activity
            // rather than the activity itself.
            JadYunSdk.init(activity.getApplication(), new JadYunSdkConfig.Builder()
                    .setAppId(adData.getUnionInfo().getAppId()).setEnableLog(true).build());
            // Width and height are truncated to int, so an express width of 360.8 becomes 360.
            JadNativeSlot slot = new JadNativeSlot.Builder().setPlacementId(adData.getUnionInfo().getPositionId())
                    .setImageSize((int) obvaDexAd.getExpressViewWidth(), (int) obvaDexAd.getExpressViewHeight())
                    .build();
            templateAd = new JadExpressAd(activity, slot, new JadExpressListener() {
                @Override
                public void onAdLoaded() {
                    AdLogger.debugLog(true, "京东信息流模板广告 onAdLoaded");
                    // The view goes to the listener in a one-element list before showAd is called
                    // on the ad.
                    List<View> views = new ArrayList<>();
                    views.add(templateAd.getAdView());
                    templateListener.onADLoaded(views);
                    reportAdEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("京东", requestId, obvaDexAd, "rads", "");
                    templateAd.showAd(null);
                }

                @Override
                public void onAdLoadFailed(JadError error) {
                    // A null JadError yields an empty message, and the report always carries code
                    // 10003.
                    String errorMsg = error == null ? "" : error.getMessage();
                    AdLogger.debug("京东信息流模板广告 onAdLoadFailed: " + errorMsg);
                    try {
                        // Anything the transfer callback throws is swallowed, so the rade reports
                        // still run.
                        transferCallBack.onErrorTemplate(adList, adIndex, errorMsg, requestId, obvaDexAd.getPositionid());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    reportAdEvent(activity, "rade", obvaDexAd, adData, "10003", errorMsg, requestId, extraInfo);
                    reportAdStat("京东", requestId, obvaDexAd, "rade", errorMsg);
                }

                @Override
                public void onAdExposure() {
                    AdLogger.debug("京东信息流模板广告 onAdExposure");
                    notifyAdExposed(templateListener);
                    reportAdEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("京东", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onAdClicked() {
                    AdLogger.debug("京东信息流模板广告 onAdClicked");
                    notifyAdClicked(templateListener);
                    reportAdEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("京东", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onAdDismissed() {
                    AdLogger.debug("京东信息流模板广告 onAdDismissed");
                    notifyAdClosed(templateListener);
                    reportAdEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("京东", requestId, obvaDexAd, "adclose", "");
                }
            });
            // Called only after templateAd is assigned, so the listener's reads of that field see
            // this ad.
            templateAd.loadAd();
            // Reported once the request is issued, independent of the outcome.
            reportAdEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportAdStat("京东", requestId, obvaDexAd, "radac", "");
        } catch (Throwable throwable) {
            // The stack trace is logged through AdLogger and sent in full in the adep event, with
            // code 10013 and a fixed message in rade.
            String error = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("京东信息流模板广告 抛出异常:" + error);
            try {
                transferCallBack.onErrorTemplate(adList, adIndex, error, requestId, obvaDexAd.getPositionid());
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            reportAdEvent(activity, "rade", obvaDexAd, adData, "10013", "获取广告发生了异常错误！", requestId, extraInfo);
            reportAdEvent(activity, "adep", null, null, "10013", error, requestId, extraInfo);
            reportAdStat("京东", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
