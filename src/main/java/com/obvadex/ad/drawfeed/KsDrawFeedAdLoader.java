/*
 * Loads 快手 draw feed ads with KsAdSDK and hands them to the app as ObvaDexExpressDrawFeedAd
 * objects. excute unpacks the argument array into fields, initialises the SDK through KsSdkHelper
 * when needed, and requests obvaDexAd.getCount() ads for the DataBean's position id. On load, each
 * KsDrawAd gets an interaction listener and is wrapped in KsDrawFeedAd. SDK errors, an empty
 * result and thrown exceptions all return the failing index to transferCallBack and report rade.
 */
package com.obvadex.ad.drawfeed;

import android.content.Context;
import android.view.View;

import com.obvadex.ad.callback.AdDrawFeedCallbackDispatcher;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.KsSdkHelper;
import com.obvadex.ads.util.StackTraceUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手 Draw 信息流广告
 */
public class KsDrawFeedAdLoader extends AdDrawFeedCallbackDispatcher {

    private Context context;
    private ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adList;
    /**
     * Index into adList of the entry being tried. It stays 0 until excute sets it.
     */
    private int adIndex = 0;
    private NewAdInfo.DataBean adData;
    private DnAdTransferCallBack transferCallBack;
    private ObvaDexAdNative.DrawFeedAdListener drawFeedListener;
    private String extraInfo;
    private String requestId;

    @Override
    public void excute(String name, Object args) {
        try {
            AdLogger.debug("执行快手Draw信息流广告:" + System.currentTimeMillis());
            // args holds, in order: Context, ObvaDexAD, DataBean list, DrawFeedAdListener, boxed
            // int index, DnAdTransferCallBack, request id.
            Object[] params = (Object[]) args;
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            drawFeedListener = (ObvaDexAdNative.DrawFeedAdListener) params[3];
            adIndex = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            requestId = (String) params[6];
            adData = adList.get(adIndex);
            extraInfo = adData.getExtra_info();
            // The SDK is initialised with the app id of the entry that first gets here. Later
            // entries skip this while initialized stays true.
            if (!KsSdkHelper.getInstance().initialized) {
                KsSdkHelper.getInstance().init(context, adData.getUnionInfo().getAppId());
            }
            // The position id must parse as a long. A value such as "abc" or a null throws
            // NumberFormatException, which lands in the 10014 catch.
            KsScene scene = new KsScene.Builder(Long.parseLong(adData.getUnionInfo().getPositionId()))
                    .adNum(obvaDexAd.getCount())
                    .build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLogger.debug("快手Draw信息流广告 onError: " + msg);
                    onLoadError(code, msg);
                }

                @Override
                public void onDrawAdLoad(List<KsDrawAd> list) {
                    // A null or empty list is treated as an error with code 10001, so this path
                    // never hands the app an empty list.
                    if (list == null || list.size() == 0) {
                        onLoadError(10001, "暂无可用Draw信息流广告");
                        return;
                    }
                    List<ObvaDexExpressDrawFeedAd> drawFeedAds = new ArrayList<>();
                    for (KsDrawAd drawAd : list) {
                        // Each ad gets its own listener object, but all of them report through the
                        // loader's shared fields, so clicks and shows from any ad carry the same
                        // adData and requestId.
                        drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                AdLogger.debug("快手Draw信息流广告 onAdClicked");
                                report("ckads");
                            }

                            @Override
                            public void onAdShow() {
                                AdLogger.debug("快手Draw信息流广告 onAdShow");
                                report("exads");
                            }
                        });
                        drawFeedAds.add(new KsDrawFeedAd(drawAd));
                    }
                    // rads is reported only after the wrapped list has been handed on.
                    onDrawFeedLoaded(drawFeedAds, drawFeedAds.size(), drawFeedListener);
                    report("rads");
                }
            });
            // radac is sent right after loadDrawAd returns, whichever callback follows.
            report("radac");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String error = StackTraceUtils.getStackTrace(throwable);
            AdLogger.warn("快手Draw信息流广告 抛出异常:" + error);
            try {
                if (transferCallBack != null) {
                    // Here the callback gets the full stack trace as its message, while the rade
                    // report keeps the fixed text.
                    transferCallBack.onErrorDrawFeed(adList, adIndex, 10014, error, requestId, obvaDexAd.getPositionid(), drawFeedListener);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            dispatchAdEvent(context, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            dispatchAdEvent(context, "adep", null, null, "10014", error, requestId, extraInfo);
            reportDrawBi("快手", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }

    /**
     * The SDK error and the empty result both come here. The failure goes to transferCallBack with
     * the current index and is then reported as rade, with the code as text.
     */
    private void onLoadError(int code, String msg) {
        try {
            if (transferCallBack != null) {
                transferCallBack.onErrorDrawFeed(adList, adIndex, code, msg, requestId, obvaDexAd.getPositionid(), drawFeedListener);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        dispatchAdEvent(context, "rade", obvaDexAd, adData, "" + code, msg, requestId, extraInfo);
        reportDrawBi("快手", requestId, obvaDexAd, "rade", msg);
    }

    private void report(String event) {
        dispatchAdEvent(context, event, obvaDexAd, adData, "", "", requestId, extraInfo);
        reportDrawBi("快手", requestId, obvaDexAd, event, "");
    }

    private class KsDrawFeedAd implements ObvaDexExpressDrawFeedAd {
        private final KsDrawAd drawAd;
        private View adView;

        KsDrawFeedAd(KsDrawAd drawAd) {
            this.drawAd = drawAd;
        }

        @Override
        public View getExpressAdView() {
            // The view is built once, from the loader's context, and cached. render() only forces
            // that build, and destroy() clears the cache so the next call builds the view again.
            if (adView == null) {
                adView = drawAd.getDrawView(context);
            }
            return adView;
        }

        @Override
        public void render() {
            getExpressAdView();
        }

        @Override
        public void destroy() {
            adView = null;
        }
    }
}
