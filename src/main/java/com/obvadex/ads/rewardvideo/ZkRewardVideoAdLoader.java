/*
 * Loads a direct-client (直客) rewarded video for one entry of a mediation list and plays it as soon
 * as it loads. Each playback event goes to the caller's RewardVideoAdListener and is sent through
 * both reportAdEvent and reportChannelEvent. excute copies a positional Object[] into fields, and
 * the anonymous load and interaction listeners read those fields later. A load error or an
 * exception returns the same list and index through DnAdTransferCallBack, which decides what
 * happens next. Reports follow a fixed sequence: radac when requested, rads on load, then exads,
 * ckads, exadvs, adreward and adclose, or rade on failure.
 */
package com.obvadex.ads.rewardvideo;

import android.content.Context;

import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdEventReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.bean.ZKAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.AdLoadListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.List;

/**
 * 直客激励视频广告类: shown as soon as it loads.
 */
public class ZkRewardVideoAdLoader extends BaseAdLoader {

    /**
     * The entry of adInfoList at adIndex. Its union position id drives the request, and its extra
     * info goes into every report.
     */
    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Context context;
    private int adIndex;
    private String extraInfo;
    private String adTag;
    private ObvaDexAdNative.RewardVideoAdListener rewardVideoListener;
    private ObvaDexAD obvaDexAd;

    @Override
    public void excute(String classAction, Object classParams) {
        try {
            AdLogger.debug("执行直客激励视频广告 :" + System.currentTimeMillis());
            // Expected layout: 0 Context, 1 ObvaDexAD, 2 the entry list, 3 the listener, 4 the
            // index, 5 the transfer callback, 6 the tag. A wrong type or a short array throws here
            // and lands in the catch with code 10014.
            Object[] params = (Object[]) classParams;
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            adIndex = (int) params[4];
            // An index past the end of the list throws before transferCallBack is assigned two
            // lines below. On a fresh instance, the catch's null check then skips the hand-back,
            // and only the reports go out.
            adInfo = adInfoList.get(adIndex);
            rewardVideoListener = (ObvaDexAdNative.RewardVideoAdListener) params[3];
            transferCallBack = (DnAdTransferCallBack) params[5];
            adTag = (String) params[6];
            extraInfo = adInfo.getExtra_info();
            // The request carries nothing but the position id from the entry's union info.
            ZkAdRequest request = new ZkAdRequest.Builder().setPositionId(adInfo.getUnionInfo().getPositionId()).build();
            // Code after this call runs once loadRewardVideoAd returns, so radac is reported as
            // soon as the request is handed over.
            ZKAdManagerHolder.get().createZKAdNative().loadRewardVideoAd(context, request, new AdLoadListener<ZKAd>() {
                @Override
                public void onAdLoad(ZKAd ad) {
                    AdLogger.debug("直客激励视频广告 onAdLoad！");
                    // The interaction listener is attached before show() so the callbacks that
                    // show triggers reach it.
                    ad.setAdInteractionListener(new ZKAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            AdLogger.debug("直客激励视频广告 onAdShow");
                            notifyExpose(rewardVideoListener);
                            reportAdEvent(context, "exads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("直客", adTag, obvaDexAd, "exads", "");
                        }

                        @Override
                        public void onAdClick() {
                            AdLogger.debug("直客激励视频广告 onAdClick");
                            notifyClick(rewardVideoListener);
                            reportAdEvent(context, "ckads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("直客", adTag, obvaDexAd, "ckads", "");
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLogger.debug("直客激励视频广告 onVideoComplete");
                            notifyVideoComplete(rewardVideoListener);
                            reportAdEvent(context, "exadvs", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("直客", adTag, obvaDexAd, "exadvs", "");
                        }

                        @Override
                        public void onReward() {
                            AdLogger.debug("直客激励视频广告 onReward");
                            // The reward path stores adTag in the shared SdkConfig2
                            // rewardPositionId and posts the tag and position id to the incentive
                            // server. Only after that does it tell the listener that the reward
                            // was verified (true).
                            SdkConfig2.getInstance().rewardPositionId = adTag;
                            AdEventReporter.report(adTag, obvaDexAd.getPositionid());
                            notifyReward(true, rewardVideoListener);
                            reportAdEvent(context, "adreward", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("直客", adTag, obvaDexAd, "adreward", "");
                        }

                        @Override
                        public void onAdClose() {
                            AdLogger.debug("直客激励视频广告 onAdClose");
                            notifyClose(rewardVideoListener);
                            reportAdEvent(context, "adclose", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                            reportChannelEvent("直客", adTag, obvaDexAd, "adclose", "");
                        }
                    });
                    // The ad is played directly inside onAdLoad with a null argument, so nothing
                    // is cached. rads is reported after show returns.
                    ad.show(null);
                    reportAdEvent(context, "rads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("直客", adTag, obvaDexAd, "rads", "");
                }

                @Override
                public void onAdError(int code, String msg) {
                    AdLogger.debug("直客激励视频广告 出错了：" + msg);
                    // Guarded separately so a failure inside the callback still lets the rade
                    // reports below run.
                    try {
                        transferCallBack.onErrorRewardVideo(adInfoList, adIndex, code, msg, adTag, obvaDexAd.getPositionid());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // The numeric error code travels as a string, and msg is the error text.
                    reportAdEvent(context, "rade", obvaDexAd, adInfo, code + "", msg, adTag, extraInfo);
                    reportChannelEvent("直客", adTag, obvaDexAd, "rade", msg);
                }
            });
            reportAdEvent(context, "radac", obvaDexAd, adInfo, "", "", adTag, extraInfo);
            reportChannelEvent("直客", adTag, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("直客激励视频广告 抛出了异常:" + errMsg);
            try {
                // transferCallBack is null if the exception came before it was assigned from
                // params[5].
                if (null != transferCallBack) {
                    transferCallBack.onErrorRewardVideo(adInfoList, adIndex, 10014, errMsg, adTag, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            reportAdEvent(context, "rade", obvaDexAd, adInfo, "10014", "获取广告发生了异常错误！", adTag, extraInfo);
            reportAdEvent(context, "adep", null, null, "10014", errMsg, adTag, extraInfo);
            reportChannelEvent("直客", adTag, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
