/*
 * Loads one interstitial through UnifiedInterstitialAD and shows it as soon as the SDK signals it
 * was received. The slot is picked by index from a list of DataBean candidates. On failure the
 * list and the failed index go back to DnAdTransferCallBack.onErrorInterstitial. Lifecycle
 * callbacks are forwarded to the caller's interstitial listener through the inherited notify
 * helpers, and each is also reported through reportEvent and reportAdStat. The ad object is kept
 * in a field because the receive callback needs it in order to call show().
 */
package com.obvadex.interstitial.opt;

import android.app.Activity;

import com.obvadex.ad.callback.AdTask;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 优量汇插屏广告, shown as soon as it is received.
 */
public class GdtInterstitialAdLoader extends AdTask {

    private Activity activity;
    /**
     * The raw argument array, kept as a field; the shown code reads it only inside excute().
     */
    private Object[] params;
    private String requestId;
    private String extraInfo;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adData;
    private int position;
    private ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener;
    private DnAdTransferCallBack transferCallBack;
    private List<NewAdInfo.DataBean> adList;
    private UnifiedInterstitialAD interstitialAd;

    @Override
    public void excute(String name, Object params) {
        try {
            AdLogger.debug("执行优量汇插屏广告:" + System.currentTimeMillis());
            // The interstitial layout differs from the template loaders: [0] Activity, [1]
            // ObvaDexAD, [2] candidate list, [3] listener, [4] index into the list, [5] callback,
            // [6] request id.
            this.params = (Object[]) params;
            activity = (Activity) this.params[0];
            obvaDexAd = (ObvaDexAD) this.params[1];
            adList = (List<NewAdInfo.DataBean>) this.params[2];
            interstitialListener = (ObvaDexAdNative.ObvadexInterstitialADListener) this.params[3];
            position = (int) this.params[4];
            transferCallBack = (DnAdTransferCallBack) this.params[5];
            requestId = (String) this.params[6];
            // Throws IndexOutOfBoundsException when position is outside the list; the catch block
            // reports it with code 10014.
            adData = adList.get(position);
            extraInfo = adData.getExtra_info();
            // SDK initialization runs on every call, using the chosen candidate's app id.
            GDTADManager.getInstance().initWith(activity, adData.getUnionInfo().getAppId());
            // The listener reads the interstitialAd field, which is assigned when this constructor
            // returns; its callbacks are expected after loadAD() below.
            interstitialAd = new UnifiedInterstitialAD(activity, adData.getUnionInfo().getPositionId(), new UnifiedInterstitialAD.UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    AdLogger.debugLog(true, "优量汇插屏广告 onADReceive");
                    // Shows at once; the caller gets no separate show step.
                    interstitialAd.show();
                    reportEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("广点通", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onNoAD(AdError adError) {
                    // These defaults are used when the SDK passes no AdError.
                    int code = 10003;
                    String errorMsg = "";
                    if (adError != null) {
                        code = adError.getErrorCode();
                        errorMsg = adError.getErrorMsg();
                    }
                    AdLogger.error("优量汇插屏广告 onNoAD: errorMsg:" + errorMsg);
                    try {
                        if (transferCallBack != null)
                            transferCallBack.onErrorInterstitial(adList, position, code, errorMsg + "", requestId, obvaDexAd.getPositionid());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    reportEvent(activity, "rade", obvaDexAd, adData, "10003", errorMsg + "", requestId, extraInfo);
                    reportAdStat("广点通", requestId, obvaDexAd, "rade", errorMsg);
                }

                @Override
                public void onADOpened() {
                    AdLogger.debug("优量汇插屏广告 onADOpened");
                    // Opening maps to the listener's show notification; exposure is notified and
                    // reported separately.
                    notifyShow(interstitialListener);
                }

                @Override
                public void onADExposure() {
                    AdLogger.debug("优量汇插屏广告 onADExposure");
                    notifyExposure(interstitialListener);
                    reportEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("广点通", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onADClicked() {
                    AdLogger.debug("优量汇插屏广告 onADClicked");
                    notifyClick(interstitialListener);
                    reportEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("广点通", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onADClosed() {
                    AdLogger.debug("优量汇插屏广告 onADClosed");
                    notifyClose(interstitialListener);
                    reportEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportAdStat("广点通", requestId, obvaDexAd, "adclose", "");
                }
            });
            // Starts the asynchronous load; the radac report follows immediately.
            interstitialAd.loadAD();
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            reportAdStat("广点通", requestId, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = StackTraceUtils.getStackTrace(e);
            AdLogger.warn("优量汇插屏广告 抛出异常:" + errMsg);
            try {
                // The nested try keeps a throwing callback from skipping the failure reports that
                // follow.
                if (transferCallBack != null) {
                    transferCallBack.onErrorInterstitial(adList, position, 10014, errMsg, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adData, "10014", "获取广告发生了异常错误！", requestId, extraInfo);
            reportEvent(activity, "adep", null, null, "10014", errMsg, requestId, extraInfo);
            reportAdStat("广点通", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
