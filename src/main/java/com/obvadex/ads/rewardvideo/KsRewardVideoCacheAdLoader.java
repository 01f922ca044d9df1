/*
 * Starts a Kuaishou reward video cache load for one entry of a mediation list and reports the
 * attempt. excute unpacks a positional Object[] of request state and hands the load to a
 * RewardAdapter that every instance shares. A load failure or a thrown exception is passed back
 * through DnAdTransferCallBack. show later plays the cached ad through that same shared adapter,
 * so a load has to go through excute before show has anything to play.
 */
package com.obvadex.ads.rewardvideo;

import android.app.Activity;

import com.obvadex.ad.callback.BaseAdLoader;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.reward.ks.RewardAdapter;

import java.util.List;

/**
 * 快手联盟sdk的激励视频缓存广告类，通过 RewardAdapter 加载，展示时调用 show。
 */
public class KsRewardVideoCacheAdLoader extends BaseAdLoader {

    /**
     * Static so that show, which has no instance, reaches the same adapter that excute loaded
     * into.
     */
    private static final RewardAdapter rewardAdapter = new RewardAdapter();

    private Activity activity;
    private NewAdInfo.DataBean adData;
    private String requestId;
    private String extraInfo;
    private int adIndex = 0;
    private List<NewAdInfo.DataBean> adDataList;
    private DnAdTransferCallBack transferCallBack;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    private DnAdNative dnAdNative;
    private ObvaDexAD obvaDexAd;

    public static void show(Activity activity, DnAdNative dnAdNative) {
        rewardAdapter.show(activity, dnAdNative);
    }

    @Override
    public void excute(String name, Object parameObject) {
        AdLogger.debug("执行快手激励视频缓存广告 :" + System.currentTimeMillis());
        try {
            Object[] args = (Object[]) parameObject;
            activity = (Activity) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            adDataList = (List<NewAdInfo.DataBean>) args[2];
            // Read before adData is looked up because the lookup needs it; an out-of-range index
            // or a wrong type throws into the catch below, which reports code 10014.
            adIndex = (int) args[4];
            adData = adDataList.get(adIndex);
            cacheListener = (ObvaDexAdNative.RewardVideoAdCacheListener) args[3];
            transferCallBack = (DnAdTransferCallBack) args[5];
            requestId = (String) args[6];
            dnAdNative = (DnAdNative) args[7];
            extraInfo = adData.getExtra_info();
            // The DnCacheCallBack only carries the outcome: success just logs, and failure hands
            // the list and current index back with code 10003.
            rewardAdapter.loadRewardVideo(activity, obvaDexAd, adData, requestId, dnAdNative, cacheListener, new DnCacheCallBack() {
                @Override
                public void success() {
                    AdLogger.debug("快手激励视频缓存广告 缓存成功");
                }

                @Override
                public void fail(String msg) {
                    AdLogger.debugLog(true, "快手激励视频缓存广告 缓存失败：" + msg);
                    try {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorRewardVideoCache(adDataList, adIndex, 10003, msg, requestId, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            // Reported as soon as the load is issued, before success or failure is known.
            reportAdEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportChannelEvent("快手", requestId, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String extStr = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("快手激励视频缓存广告 抛出异常:" + extStr);
            try {
                // transferCallBack and obvaDexAd may still be null if a cast above failed; the
                // inner try keeps a second throw from escaping excute.
                if (transferCallBack != null) {
                    transferCallBack.onErrorRewardVideoCache(adDataList, adIndex, 10014, extStr, requestId, obvaDexAd.getPositionid(), cacheListener, dnAdNative);
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
            reportAdEvent(activity, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            reportAdEvent(activity, "adep", null, null, "10014", extStr, requestId, extraInfo);
            reportChannelEvent("快手", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
