/*
 * Loads a 穿山甲 (openadsdk) rewarded video and shows it on the spot from the load callback.
 * Interaction events go to the caller's RewardVideoAdListener and are each reported through
 * reportAdEvent and reportChannelEvent. excute reads a positional parameter array into fields and
 * initializes the SDK through TtSdkHelper when the shared config flag says it isn't ready. It then
 * builds an AdSlot from the entry's position id and the ObvaDexAD's user and reward settings, and
 * requests the ad. Load errors and setup exceptions both go to
 * DnAdTransferCallBack.onErrorRewardVideo with the list and index; once an ad has loaded, nothing
 * more is sent there.
 */
package com.obvadex.ads.rewardvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdEventReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.ads.util.TtSdkHelper;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * 穿山甲激励视频广告类: the video is shown as soon as it loads.
 */
public class TtRewardVideoAdLoader extends BaseAdLoader {

    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Activity activity;
    private int adIndex;
    private String extraInfo;
    private String adTag;
    ObvaDexAdNative.RewardVideoAdListener rewardVideoListener;
    public ObvaDexAD obvaDexAd;

    @Override
    public void excute(String classAction, Object classParams) {
        try {
            AdLogger.debug("执行穿山甲激励视频广告 :" + System.currentTimeMillis());
            // classParams must be an Object[] laid out as 0 Activity, 1 ObvaDexAD, 2 entry list, 3
            // RewardVideoAdListener, 4 Integer index, 5 DnAdTransferCallBack, 6 tag String; any
            // mismatch throws into the catch below.
            Object[] params = (Object[]) classParams;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            adIndex = (int) params[4];
            adInfo = adInfoList.get(adIndex);
            rewardVideoListener = (ObvaDexAdNative.RewardVideoAdListener) params[3];
            transferCallBack = (DnAdTransferCallBack) params[5];
            adTag = (String) params[6];
            extraInfo = adInfo.getExtra_info();
            // Initialization is skipped when the shared flag is already set; this method only
            // reads the flag from SdkConfig2.
            if (!SdkConfig2.getInstance().ttInitialized) {
                TtSdkHelper.init(activity, adInfo.getUnionInfo().getAppId(), false);
            }
            // The code id comes from the mediation entry; user, reward name, amount and
            // orientation come from the caller's ObvaDexAD.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adInfo.getUnionInfo().getPositionId())
                    .setUserID(obvaDexAd.getUserID())
                    .setRewardName(obvaDexAd.getRewardName())
                    .setRewardAmount(obvaDexAd.getRewardAmount())
                    .setOrientation(obvaDexAd.getOrientation())
                    .build();
            // A new TTAdNative is created for each call from the shared manager, bound to this
            // call's Activity.
            TtSdkHelper.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.debug("穿山甲激励视频广告 出错了：" + message);
                    try {
                        // The SDK code and message are passed through unchanged; the inner try
                        // keeps a throwing callback from skipping the reports.
                        transferCallBack.onErrorRewardVideo(adInfoList, adIndex, code, message, adTag, obvaDexAd.getPositionid());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // The numeric code is turned into text for the report; for example, code 5
                    // becomes "5".
                    reportAdEvent(activity, "rade", obvaDexAd, adInfo, "" + code, message, adTag, extraInfo);
                    reportChannelEvent("穿山甲", adTag, obvaDexAd, "rade", message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    AdLogger.debug("穿山甲激励视频广告 onRewardVideoAdLoad！");
                    // The listener is attached before showRewardVideoAd so that the callbacks from
                    // showing reach it.
                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            AdLogger.debug("穿山甲激励视频广告 onAdShow");
                            notifyExpose(rewardVideoListener);
                            reportAdEvent(activity, "exads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("穿山甲", adTag, obvaDexAd, "exads", "");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            AdLogger.debug("穿山甲激励视频广告 onAdVideoBarClick");
                            notifyClick(rewardVideoListener);
                            reportAdEvent(activity, "ckads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("穿山甲", adTag, obvaDexAd, "ckads", "");
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLogger.debug("穿山甲激励视频广告 onVideoComplete");
                            notifyVideoComplete(rewardVideoListener);
                            reportAdEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("穿山甲", adTag, obvaDexAd, "exadvs", "");
                        }

                        @Override
                        public void onRewardVerify(boolean verify, int amount, String name) {
                            AdLogger.debug("穿山甲激励视频广告 onRewardVerify: " + verify);
                            // The tag is recorded and AdEventReporter is called even when verify
                            // is false; verify itself goes to the listener unchanged.
                            SdkConfig2.getInstance().rewardPositionId = adTag;
                            AdEventReporter.report(adTag, obvaDexAd.getPositionid());
                            notifyReward(verify, rewardVideoListener);
                            reportAdEvent(activity, "adreward", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("穿山甲", adTag, obvaDexAd, "adreward", "");
                        }

                        @Override
                        public void onAdClose() {
                            AdLogger.debug("穿山甲激励视频广告 onAdClose");
                            notifyClose(rewardVideoListener);
                            reportAdEvent(activity, "adclose", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("穿山甲", adTag, obvaDexAd, "adclose", "");
                        }
                    });
                    // Shown at once in the Activity given to excute; "rads" is reported after the
                    // show call returns.
                    ad.showRewardVideoAd(activity);
                    reportAdEvent(activity, "rads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("穿山甲", adTag, obvaDexAd, "rads", "");
                }

                @Override
                public void onRewardVideoCached() {
                    // Only logs; showing does not wait for this callback.
                    AdLogger.debug("穿山甲激励视频广告 onRewardVideoCached！");
                }
            });
            // "radac" is reported as soon as the request is issued, before any callback.
            reportAdEvent(activity, "radac", obvaDexAd, adInfo, "", "", adTag, extraInfo);
            reportChannelEvent("穿山甲", adTag, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("穿山甲激励视频广告 抛出了异常:" + errMsg);
            try {
                // transferCallBack can still be null if the throw came before params[5] was read;
                // the inner try keeps a failing callback from skipping the reports.
                if (null != transferCallBack) {
                    transferCallBack.onErrorRewardVideo(adInfoList, adIndex, 10014, errMsg, adTag, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            reportAdEvent(activity, "rade", obvaDexAd, adInfo, "10014", "获取广告发生了异常错误！", adTag, extraInfo);
            reportAdEvent(activity, "adep", null, null, "10014", errMsg, adTag, extraInfo);
            reportChannelEvent("穿山甲", adTag, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
