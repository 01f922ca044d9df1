/*
 * Requests one rewarded video from the GDT SDK for a chosen entry in a platform list, shows it as
 * soon as it loads, and passes its lifecycle events to the caller's reward listener. Each stage is
 * also reported through reportAdEvent and reportChannelEvent under a short event code. excute
 * stores its parameters in fields, and the anonymous SDK listener reads those fields later when
 * its callbacks arrive. The isLoadSuccess flag decides whether an SDK error goes to the reward
 * listener or back to the transfer callback together with the list and index.
 */
package com.obvadex.ads.rewardvideo;

import android.app.Activity;

import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdEventReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * 优量汇激励视频广告类
 */
public class RewardVideoAdLoader extends BaseAdLoader {

    /**
     * The entry at adIndex in adInfoList, which supplies the app id, position id and extra info
     * for the GDT request.
     */
    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Activity activity;
    private Object[] params;
    private int adIndex;
    private String appId;
    private String positionId;
    private String extraInfo;
    private String adTag;
    private RewardVideoAD rewardVideoAd;
    ObvaDexAdNative.RewardVideoAdListener rewardVideoListener;//激励视频广告接口的引用
    public ObvaDexAD obvaDexAd;
    /**
     * Set true by the show, expose, reward, click, complete and close callbacks, and reset to
     * false at the end of onError. It is only read in onError.
     */
    private boolean isLoadSuccess = false;

    /**
     * classParams must be an Object[] laid out as: 0 Activity, 1 ObvaDexAD, 2 platform list, 3
     * reward listener, 4 index into the list, 5 transfer callback, 6 tag. A bad cast, a short
     * array or an out-of-range index throws, and the catch below handles it as error 10014.
     */
    @Override
    public void excute(String classAction, Object classParams) {
        try {
            AdLogger.debug("执行优量汇激励视频广告 :" + System.currentTimeMillis());
            //参数列表
            params = (Object[]) classParams;
            //传递进来的activity
            activity = (Activity) params[0];
            //obvaDexAd
            obvaDexAd = (ObvaDexAD) params[1];
            //广告数据平台列表
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            //本次请求广告平台列表下标
            adIndex = (int) params[4];
            //本次请求广告平台数据
            adInfo = adInfoList.get(adIndex);
            //激励视频广告回调接口
            rewardVideoListener = (ObvaDexAdNative.RewardVideoAdListener) params[3];
            transferCallBack = (DnAdTransferCallBack) params[5];
            adTag = (String) params[6];
            // Both ids come from the chosen entry's union info. If that object is null, the call
            // throws and the catch block reports error 10014.
            appId = adInfo.getUnionInfo().getAppId();
            positionId = adInfo.getUnionInfo().getPositionId();
            extraInfo = adInfo.getExtra_info();
            //GDT Rewarded Video
            GDTADManager.getInstance().initWith(activity, appId);
            // The callbacks below run after excute returns and read the fields assigned above, so
            // those fields must stay set for the ad's lifetime.
            rewardVideoAd = new RewardVideoAD(activity, positionId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    AdLogger.debug("优量汇激励视频广告 onADLoad！");
                    // rewardVideoAd is assigned only when the constructor returns, so this check
                    // skips showAD if the load callback fires before that assignment.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.showAD();
                    }
                    // "rads" marks a successful load and is sent after showAD is requested.
                    reportAdEvent(activity, "rads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "rads", "");
                }

                @Override
                public void onVideoCached() {
                    AdLogger.debug("优量汇激励视频广告 onVideoCached！");
                }

                @Override
                public void onADShow() {
                    AdLogger.debug("优量汇激励视频广告 onADShow！");
                    // A show only updates the flag, with no listener call or report. Any later
                    // error is then routed to the listener.
                    isLoadSuccess = true;
                }

                @Override
                public void onADExpose() {
                    AdLogger.debug("优量汇激励视频广告 onADExpose");
                    isLoadSuccess = true;
                    notifyExpose(rewardVideoListener);
                    reportAdEvent(activity, "exads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "exads", "");
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    AdLogger.debug("优量汇激励视频广告 onReward");
                    isLoadSuccess = true;
                    // The tag is stored in the shared SdkConfig2 singleton before the listener is
                    // told the reward was earned (true).
                    SdkConfig2.getInstance().rewardPositionId = adTag;
                    AdEventReporter.report(adTag, obvaDexAd.getPositionid());
                    notifyReward(true, rewardVideoListener);
                    reportAdEvent(activity, "adreward", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "adreward", "");
                }

                @Override
                public void onADClick() {
                    AdLogger.debug("优量汇激励视频广告 onADClick");
                    isLoadSuccess = true;
                    notifyClick(rewardVideoListener);
                    reportAdEvent(activity, "ckads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "ckads", "");
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.debug("优量汇激励视频广告 onVideoComplete");
                    isLoadSuccess = true;
                    notifyVideoComplete(rewardVideoListener);
                    reportAdEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "exadvs", "");
                }

                @Override
                public void onADClose() {
                    AdLogger.debug("优量汇激励视频广告 onADClose");
                    isLoadSuccess = true;
                    notifyClose(rewardVideoListener);
                    reportAdEvent(activity, "adclose", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "adclose", "");
                }

                @Override
                public void onError(AdError error) {
                    // A null error falls back to code 0 and an empty message, which are what get
                    // passed on and reported.
                    int errCode = 0;
                    String errMsg = "";
                    if (error != null) {
                        errCode = error.getErrorCode();
                        errMsg = error.getErrorMsg();
                    }
                    AdLogger.debug("优量汇激励视频广告 出错了：" + errMsg);
                    // Example: a network failure before any show or expose event leaves the flag
                    // false, so the transfer callback gets adInfoList, adIndex and the SDK code.
                    // The same failure after onADExpose goes to notifyError instead.
                    if (isLoadSuccess) {
                        AdLogger.debugLog(true, "GDT Video isLoadSuccess is true");
                        notifyError(errCode, errMsg, rewardVideoListener);
                    } else {
                        AdLogger.debugLog(true, "GDT Video isLoadSuccess is false");
                        // An exception from the transfer callback is only printed, so the reports
                        // below still run.
                        try {
                            transferCallBack.onErrorRewardVideo(adInfoList, adIndex, errCode, errMsg, adTag, obvaDexAd.getPositionid());
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    // Resetting means a second error on this loader goes to the transfer callback
                    // unless another success event happens first.
                    isLoadSuccess = false;
                    // The report uses the fixed code "10001" with the SDK message. The SDK's own
                    // errCode reaches only the callbacks above.
                    reportAdEvent(activity, "rade", obvaDexAd, adInfo, "10001", errMsg, adTag, extraInfo);
                    reportChannelEvent("广点通", adTag, obvaDexAd, "rade", errMsg);

                }
            }, false);
            // Starts the asynchronous request. "radac" is reported immediately afterwards,
            // whatever the request's eventual outcome.
            rewardVideoAd.loadAD();
            reportAdEvent(activity, "radac", obvaDexAd, adInfo, "", "", adTag, extraInfo);
            reportChannelEvent("广点通", adTag, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            // The full stack trace becomes the message sent to the transfer callback and to the
            // "adep" report.
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("优量汇激励视频广告 抛出了异常:" + errMsg);
            try {
                // transferCallBack is still null if the failure happened before it was read from
                // params. Anything thrown inside, such as from a null obvaDexAd, is caught so the
                // reports below still run.
                if (null != transferCallBack) {
                    transferCallBack.onErrorRewardVideo(adInfoList, adIndex, 10014, errMsg, adTag, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // "rade" is reported with a fixed user-facing text, while "adep" carries the stack
            // trace with null ad objects. Both use code "10014".
            reportAdEvent(activity, "rade", obvaDexAd, adInfo, "10014", "获取广告发生了异常错误！", adTag, extraInfo);
            reportAdEvent(activity, "adep", null, null, "10014", errMsg, adTag, extraInfo);
            reportChannelEvent("广点通", adTag, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }

}
