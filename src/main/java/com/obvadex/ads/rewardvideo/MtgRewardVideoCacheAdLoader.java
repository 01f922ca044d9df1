/*
 * Loads a Mintegral reward video ahead of time and keeps it until a caller asks to play it. excute
 * initialises MBridgeSDK, creates a handler for the entry's position id and starts the load. On
 * success the loader instance is stored in a static map under its DnAdNative, and the shared
 * SdkConfig2 tag and flag tables mark that DnAdNative as holding an "MTG" ad. The static show
 * method takes the loader back out of the map and plays its handler, and the SDK events that
 * follow reach the RewardVideoAdCacheListener and the event reports.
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
import com.obvadex.b.start.DnAdNative;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mintegral激励视频缓存广告类：加载后按 DnAdNative 缓存，show 时播放。
 */
public class MtgRewardVideoCacheAdLoader extends BaseAdLoader {

    /**
     * Shared by every instance and keyed by DnAdNative. A second successful load for the same
     * DnAdNative replaces the earlier loader, and an entry stays until show removes it.
     */
    private static final Map<DnAdNative, MtgRewardVideoCacheAdLoader> cachedLoaders = new HashMap<>();
    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfoList;
    private DnAdTransferCallBack transferCallBack;
    private Activity activity;
    private int adIndex;
    private String extraInfo;
    private String adTag;
    private MBRewardVideoHandler rewardVideoHandler;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    private DnAdNative dnAdNative;
    public ObvaDexAD obvaDexAd;
    /**
     * Set on load success and never cleared here, so once an ad is cached every error goes to
     * cacheListener instead of the mediation chain.
     */
    private boolean isLoadSuccess = false;

    @Override
    public void excute(String classAction, Object classParams) {
        try {
            AdLogger.debug("执行Mintegral激励视频缓存广告 :" + System.currentTimeMillis());
            Object[] params = (Object[]) classParams;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            // Read before params[3] because adInfo needs it; a wrong type or an out-of-range index
            // lands in the catch as code 10014.
            adIndex = (int) params[4];
            adInfo = adInfoList.get(adIndex);
            cacheListener = (ObvaDexAdNative.RewardVideoAdCacheListener) params[3];
            transferCallBack = (DnAdTransferCallBack) params[5];
            adTag = (String) params[6];
            dnAdNative = (DnAdNative) params[7];
            extraInfo = adInfo.getExtra_info();
            MBridgeSDK.getInstance().init(activity, adInfo.getUnionInfo().getAppId(), adInfo.getUnionInfo().getAppKey());
            rewardVideoHandler = new MBRewardVideoHandler(activity, adInfo.getUnionInfo().getPositionId());
            rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onVideoLoadSuccess(String unitId) {
                    AdLogger.debug("Mintegral激励视频缓存广告 onVideoLoadSuccess");
                    isLoadSuccess = true;
                    // The map holds this instance, and with it the handler that show will play.
                    // The order here is: store, then mark the tag and flag, then tell the listener
                    // the ad is loaded and cached.
                    cachedLoaders.put(dnAdNative, MtgRewardVideoCacheAdLoader.this);
                    SdkConfig2.adNativeTags.put(dnAdNative, "MTG");
                    SdkConfig2.getInstance().adNativeFlags.put(dnAdNative, true);
                    cacheListener.onADLoad();
                    cacheListener.onVideoCached();
                    reportAdEvent(activity, "rads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("Mintegral", adTag, obvaDexAd, "rads", "");
                }

                @Override
                public void onVideoLoadFail(String msg) {
                    onError(msg);
                }

                @Override
                public void onAdShow() {
                    AdLogger.debug("Mintegral激励视频缓存广告 onAdShow");
                    cacheListener.onAdShow();
                    reportAdEvent(activity, "exads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("Mintegral", adTag, obvaDexAd, "exads", "");
                }

                @Override
                public void onVideoAdClicked() {
                    AdLogger.debug("Mintegral激励视频缓存广告 onVideoAdClicked");
                    cacheListener.onAdVideoBarClick();
                    reportAdEvent(activity, "ckads", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("Mintegral", adTag, obvaDexAd, "ckads", "");
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.debug("Mintegral激励视频缓存广告 onVideoComplete");
                    cacheListener.onVideoComplete();
                    reportAdEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("Mintegral", adTag, obvaDexAd, "exadvs", "");
                }

                @Override
                public void onAdClose(boolean rewarded) {
                    AdLogger.debug("Mintegral激励视频缓存广告 onAdClose");
                    // The flag is cleared on close whether or not the video rewarded; show has
                    // already removed the tag.
                    SdkConfig2.getInstance().adNativeFlags.remove(dnAdNative);
                    // Only a rewarded close records adTag as the reward position and sends the
                    // reward report before onRewardVerify.
                    if (rewarded) {
                        SdkConfig2.getInstance().rewardPositionId = adTag;
                        AdEventReporter.report(adTag, obvaDexAd.getPositionid());
                        cacheListener.onRewardVerify(true);
                        reportAdEvent(activity, "adreward", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                        reportChannelEvent("Mintegral", adTag, obvaDexAd, "adreward", "");
                    }
                    cacheListener.onAdClose();
                    reportAdEvent(activity, "adclose", obvaDexAd, adInfo, "", "", adTag, extraInfo);
                    reportChannelEvent("Mintegral", adTag, obvaDexAd, "adclose", "");
                }

                @Override
                public void onShowFail(String msg) {
                    onError(msg);
                }
            });
            // radac is reported as soon as load is requested, before any result.
            rewardVideoHandler.load();
            reportAdEvent(activity, "radac", obvaDexAd, adInfo, "", "", adTag, extraInfo);
            reportChannelEvent("Mintegral", adTag, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("Mintegral激励视频缓存广告 抛出了异常:" + errMsg);
            try {
                if (null != transferCallBack) {
                    // obvaDexAd may still be null if an early cast failed; the inner try keeps
                    // that throw inside excute.
                    transferCallBack.onErrorRewardVideoCache(adInfoList, adIndex, 10014, errMsg, adTag, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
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
     * Picks the target by isLoadSuccess. After a successful load, for example on a show failure,
     * cacheListener.onError gets 10001; before it, the list, index, listener and DnAdNative go
     * back to transferCallBack with 10003. Either way, rade is reported with 10001.
     */
    private void onError(String msg) {
        AdLogger.debug("Mintegral激励视频缓存广告 出错了：" + msg);
        if (isLoadSuccess) {
            cacheListener.onError(10001, msg);
        } else {
            try {
                // Any throw here, including one from a null transferCallBack, is only printed, and
                // the reports below still run.
                transferCallBack.onErrorRewardVideoCache(adInfoList, adIndex, 10003, msg, adTag, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        reportAdEvent(activity, "rade", obvaDexAd, adInfo, "10001", msg, adTag, extraInfo);
        reportChannelEvent("Mintegral", adTag, obvaDexAd, "rade", msg);
    }

    /**
     * Takes the loader for dnAdNative out of the map and drops its tag before checking readiness,
     * so the entry is used up even if nothing plays. A second show for the same DnAdNative only
     * logs the error. The activity argument is not used; the handler keeps the one from excute.
     */
    public static void show(Activity activity, DnAdNative dnAdNative) {
        AdLogger.debugLog(true, "调用的Mintegral show 方法");
        MtgRewardVideoCacheAdLoader loader = cachedLoaders.remove(dnAdNative);
        SdkConfig2.adNativeTags.remove(dnAdNative);
        if (loader != null && loader.rewardVideoHandler.isReady()) {
            loader.rewardVideoHandler.show();
        } else {
            AdLogger.error("请先预加载激励视频缓存后再调用show的方法");
        }
    }
}
