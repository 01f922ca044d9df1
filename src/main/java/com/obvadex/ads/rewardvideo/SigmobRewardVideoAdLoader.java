/*
 * Loads a Sigmob rewarded video and shows it as soon as loading succeeds. It forwards the SDK's
 * playback events to the caller's RewardVideoAdListener and reports each step through
 * reportAdEvent and reportChannelEvent. excute unpacks a positional parameter array into fields,
 * and the anonymous SDK listener and onError read those fields later, so they are all set before
 * loadAd is called. The isLoadSuccess flag decides who hears about a failure: before playback
 * starts it goes to the DnAdTransferCallBack with the list and index, and after it starts it goes
 * to the listener. Any exception thrown during setup is caught and reported with code 10014.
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
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.List;

/**
 * Sigmob激励视频广告类
 */
public class SigmobRewardVideoAdLoader extends BaseAdLoader {

    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Activity activity;
    /**
     * Position of adInfo within adInfoList; handed back unchanged to the transfer callback on
     * every failure path.
     */
    private int adIndex;
    private String extraInfo;
    private String adTag;
    private WindRewardedVideoAd windRewardedVideoAd;
    private WindRewardAdRequest rewardAdRequest;
    ObvaDexAdNative.RewardVideoAdListener rewardVideoListener;
    public ObvaDexAD obvaDexAd;
    /**
     * Becomes true once playback starts; onError reads it to choose the failure target and then
     * resets it to false.
     */
    private boolean isLoadSuccess = false;

    @Override
    public void excute(String classAction, Object classParams) {
        try {
            AdLogger.debug("执行Sigmob激励视频广告 :" + System.currentTimeMillis());
            // classParams must be an Object[] laid out as 0 Activity, 1 ObvaDexAD, 2 entry list, 3
            // RewardVideoAdListener, 4 Integer index, 5 DnAdTransferCallBack, 6 tag String; a
            // wrong type or a short array throws and lands in the catch below.
            Object[] params = (Object[]) classParams;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            adIndex = (int) params[4];
            // Read after params[4]; an index outside the list throws, and the catch below handles
            // it.
            adInfo = adInfoList.get(adIndex);
            rewardVideoListener = (ObvaDexAdNative.RewardVideoAdListener) params[3];
            transferCallBack = (DnAdTransferCallBack) params[5];
            adTag = (String) params[6];
            extraInfo = adInfo.getExtra_info();
            WindAds.sharedAds().startWithOptions(activity, new WindAdOptions(adInfo.getUnionInfo().getAppId(), adInfo.getUnionInfo().getAppKey(), false));
            // The request targets the entry's position id; the same request object is reused by
            // show in the success callback.
            rewardAdRequest = new WindRewardAdRequest(adInfo.getUnionInfo().getPositionId(), "", null);
            windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
            // The listener is set before loadAd so that no load callback arrives without it.
            windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
                @Override
                public void onVideoAdLoadSuccess(String placementId) {
                    AdLogger.debug("Sigmob激励视频广告 onVideoAdLoadSuccess");
                    // Shows only when the SDK reports the placement ready; the "rads" reports
                    // below are sent either way.
                    if (windRewardedVideoAd.isReady(placementId)) {
                        windRewardedVideoAd.show(activity, rewardAdRequest);
                    }
                    reportAdEvent(activity, "rads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("SigMob", adTag, obvaDexAd, "rads", "");
                }

                @Override
                public void onVideoAdPreLoadSuccess(String placementId) {
                    AdLogger.debug("Sigmob激励视频广告 onVideoAdPreLoadSuccess");
                }

                @Override
                public void onVideoAdPreLoadFail(String placementId) {
                    AdLogger.debug("Sigmob激励视频广告 onVideoAdPreLoadFail");
                }

                @Override
                public void onVideoAdPlayStart(String placementId) {
                    AdLogger.debug("Sigmob激励视频广告 onVideoAdPlayStart");
                    // From here on, an SDK error goes to the caller's listener instead of the
                    // transfer callback.
                    isLoadSuccess = true;
                    notifyExpose(rewardVideoListener);
                    reportAdEvent(activity, "exads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("SigMob", adTag, obvaDexAd, "exads", "");
                }

                @Override
                public void onVideoAdClicked(String placementId) {
                    AdLogger.debug("Sigmob激励视频广告 onVideoAdClicked");
                    notifyClick(rewardVideoListener);
                    reportAdEvent(activity, "ckads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("SigMob", adTag, obvaDexAd, "ckads", "");
                }

                @Override
                public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                    AdLogger.debug("Sigmob激励视频广告 onVideoAdClosed");
                    // The reward is granted only when the close info says the video completed; the
                    // close itself is always notified and reported.
                    if (windRewardInfo.isComplete()) {
                        // Records the tag that earned the reward in the shared config before the
                        // listener is told.
                        SdkConfig2.getInstance().rewardPositionId = adTag;
                        AdEventReporter.report(adTag, obvaDexAd.getPositionid());
                        notifyReward(true, rewardVideoListener);
                        reportAdEvent(activity, "adreward", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                        reportChannelEvent("SigMob", adTag, obvaDexAd, "adreward", "");
                    }
                    notifyClose(rewardVideoListener);
                    reportAdEvent(activity, "adclose", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("SigMob", adTag, obvaDexAd, "adclose", "");
                }

                @Override
                public void onVideoAdPlayEnd(String placementId) {
                    AdLogger.debug("Sigmob激励视频广告 onVideoAdPlayEnd");
                    notifyVideoComplete(rewardVideoListener);
                    reportAdEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("SigMob", adTag, obvaDexAd, "exadvs", "");
                }

                @Override
                public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
                    // Load errors and play errors share one path; onError picks the target from
                    // isLoadSuccess.
                    onError(windAdError);
                }

                @Override
                public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
                    onError(windAdError);
                }
            });
            // "radac" is reported right after the request is issued, before any load result is
            // known.
            windRewardedVideoAd.loadAd(activity, rewardAdRequest);
            reportAdEvent(activity, "radac", obvaDexAd, adInfo, "", "", adTag, extraInfo);
            reportChannelEvent("SigMob", adTag, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("Sigmob激励视频广告 抛出了异常:" + errMsg);
            try {
                // transferCallBack can still be null if the throw came before params[5] was read;
                // the inner try keeps a throwing callback from skipping the reports below.
                if (null != transferCallBack) {
                    transferCallBack.onErrorRewardVideo(adInfoList, adIndex, 10014, errMsg, adTag, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            reportAdEvent(activity, "rade", obvaDexAd, adInfo, "10014", "获取广告发生了异常错误！", adTag, extraInfo);
            // This second report carries the full stack trace and passes no ad or ad info.
            reportAdEvent(activity, "adep", null, null, "10014", errMsg, adTag, extraInfo);
            reportChannelEvent("SigMob", adTag, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }

    /**
     * Routes an SDK error. When isLoadSuccess is true, the caller's listener gets notifyError with
     * the SDK code and message. Otherwise the transfer callback gets the list, the unchanged
     * adIndex and the SDK code. For example, a load error before any play start goes to
     * onErrorRewardVideo, and the listener hears nothing.
     */
    private void onError(WindAdError windAdError) {
        AdLogger.debug("Sigmob激励视频广告 出错了：" + windAdError.getMessage());
        if (isLoadSuccess) {
            notifyError(windAdError.getErrorCode(), windAdError.getMessage(), rewardVideoListener);
        } else {
            try {
                transferCallBack.onErrorRewardVideo(adInfoList, adIndex, windAdError.getErrorCode(), windAdError.getMessage(), adTag, obvaDexAd.getPositionid());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Reset so that an error arriving before the next play start goes to the transfer callback
        // again.
        isLoadSuccess = false;
        // The event report always uses code 10001 with the SDK message, whatever code the SDK
        // gave.
        reportAdEvent(activity, "rade", obvaDexAd, adInfo, "10001", windAdError.getMessage(), adTag, extraInfo);
        reportChannelEvent("SigMob", adTag, obvaDexAd, "rade", windAdError.getMessage());
    }
}
