/*
 * Loads one template (express 2.0) feed ad from the com.qq.e SDK for one entry of a mediation ad
 * list and relays its lifecycle to the caller. excute unpacks a positional argument array into
 * fields, initialises the SDK with the entry's app id, builds a NativeExpressAD2 with the
 * requested size and video options, and starts the load. The anonymous load, ad-event and media
 * listeners read those same fields later, so they must be set before loadAd runs. Each outcome is
 * reported twice, through reportAdEvent and reportAdStat, and a failed load or any thrown error
 * hands the list and index back through onErrorTemplate.
 */
package com.obvadex.ad.gdtemplate;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ad.callback.AdTask2;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the notify and report helpers inherited from AdTask2 in every callback; the fields below
 * hold the state of the current excute call for the asynchronous listeners.
 */
public class GdtTemplateAdLoader extends AdTask2 {

    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private Object[] params;
    private List<NewAdInfo.DataBean> adList;
    /**
     * Position in adList of the entry being loaded; it is passed back unchanged with adList to
     * onErrorTemplate on failure.
     */
    private int adIndex = 0;
    private NewAdInfo.DataBean adData;
    private DnAdTransferCallBack transferCallBack;
    private ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    private NativeExpressAD2 expressAd;
    /**
     * The first loaded item, set in onLoadSuccess, read by its own listeners and destroyed when
     * the ad is closed.
     */
    private NativeExpressADData2 expressAdData;
    private String extraInfo;
    private String requestId;
    /**
     * Size passed to setAdSize; a value of 0 from ObvaDexAD is replaced by a LayoutParams constant
     * before use.
     */
    private int expressHeight;
    private int expressWidth;

    @Override
    public void excute(String name, Object args) {

        try {
            AdLogger.debug("执行优量汇信息流模板2.0广告:" + System.currentTimeMillis());
            // The params array is positional: 0 Activity, 1 ObvaDexAD, 2 the ad list, 3 transfer
            // callback, 4 index, 5 template listener, 6 request id. A short array or a wrong type
            // throws here and takes the catch path.
            params = (Object[]) args;
            requestId = (String) params[6];
            adIndex = (int) params[4];
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            transferCallBack = (DnAdTransferCallBack) params[3];
            templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) params[5];
            // An index outside the list throws here and goes to the catch block, leaving adData
            // and the fields after it unset.
            adData = adList.get(adIndex);
            extraInfo = adData.getExtra_info();
            //根据API传入的尺寸来
            expressHeight = (int) obvaDexAd.getExpressViewHeight();
            expressWidth = (int) obvaDexAd.getExpressViewWidth();
            // With both sizes 0, the ad is sized as setAdSize(MATCH_PARENT, WRAP_CONTENT), which
            // is (-1, -2).
            if (expressHeight == 0) {
                expressHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            if (expressWidth == 0) {
                expressWidth = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            // Both ids come from the entry's union info; if that is null the call throws and the
            // catch path reports the error.
            String appid = adData.getUnionInfo().getAppId();
            String posID = adData.getUnionInfo().getPositionId();
            // 初始化GDTAdSdk
            GDTADManager.getInstance().initWith(activity, appid);
            /**
             * 创建NativeExpressAD2，其中activity是Context对象<br>
             * posID为广点通广告位ID
             */
            expressAd = new NativeExpressAD2(activity, posID, new NativeExpressAD2.AdLoadListener() {
                @Override
                public void onLoadSuccess(List<NativeExpressADData2> items) {
                    // Only the first item is used; an empty list leaves expressAdData unset, and
                    // no callback or report is sent from this method.
                    if (items.size() > 0) {
                        expressAdData = items.get(0);
                        // The listeners are attached before render() below, so its success or
                        // failure reaches them.
                        expressAdData.setAdEventListener(new AdEventListener() {
                            @Override
                            public void onAdClosed() {
                                AdLogger.debug("优量汇信息流模板2.0广告 onAdClosed");
                                notifyAdClosed(templateListener);
                                // 上报广告
                                reportAdEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                                reportAdStat("广点通", requestId, obvaDexAd, "adclose", "");
                                // Destroyed after the close is reported; the item must not be
                                // rendered or shown again afterwards.
                                expressAdData.destroy();
                            }

                            @Override
                            public void onClick() {
                                AdLogger.debug("优量汇信息流模板2.0广告 onClick");
                                notifyAdClicked(templateListener);
                                // 上报广告
                                reportAdEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                                reportAdStat("广点通", requestId, obvaDexAd, "ckads", "");
                            }

                            @Override
                            public void onExposed() {
                                AdLogger.debug("优量汇信息流模板2.0广告 onExposed");
                                notifyAdExposed(templateListener);
                                // 上报广告
                                reportAdEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                                reportAdStat("广点通", requestId, obvaDexAd, "exads", "");
                            }

                            @Override
                            public void onRenderFail() {
                                AdLogger.debug("优量汇信息流模板2.0广告 渲染失败");
                                notifyRenderFailed("渲染失败", templateListener);
                                // 上报广告
                                reportAdEvent(activity, "rade", obvaDexAd, adData, "", "", requestId, extraInfo);
                                reportAdStat("广点通", requestId, obvaDexAd, "rade", "渲染失败");
                            }

                            @Override
                            public void onRenderSuccess() {
                                // The view goes to onADLoaded only when getAdView is non-null; a
                                // null view sends neither onADLoaded nor the rads report.
                                AdLogger.debugLog(true, "优量汇信息流模板2.0广告2 onRenderSuccess");
                                //这里判断是否要显示广告
                                if (expressAdData.getAdView() != null) {
                                    //把渲染好的view交给回调
                                    List<View> views = new ArrayList<>();
                                    views.add(expressAdData.getAdView());
                                    templateListener.onADLoaded(views);
                                    // 上报广告
                                    reportAdEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                                    reportAdStat("广点通", requestId, obvaDexAd, "rads", "");
                                }
                            }
                        });
                        // Video events are only logged; none of them reach templateListener or the
                        // reports.
                        expressAdData.setMediaListener(new MediaEventListener() {
                            @Override
                            public void onVideoCache() {
                                AdLogger.debugLog(true, "优量汇信息流模板2.0广告 onVideoCache");
                            }

                            @Override
                            public void onVideoComplete() {
                                AdLogger.debugLog(true, "GDT2 onVideoComplete");
                            }

                            @Override
                            public void onVideoError() {
                                AdLogger.debug("优量汇信息流模板2.0广告 onVideoError");
                            }

                            @Override
                            public void onVideoPause() {
                                AdLogger.debugLog(true, "优量汇信息流模板2.0广告 onVideoPause");
                            }

                            @Override
                            public void onVideoResume() {
                                AdLogger.debugLog(true, "优量汇信息流模板2.0广告 onVideoResume");
                            }

                            @Override
                            public void onVideoStart() {
                                AdLogger.debugLog(true, "优量汇信息流模板2.0广告 onVideoStart");
                            }

                        });
                        // Rendering finishes asynchronously in onRenderSuccess or onRenderFail.
                        expressAdData.render();
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // Starts empty so a null AdError still gives onErrorTemplate and the reports
                    // an empty message instead of null.
                    String error = "";
                    if (adError != null) {
                        error = adError.getErrorMsg();
                    }
                    AdLogger.debug("优量汇信息流模板2.0广告 onNoAD: " + error);
                    // Wrapped so an exception from the caller's error handler cannot stop the two
                    // reports below.
                    try {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorTemplate(adList, adIndex, error, requestId, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // 上报广告
                    reportAdEvent(activity, "rade", obvaDexAd, adData, "10003", "" + error, requestId, extraInfo);
                    reportAdStat("广点通", requestId, obvaDexAd, "rade", error);
                }
            });
            expressAd.setAdSize(expressWidth, expressHeight);

            // 视频播放选项
            VideoOption2.Builder builder = new VideoOption2.Builder();
            builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI) // WIFI环境下可以自动播放视频
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .setDetailPageMuted(true) // 详情页静音
                    .setMaxVideoDuration(0) // 视频最大时长
                    .setMinVideoDuration(0); // 视频最小时长
            // Size and video options are set on expressAd before loadAd, which asks for a single
            // ad.
            expressAd.setVideoOption2(builder.build());
            // 加载广告
            expressAd.loadAd(1);
            // 上报广告
            reportAdEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            // Reported as soon as the request is issued, before any load callback, so it precedes
            // the result events of this request.
            reportAdStat("广点通", requestId, obvaDexAd, "radac", "");
        } catch (Throwable throwable) {
            // Catches any Throwable thrown by the argument casts, SDK setup or listener
            // construction; the full stack trace becomes the error text.
            throwable.printStackTrace();
            String error = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("优量汇信息流模板2.0广告 抛出异常:" + error);
            // Guarded because obvaDexAd may still be null if an early cast failed, which would
            // throw from getPositionid.
            try {
                if (transferCallBack != null) {
                    transferCallBack.onErrorTemplate(adList, adIndex, error, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            // 上报广告
            reportAdEvent(activity, "rade", obvaDexAd, adData, "10013", "获取广告发生了异常错误！", requestId, extraInfo);
            // 上报异常信息到服务器
            reportAdEvent(activity, "adep", null, null, "10013", error, requestId, extraInfo);
            // The exception path sends a rade event with code 10013, a second adep event carrying
            // the stack trace without ad or entry, and then this one stat record.
            reportAdStat("广点通", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
