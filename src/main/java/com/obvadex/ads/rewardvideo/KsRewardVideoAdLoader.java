/*
 * Requests one reward video from the Kwad SDK for a single ad entry and shows it as soon as it
 * loads. excute unpacks a positional argument array, initialises the SDK if needed, builds a scene
 * from the entry's position id and issues the load; the load callback then attaches an interaction
 * listener and calls show. Each stage and failure is reported twice, through reportAdEvent and
 * reportChannelEvent, with short event codes such as "radac", "rads", "exads" and "rade". Failures
 * are routed by the shared loadSuccess flag: before any interaction callback has set it they go to
 * transferCallBack with the list and index, and afterwards to rewardListener through notifyError.
 */
package com.obvadex.ads.rewardvideo;

import android.app.Activity;

import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ads.util.AdEventReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.KsSdkHelper;
import com.obvadex.ads.util.StackTraceUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * 快手联盟sdk的激励视频广告类
 */
public class KsRewardVideoAdLoader extends BaseAdLoader {

    private KsRewardVideoAd ksRewardVideoAd;//快手广告对象
    /**
     * Only the interaction callbacks set this, never the load callback and never onVideoPlayError,
     * so it stays false until playback or interaction has begun.
     */
    private boolean loadSuccess = false;//是否加载成功
    private ObvaDexAdNative.RewardVideoAdListener rewardListener;

    private Activity activity;

    private NewAdInfo.DataBean adData;

    private String requestId;

    private String positionId;

    private String extraInfo;

    /**
     * Copied from obvaDexAd in excute; 0 is rewritten to 1, and only the value 2 changes how the
     * ad is shown.
     */
    private int orientation = 1;

    /**
     * Position of adData inside adDataList; it is handed back unchanged with every failure sent to
     * transferCallBack.
     */
    private int adIndex = 0;

    private List<NewAdInfo.DataBean> adDataList;

    /**
     * Receives failures only while loadSuccess is false and is null-checked before each call, so a
     * null here just drops those failures.
     */
    private DnAdTransferCallBack transferCallBack;

    public ObvaDexAD obvaDexAd;

    /**
     * The raw argument array from the last excute call, kept as a field after being unpacked.
     */
    private Object[] args;

    /**
     * Runs the whole request in one call; every field is overwritten here, so all the callbacks
     * below read the values of the most recent call.
     */
    @Override
    public void excute(String name, Object parameObject) {
        AdLogger.debug("执行快手激励视频广告 :" + System.currentTimeMillis());
        try {
            // Expected layout: 0 Activity, 1 ObvaDexAD, 2 ad list, 3 RewardVideoAdListener, 4 index
            // into the list, 5 DnAdTransferCallBack, 6 request id. A wrong type or a short array
            // throws into the catch below.
            args = (Object[]) parameObject;
            activity = (Activity) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            adDataList = (List<NewAdInfo.DataBean>) args[2];
            // Unboxes the element; a null or non-Integer value throws and lands in the catch block
            // with adData still unset.
            adIndex = (int) args[4];
            // An index outside the list throws IndexOutOfBoundsException, which is handled by the
            // catch block as error 10014.
            adData = adDataList.get(adIndex);
            rewardListener = (ObvaDexAdNative.RewardVideoAdListener) args[3];
            transferCallBack = (DnAdTransferCallBack) args[5];
            requestId = (String) args[6];
            // Must be a decimal number, since the scene builder parses it with Long.parseLong;
            // anything else throws NumberFormatException, reported as 10014.
            positionId = adData.getUnionInfo().getPositionId();
            extraInfo = adData.getExtra_info();
            orientation = obvaDexAd.getOrientation();

            // Example: getOrientation() returning 0 leaves orientation at 1, so the play config
            // below stays null.
            if (orientation == 0) {
                orientation = 1;
            }
            // 初始化快手sdk
            if (!KsSdkHelper.getInstance().initialized) {
                // Initialises with the app id of this entry's union info, and only while the
                // helper's initialized flag is false, so later calls reuse the first
                // initialisation.
                KsSdkHelper.getInstance().init(activity, adData.getUnionInfo().getAppId());
            }

            // 构造广告请求参数
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId))
                    .build();

            // 请求广告
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {

                    AdLogger.debug("快手激励视频广告 onAdError：" + msg);
                    // Example: a load failure before anything has played leaves loadSuccess false,
                    // so only transferCallBack hears of it (with adDataList, adIndex, code and
                    // msg) and rewardListener gets nothing.
                    if (loadSuccess) {
                        AdLogger.debugLog(true, "快手激励视频广告 isLoadSuccess is true");
                        notifyError(code, msg, rewardListener);
                    } else {
                        try {
                            if (transferCallBack != null) {
                                AdLogger.debugLog(true, "快手激励视频广告 isLoadSuccess is false");
                                // The last argument is the position id of obvaDexAd, not the union
                                // position id held in positionId.
                                transferCallBack.onErrorRewardVideo(adDataList, adIndex, code, msg, requestId, obvaDexAd.getPositionid());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    // "rade" is the event code used by every failure path in this class, whatever
                    // the cause.
                    reportAdEvent(activity, "rade", obvaDexAd, adData, "" + code,
                            msg, requestId, extraInfo);
                    reportChannelEvent("快手", requestId, obvaDexAd, "rade", msg);
                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                // Only the first ad of the list is used; any others are ignored.
                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {

                    if (list != null && list.size() > 0) {
                        ksRewardVideoAd = list.get(0);

                        // An ad that is null or reports isAdEnable() false is treated as failure
                        // 10001 and the method returns, so no listener is attached and nothing is
                        // shown.
                        if (ksRewardVideoAd == null || !ksRewardVideoAd.isAdEnable()) {
                            if (loadSuccess) {
                                notifyError(10001, "暂时不可观看激励视频广告，请等待缓存加载完成或者重新刷新", rewardListener);
                            } else {
                                try {
                                    if (transferCallBack != null) {
                                        transferCallBack.onErrorRewardVideo(adDataList, adIndex, 10001, "暂时不可观看激励视频广告，请等待缓存加载完成或者重新刷新", requestId, obvaDexAd.getPositionid());
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            reportAdEvent(activity, "rade", obvaDexAd, adData, "10001",
                                    "暂时不可观看激励视频广告，请等待缓存加载完成或者重新刷新", requestId, extraInfo);
                            reportChannelEvent("快手", requestId, obvaDexAd, "rade", "暂时不可观看激励视频广告，请等待缓存加载完成或者重新刷新");
                            return;
                        }

                        //激励视频广告展示及交互回调
                        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {


                            // Each interaction callback sets loadSuccess first, then notifies
                            // rewardListener, then reports the event.
                            @Override
                            public void onAdClicked() {
                                AdLogger.debug("快手激励视频广告 onAdClicked");
                                loadSuccess = true;
                                notifyClick(rewardListener);
                                reportAdEvent(activity, "ckads", obvaDexAd, adData, "", "",
                                        requestId, extraInfo);

                                reportChannelEvent("快手", requestId, obvaDexAd, "ckads", "");
                            }

                            @Override
                            public void onPageDismiss() {

                                AdLogger.debug("快手激励视频广告 onAdClose");
                                loadSuccess = true;
                                notifyClose(rewardListener);
                                reportAdEvent(activity, "adclose", obvaDexAd, adData, "", "",
                                        requestId, extraInfo);
                                reportChannelEvent("快手", requestId, obvaDexAd, "adclose", "");
                            }

                            // Does not set loadSuccess; the SDK's extra value is turned into the
                            // error message.
                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                AdLogger.debug("快手激励视频广告 onAdError：" + extra);
                                // Example: if onVideoPlayStart ran earlier, loadSuccess is true
                                // and this error goes to rewardListener, not to transferCallBack.
                                if (loadSuccess) {
                                    AdLogger.debugLog(true, "KS Video isLoadSuccess is true");
                                    notifyError(code, "" + extra, rewardListener);
                                } else {
                                    try {
                                        if (transferCallBack != null) {
                                            AdLogger.debugLog(true, "KS Video isLoadSuccess is false");
                                            transferCallBack.onErrorRewardVideo(adDataList, adIndex, code, "" + extra, requestId, obvaDexAd.getPositionid());
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }

                                reportAdEvent(activity, "rade", obvaDexAd, adData, "" + code,
                                        "" + extra, requestId, extraInfo);
                                reportChannelEvent("快手", requestId, obvaDexAd, "rade", extra + "");
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                AdLogger.debug("快手激励视频广告 onVideoComplete");
                                loadSuccess = true;
                                notifyVideoComplete(rewardListener);
                                reportAdEvent(activity, "exadvs", obvaDexAd, adData, "", "",
                                        requestId, extraInfo);

                                reportChannelEvent("快手", requestId, obvaDexAd, "exadvs", "");
                            }

                            @Override
                            public void onVideoPlayStart() {
                                AdLogger.debug("快手激励视频广告 onAdShow");
                                loadSuccess = true;
                                notifyExpose(rewardListener);
                                reportAdEvent(activity, "exads", obvaDexAd, adData, "", "",
                                        requestId, extraInfo);

                                reportChannelEvent("快手", requestId, obvaDexAd, "exads", "");
                            }

                            // Order here: store the request id, report the reward with the
                            // position id of obvaDexAd, notify the listener with true, then send
                            // the "adreward" events.
                            @Override
                            public void onRewardVerify() {
                                AdLogger.debug("快手激励视频广告 onRewardVerify");
                                loadSuccess = true;
                                // Stores the request id that granted the reward before the reward is
                                // reported and delivered.
                                SdkConfig2.getInstance().rewardPositionId = requestId;
                                AdEventReporter.reportReward(requestId, obvaDexAd.getPositionid());
                                notifyReward(true, rewardListener);
                                reportAdEvent(activity, "adreward", obvaDexAd, adData, "", "",
                                        requestId, extraInfo);

                                reportChannelEvent("快手", requestId, obvaDexAd, "adreward", "");
                            }
                        });


                        //显示激励视频广告
                        KsVideoPlayConfig playConfig = null;
                        // Only orientation 2 builds a config, which asks for landscape; every
                        // other value passes null to showRewardVideoAd.
                        if (orientation == 2) {
                            playConfig = new KsVideoPlayConfig.Builder()
                                    .showLandscape(true)
                                    .build();
                        }

                        // Shows right inside the load callback, on the Activity taken from the
                        // arguments, so loading and showing are one step.
                        ksRewardVideoAd.showRewardVideoAd(activity, playConfig);

                        // "rads" is reported once showRewardVideoAd returns, before and apart from
                        // the "exads" exposure event sent from onVideoPlayStart.
                        reportAdEvent(activity, "rads", obvaDexAd, adData, "", "",
                                requestId, extraInfo);
                        reportChannelEvent("快手", requestId, obvaDexAd, "rads", "");

                    } else {
                        // Reached when the SDK returns a null or empty list; it reports error
                        // 10001 with the same loadSuccess routing as the other failures.
                        if (loadSuccess) {
                            notifyError(10001, "暂时不可观看激励视频广告，请等待缓存加载完成或者重新刷新", rewardListener);
                        } else {
                            try {
                                if (transferCallBack != null) {
                                    transferCallBack.onErrorRewardVideo(adDataList, adIndex, 10001, "暂无可用激励视频广告，请等待缓存加载或者重新刷新", requestId, obvaDexAd.getPositionid());
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        reportAdEvent(activity, "rade", obvaDexAd, adData, "10001",
                                "暂无可用激励视频广告，请等待缓存加载或者重新刷新", requestId, extraInfo);
                        reportChannelEvent("快手", requestId, obvaDexAd, "rade", "暂时不可观看激励视频广告，请等待缓存加载完成或者重新刷新");
                    }
                }
            });

            // Sent right after loadRewardVideoAd returns, to record that the request was issued.
            reportAdEvent(activity, "radac", obvaDexAd, adData, "", "",
                    requestId, extraInfo);
            reportChannelEvent("快手", requestId, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            // Catches anything thrown by the unpacking, SDK initialisation, parsing or load
            // request above.
            e.printStackTrace();

            String extStr = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("快手激励视频广告 抛出异常:" + extStr);
            try {
                if (transferCallBack != null) {
                    // Uses code 10014 and passes the full stack trace text as the message.
                    transferCallBack.onErrorRewardVideo(adDataList, adIndex, 10014, extStr, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }

            // The "rade" report uses a fixed message, while the stack trace goes into the separate
            // "adep" report below.
            reportAdEvent(activity, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            // Passes null ad objects, so this report carries only the code, the stack trace text
            // and the request id.
            reportAdEvent(activity, "adep", null, null, "10014", extStr,
                    requestId, extraInfo);
            // Also sent for exceptions, so the channel log records a "rade" for every failure
            // path.
            reportChannelEvent("快手", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }


}
