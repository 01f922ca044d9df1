/*
 * Loads a Mintegral reward video for one mediation entry and plays it as soon as it is ready,
 * forwarding SDK events to the app listener and to the event reports. excute initialises
 * MBridgeSDK with the entry's app id and key, builds a handler for its position id, attaches the
 * listener and then calls load. Everything after that arrives through the RewardVideoListener
 * callbacks. isLoadSuccess is set once the ad is shown, and it decides whether a later error goes
 * to the app listener or back to the mediation chain.
 */
package com.obvadex.ads.rewardvideo;

import android.app.Activity;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;
import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdEventReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * Mintegral激励视频广告类
 */
public class MtgRewardVideoAdLoader extends BaseAdLoader {

    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Activity activity;
    private int adIndex;
    private String extraInfo;
    private String adTag;
    private MBRewardVideoHandler rewardVideoHandler;
    ObvaDexAdNative.RewardVideoAdListener rewardVideoListener;
    public ObvaDexAD obvaDexAd;
    /**
     * False until onAdShow; onError reads it and then resets it to false.
     */
    private boolean isLoadSuccess = false;

    @Override
    public void excute(String classAction, Object classParams) {
        try {
            AdLogger.debug("执行Mintegral激励视频广告 :" + System.currentTimeMillis());
            Object[] params = (Object[]) classParams;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            // Read before params[3] because adInfo depends on it; a bad index or a wrong type
            // throws into the catch, which reports it as 10014.
            adIndex = (int) params[4];
            adInfo = adInfoList.get(adIndex);
            rewardVideoListener = (ObvaDexAdNative.RewardVideoAdListener) params[3];
            transferCallBack = (DnAdTransferCallBack) params[5];
            adTag = (String) params[6];
            extraInfo = adInfo.getExtra_info();
            MBridgeSDK.getInstance().init(activity, adInfo.getUnionInfo().getAppId(), adInfo.getUnionInfo().getAppKey());
            rewardVideoHandler = new MBRewardVideoHandler(activity, adInfo.getUnionInfo().getPositionId());
            // Attached before load() is called, so the first load callback already has a receiver.
            rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onVideoLoadSuccess(String unitId) {
                    AdLogger.debug("Mintegral激励视频广告 onVideoLoadSuccess");
                    // If the handler reports not ready, nothing is shown here, yet rads is still
                    // reported.
                    if (rewardVideoHandler.isReady()) {
                        rewardVideoHandler.show();
                    }
                    reportAdEvent(activity, "rads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("Mintegral", adTag, obvaDexAd, "rads", "");
                }

                @Override
                public void onVideoLoadFail(String msg) {
                    onError(msg);
                }

                @Override
                public void onAdShow() {
                    AdLogger.debug("Mintegral激励视频广告 onAdShow");
                    // From here on, a failure counts as a shown-ad error rather than a load
                    // failure.
                    isLoadSuccess = true;
                    notifyExpose(rewardVideoListener);
                    reportAdEvent(activity, "exads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("Mintegral", adTag, obvaDexAd, "exads", "");
                }

                @Override
                public void onVideoAdClicked() {
                    AdLogger.debug("Mintegral激励视频广告 onVideoAdClicked");
                    notifyClick(rewardVideoListener);
                    reportAdEvent(activity, "ckads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("Mintegral", adTag, obvaDexAd, "ckads", "");
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.debug("Mintegral激励视频广告 onVideoComplete");
                    notifyVideoComplete(rewardVideoListener);
                    reportAdEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("Mintegral", adTag, obvaDexAd, "exadvs", "");
                }

                @Override
                public void onAdClose(boolean rewarded) {
                    AdLogger.debug("Mintegral激励视频广告 onAdClose");
                    // Only a rewarded close records adTag as the reward position and sends the
                    // reward report; the close notifications follow in both cases.
                    if (rewarded) {
                        SdkConfig2.getInstance().rewardPositionId = adTag;
                        AdEventReporter.report(adTag, obvaDexAd.getPositionid());
                        notifyReward(true, rewardVideoListener);
                        reportAdEvent(activity, "adreward", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                        reportChannelEvent("Mintegral", adTag, obvaDexAd, "adreward", "");
                    }
                    notifyClose(rewardVideoListener);
                    reportAdEvent(activity, "adclose", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("Mintegral", adTag, obvaDexAd, "adclose", "");
                }

                @Override
                public void onShowFail(String msg) {
                    onError(msg);
                }
            });
            // radac is reported right after the request starts, before any load callback.
            rewardVideoHandler.load();
            reportAdEvent(activity, "radac", obvaDexAd, adInfo, "", "", adTag, extraInfo);
            reportChannelEvent("Mintegral", adTag, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("Mintegral激励视频广告 抛出了异常:" + errMsg);
            try {
                if (null != transferCallBack) {
                    // obvaDexAd may still be null if the cast of params[1] failed; the inner try
                    // keeps that throw inside excute.
                    transferCallBack.onErrorRewardVideo(adInfoList, adIndex, 10014, errMsg, adTag, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            reportAdEvent(activity, "rade", obvaDexAd, adInfo, "10014", "获取广告发生了异常错误！", adTag, extraInfo);
            reportAdEvent(activity, "adep", null, null, "10014", errMsg, adTag, extraInfo);
            reportChannelEvent("Mintegral", adTag, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }

    /**
     * Routes an SDK error by isLoadSuccess. After onAdShow, for example on a later show failure,
     * the app listener gets 10001; before it, the list and index go back to transferCallBack with
     * 10003. Both paths report rade with code 10001.
     */
    private void onError(String msg) {
        AdLogger.debug("Mintegral激励视频广告 出错了：" + msg);
        if (isLoadSuccess) {
            notifyError(10001, msg, rewardVideoListener);
        } else {
            try {
                // Any throw here, including one from a null transferCallBack, is printed, and the
                // reports below still run.
                transferCallBack.onErrorRewardVideo(adInfoList, adIndex, 10003, msg, adTag, obvaDexAd.getPositionid());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Reset so that a later error is again handed to transferCallBack.
        isLoadSuccess = false;
        reportAdEvent(activity, "rade", obvaDexAd, adInfo, "10001", msg, adTag, extraInfo);
        reportChannelEvent("Mintegral", adTag, obvaDexAd, "rade", msg);
    }
}
