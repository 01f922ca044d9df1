/*
 * Callback contract between a network loader and the waterfall that drives it. Each onError method
 * carries the whole entry list and the failed index, so the implementer can move on to the next
 * entry. Some variants also carry the app listener or DnAdNative needed to continue. The success
 * and plain error methods report a finished result with no list or index.
 */
package com.obvadex.admediation.interfaces;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.b.start.DnAdNative;

import java.util.List;

/**
 * How a network loader hands its result or failure back to the waterfall.
 */
public interface DnAdTransferCallBack {
    void onErrorSplash(List<NewAdInfo.DataBean> dataBeans, int index, int code, String errMsg, String requestId, String positionId);

    void onErrorInterstitial(List<NewAdInfo.DataBean> dataBeans, int index, int code, String errMsg, String requestId, String positionId);

    void onErrorBanner(List<NewAdInfo.DataBean> dataBeans, int index, int code, String errMsg, String requestId, String positionId);

    void onErrorRewardVideo(List<NewAdInfo.DataBean> dataBeans, int index, int code, String errMsg, String requestId, String positionId);

    /**
     * Besides the list and index, this variant passes the cache listener and the DnAdNative so the
     * implementer can continue the cached reward-video load.
     */
    void onErrorRewardVideoCache(List<NewAdInfo.DataBean> dataBeans, int index, int code, String errMsg, String requestId, String positionId,
                                 ObvaDexAdNative.RewardVideoAdCacheListener listener, DnAdNative dnAdNative);

    /**
     * Unlike the other onError methods, this one takes no error code; the template loaders pass
     * only a message.
     */
    void onErrorTemplate(List<NewAdInfo.DataBean> dataBeans, int index, String errMsg, String requestId, String positionId);

    void onFeedScuccess(ObvaDexAdNativeData data);

    void onTemplateExpressScuccess(ObvaDexNativeExpressAd ad);

    void onFeedError(int num, String msg);

    void onTemplateExpressError(int num, String msg);

    void onErrorFullScreen(List<NewAdInfo.DataBean> dataBeans, int index, int code, String errMsg, String requestId, String positionId,
                           ObvaDexAdNative.FullSreenVideoListener listener, DnAdNative dnAdNative);

    void onErrorDrawFeed(List<NewAdInfo.DataBean> dataBeans, int index, int code, String errMsg, String requestId, String positionId,
                         ObvaDexAdNative.DrawFeedAdListener listener);
}
