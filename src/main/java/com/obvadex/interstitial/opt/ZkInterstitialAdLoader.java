/*
 * Loads a direct-ad interstitial for one entry of the server list and shows it as soon as it
 * arrives. excute unpacks its arguments into fields and builds a request from the entry's union
 * position id. It then passes an anonymous load listener whose callbacks forward show, exposure,
 * click and close to the caller's interstitial listener, and report each step through both
 * reportEvent and reportAdStat. On a load error, the list and the failing position go to the
 * transfer callback. The fields are rewritten on each excute and read later by the callbacks.
 */
package com.obvadex.interstitial.opt;

import android.content.Context;

import com.obvadex.ad.callback.AdTask;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.bean.ZKAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.AdLoadListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.List;

public class ZkInterstitialAdLoader extends AdTask {

    private Context context;
    private String requestId;
    private String extraInfo;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adData;
    private int position;
    private ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener;
    private DnAdTransferCallBack transferCallBack;
    private List<NewAdInfo.DataBean> adList;

    @Override
    public void excute(String name, Object args) {
        AdLogger.debug("执行直客插屏广告:" + System.currentTimeMillis());
        // args must be an Object[] in exactly this order: context, ad, entry list, interstitial
        // listener, position, transfer callback, request id; a wrong type or a shorter array
        // throws before anything loads.
        Object[] params = (Object[]) args;
        context = (Context) params[0];
        obvaDexAd = (ObvaDexAD) params[1];
        adList = (List<NewAdInfo.DataBean>) params[2];
        interstitialListener = (ObvaDexAdNative.ObvadexInterstitialADListener) params[3];
        // position is unboxed from an Integer, so a null there throws NullPointerException.
        position = (int) params[4];
        transferCallBack = (DnAdTransferCallBack) params[5];
        requestId = (String) params[6];
        // position indexes adList directly and must lie within its bounds; the entry's extra_info
        // is kept for every later report.
        adData = adList.get(position);
        extraInfo = adData.getExtra_info();

        ZkAdRequest request = new ZkAdRequest.Builder().setPositionId(adData.getUnionInfo().getPositionId()).build();
        ZKAdManagerHolder.get().createZKAdNative().loadInterstitialAd(context, request, new AdLoadListener<ZKAd>() {
            @Override
            public void onAdLoad(ZKAd ad) {
                AdLogger.debugLog(true, "直客插屏广告 onAdLoad");
                // Every event code is sent through both reporters with the same request id.
                reportEvent(context, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                reportAdStat("直客", requestId, obvaDexAd, "rads", "");
                // The interaction listener is attached before show, so its callbacks are in place
                // when the ad is displayed.
                ad.setAdInteractionListener(new ZKAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLogger.debug("直客插屏广告 onAdShow");
                        // One onAdShow drives both the caller's show and exposure callbacks, in
                        // that order.
                        notifyShow(interstitialListener);
                        notifyExposure(interstitialListener);
                        reportEvent(context, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                        reportAdStat("直客", requestId, obvaDexAd, "exads", "");
                    }

                    @Override
                    public void onAdClick() {
                        AdLogger.debug("直客插屏广告 onAdClick");
                        notifyClick(interstitialListener);
                        reportEvent(context, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                        reportAdStat("直客", requestId, obvaDexAd, "ckads", "");
                    }

                    @Override
                    public void onAdClose() {
                        AdLogger.debug("直客插屏广告 onAdClose");
                        notifyClose(interstitialListener);
                        reportEvent(context, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                        reportAdStat("直客", requestId, obvaDexAd, "adclose", "");
                    }
                });
                // The ad is shown right after loading; nothing keeps it for a later show.
                ad.show(null);
            }

            @Override
            public void onAdError(int code, String msg) {
                AdLogger.error("直客插屏广告 onAdError: " + msg);
                // The catch of Throwable lets the error events below still be reported if the
                // transfer callback throws.
                try {
                    // A null transferCallBack skips the hand-over and leaves only the error
                    // reports.
                    if (transferCallBack != null)
                        transferCallBack.onErrorInterstitial(adList, position, code, msg, requestId, obvaDexAd.getPositionid());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The numeric code is sent as text by concatenation, e.g. 3 becomes "3".
                reportEvent(context, "rade", obvaDexAd, adData, code + "", msg, requestId, extraInfo);
                reportAdStat("直客", requestId, obvaDexAd, "rade", msg);
            }
        });
        // radac is reported once the load call has been issued, not when it finishes.
        reportEvent(context, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
        reportAdStat("直客", requestId, obvaDexAd, "radac", "");
    }
}
