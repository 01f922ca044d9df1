/*
 * Loads a reward video through the ADSDK API for one mediation entry and shows it the moment it
 * loads. initOpt runs the one-time SDK initialisation, guarded by a shared flag, and optRequest
 * turns the entry into an AdRequest. excute ties them together and forwards SDK callbacks to the
 * app listener and to the event reports through the report helper. Both static helpers are also
 * called by the cache loader.
 */
package com.obvadex.ads.rewardvideo;

import android.app.Activity;

import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.RewardVideoAd;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdEventReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.DeviceIdProvider;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Opt广点通激励视频广告类, shown on load
 */
public class OptGdtRewardVideoAdLoader extends BaseAdLoader {

    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Activity activity;
    private int adIndex;
    private String extraInfo;
    private String adTag;
    private ObvaDexAdNative.RewardVideoAdListener rewardVideoListener;
    private ObvaDexAD obvaDexAd;

    /**
     * Label used in log lines and as the channel name in every channel report.
     */
    protected String platformName() {
        return "Opt广点通";
    }

    /**
     * Returns at once when SdkConfig2 says initialisation already succeeded. Otherwise it starts
     * ADSDK.init and only sets the flag in its callback, so two calls made before initSuccess both
     * start an init. On failure the flag is cleared and failed receives the code and message.
     */
    public static void initOpt(Activity activity, BiConsumer<Integer, String> failed) {
        if (SdkConfig2.getInstance().optInitialized) {
            return;
        }
        ADSDK.init(activity, new ADSDK.InitListener() {
            @Override
            public void initSuccess() {
                SdkConfig2.getInstance().optInitialized = true;
                SdkConfig2.reportGlobalData();
            }

            @Override
            public void initFailed(int code, String message) {
                SdkConfig2.getInstance().optInitialized = false;
                failed.accept(code, message);
            }
        });
    }

    /**
     * Builds a one-element JSON array whose object carries the entry's app id, its position id as
     * adId, ad_from as adPlatform, the app package name and the request id. The array's string
     * becomes the ad data, and the position id is also used as the code id. A JSONException
     * propagates to the caller.
     */
    public static AdRequest optRequest(Activity activity, NewAdInfo.DataBean bean, String requestId) throws JSONException {
        JSONObject json = new JSONObject().put("appid", bean.getUnionInfo().getAppId()).put("adId", bean.getUnionInfo().getPositionId())
                .put("adPlatform", bean.getAd_from()).put("pkgName", DeviceIdProvider.getPackageName(activity)).put("requestId", requestId);
        return new AdRequest.Builder(activity).setAdData(new JSONArray().put(json).toString()).setCodeId(bean.getUnionInfo().getPositionId()).build();
    }

    /**
     * Sends the same event to both reporters; msg goes to each as the detail, and code goes only
     * to reportAdEvent.
     */
    private void report(String event, String code, String msg) {
        reportAdEvent(activity, event, obvaDexAd, adInfo, code, msg, adTag, extraInfo);
        reportChannelEvent(platformName(), adTag, obvaDexAd, event, msg);
    }

    @Override
    public void excute(String classAction, Object classParams) {
        try {
            AdLogger.debug("执行" + platformName() + "激励视频广告 :" + System.currentTimeMillis());
            Object[] params = (Object[]) classParams;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            rewardVideoListener = (ObvaDexAdNative.RewardVideoAdListener) params[3];
            adIndex = (int) params[4];
            adInfo = adInfoList.get(adIndex);
            transferCallBack = (DnAdTransferCallBack) params[5];
            adTag = (String) params[6];
            extraInfo = adInfo.getExtra_info();
            // The load below is issued right after this call, without waiting for initSuccess; an
            // init failure only produces an adep report.
            initOpt(activity, (code, msg) -> reportAdEvent(activity, "adep", null, null, code + "", msg, adTag, extraInfo));
            ADSDK.loadRewardVideoAd(optRequest(activity, adInfo, adTag), new RewardVideoAdListener() {
                @Override
                public void onAdLoaded(RewardVideoAd ad) {
                    AdLogger.debug(platformName() + "激励视频广告 onAdLoaded");
                    // Shown right away, so rads is reported after show has been called.
                    ad.show(activity);
                    report("rads", "", "");
                }

                @Override
                public void onAdError(AdError adError) {
                    // A null AdError yields an empty message; every onAdError goes back to
                    // transferCallBack with 10003, whether or not the ad had shown.
                    String errMsg = adError == null ? "" : adError.getErrorMessage();
                    AdLogger.debug(platformName() + "激励视频广告 出错了：" + errMsg);
                    try {
                        transferCallBack.onErrorRewardVideo(adInfoList, adIndex, 10003, errMsg, adTag, obvaDexAd.getPositionid());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    report("rade", "10003", errMsg);
                }

                @Override
                public void onAdShow() {
                    notifyExpose(rewardVideoListener);
                    report("exads", "", "");
                }

                @Override
                public void onAdClicked() {
                    notifyClick(rewardVideoListener);
                    report("ckads", "", "");
                }

                @Override
                public void onVideoComplete() {
                    notifyVideoComplete(rewardVideoListener);
                    report("exadvs", "", "");
                }

                @Override
                public void onReward() {
                    // Records adTag as the reward position and sends the reward report before
                    // notifying the listener.
                    SdkConfig2.getInstance().rewardPositionId = adTag;
                    AdEventReporter.report(adTag, obvaDexAd.getPositionid());
                    notifyReward(true, rewardVideoListener);
                    report("adreward", "", "");
                }

                @Override
                public void onAdClose() {
                    notifyClose(rewardVideoListener);
                    report("adclose", "", "");
                }
            });
            // radac follows the load request without waiting for a result.
            report("radac", "", "");
        } catch (Throwable e) {
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn(platformName() + "激励视频广告 抛出了异常:" + errMsg);
            try {
                if (null != transferCallBack) {
                    // obvaDexAd may still be null if an early cast failed; the inner try keeps
                    // that throw inside excute.
                    transferCallBack.onErrorRewardVideo(adInfoList, adIndex, 10014, errMsg, adTag, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            report("rade", "10014", "获取广告发生了异常错误！");
            // The full stack trace goes only into this adep report; the rade report above carries
            // a fixed message.
            reportAdEvent(activity, "adep", null, null, "10014", errMsg, adTag, extraInfo);
        }
    }
}
