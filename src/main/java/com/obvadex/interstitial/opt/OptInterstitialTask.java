/*
 * Loads an interstitial ad through ADSDK for one entry of a mediation ad list, and passes its
 * lifecycle on to the caller's listener and to event reporting. excute unpacks a positional
 * parameter array into fields and picks the list entry at position. It starts SDK init when a
 * shared flag says it has not yet succeeded, then requests the ad with the JSON built by
 * buildReportJson. Each SDK callback logs, notifies the interstitial listener through AdTask
 * helpers, and reports an event that carries the shared request id and extra info. A load error
 * also hands the list and position back to the transfer callback.
 */
package com.obvadex.interstitial.opt;

import android.app.Activity;

import com.obvadex.ad.callback.AdTask;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.InterstitialAdListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.DeviceIdProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptInterstitialTask extends AdTask {

    private Activity activity;
    private Object[] params;
    private String requestId;
    private String extraInfo;
    /**
     * Passed unchanged into every reportEvent and reportAdStat call, and its getPositionid() goes
     * to the transfer callback on error.
     */
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adData;
    private int position;
    private ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener;
    private DnAdTransferCallBack transferCallBack;
    /**
     * Replaced by the caller's list in excute; the initial empty list is never read before that.
     */
    private List<NewAdInfo.DataBean> adList = new ArrayList<>();

    public OptInterstitialTask() {
    }

    /**
     * Reads adData and activity, so it must run after excute has set them. It returns a
     * one-element array holding appid, adId, adPlatform, pkgName and requestId. If a put throws
     * JSONException, the partly filled object is still added. Any other exception, such as adData
     * being null, makes it return null.
     */
    public JSONArray buildReportJson() {
        try {
            JSONArray adPlatformArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appid", adData.getUnionInfo().getAppId());
                jsonObject.put("adId", adData.getUnionInfo().getPositionId());
                jsonObject.put("adPlatform", adData.getAd_from());
                jsonObject.put("pkgName", DeviceIdProvider.getPackageName(activity));
                jsonObject.put("requestId", requestId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adPlatformArray.put(jsonObject);
            return adPlatformArray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void excute(String name, Object params) {
        AdLogger.debug("执行Opt穿山甲插屏广告:" + System.currentTimeMillis());
        // The array layout is fixed: Activity, ObvaDexAD, ad list, interstitial listener, int
        // position, transfer callback, request id. A different order or type fails the casts with
        // ClassCastException.
        this.params = (Object[]) params;
        activity = (Activity) this.params[0];
        obvaDexAd = (ObvaDexAD) this.params[1];
        adList = (List<NewAdInfo.DataBean>) this.params[2];
        interstitialListener = (ObvaDexAdNative.ObvadexInterstitialADListener) this.params[3];
        position = (int) this.params[4];
        transferCallBack = (DnAdTransferCallBack) this.params[5];
        requestId = (String) this.params[6];

        // The position must index adList, so a position of 3 in a three-entry list throws
        // IndexOutOfBoundsException.
        adData = adList.get(position);
        extraInfo = adData.getExtra_info();

        // The flag lives on the SdkConfig2 singleton and is set true only in initSuccess. A failed
        // init leaves it false, so the next excute calls ADSDK.init again.
        if (!SdkConfig2.getInstance().optInitialized) {
            ADSDK.init(activity, new ADSDK.InitListener() {
                @Override
                public void initSuccess() {
                    SdkConfig2.getInstance().optInitialized = true;
                    SdkConfig2.reportGlobalData();
                }

                @Override
                public void initFailed(int code, String message) {
                    SdkConfig2.getInstance().optInitialized = false;
                    reportEvent(activity, "adep", null, null, code + "", message, requestId, extraInfo);
                }

            });
        }

        // The code id is the union position id of the chosen entry, and the ad data is the string
        // form of the array from buildReportJson.
        ADSDK.loadInterstitialAd(new AdRequest.Builder(activity).setAdData(buildReportJson().toString()).setCodeId(adData.getUnionInfo().getPositionId())
                .build(), new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                AdLogger.debugLog(true, "Opt穿山甲插屏广告 onAdLoaded: ");
                reportEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                reportAdStat("Opt穿山甲", requestId, obvaDexAd, "rads", "");
            }

            @Override
            public void onAdStatus(int adStatus, Object o) {
                AdLogger.debugLog(true, "OPT Inter onAdStatus: Code：" + adStatus);
            }

            @Override
            public void onAdError(AdError adError) {

                String errorMsg = "";
                // A null error leaves errorMsg empty, so the callback and the reports still get a
                // non-null message.
                if (adError != null) {
                    errorMsg = adError.getErrorMessage();
                }
                AdLogger.error("Opt穿山甲插屏广告 adError: errorMsg:" + errorMsg);

                // Catching Throwable here keeps a failing transfer callback from skipping the rade
                // reports below. Error code 10003 is passed both here and to reportEvent.
                try {
                    if (transferCallBack != null)
                        transferCallBack.onErrorInterstitial(adList, position,
                                10003, errorMsg + "", requestId, obvaDexAd.getPositionid());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                reportEvent(activity, "rade", obvaDexAd, adData, "10003", errorMsg + "", requestId, extraInfo);
                reportAdStat("Opt穿山甲", requestId, obvaDexAd, "rade", errorMsg);
            }

            @Override
            public void onAdExposure() {
                AdLogger.debug("Opt穿山甲插屏广告 onAdExposure");
                notifyExposure(interstitialListener);
                //上报，曝光
                reportEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                reportAdStat("Opt穿山甲", requestId, obvaDexAd, "exads", "");
            }

            @Override
            public void onAdClicked() {
                AdLogger.debug("Opt穿山甲插屏广告 onAdClicked");
                notifyClick(interstitialListener);
                //上报，点击
                reportEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                reportAdStat("Opt穿山甲", requestId, obvaDexAd, "ckads", "");
            }

            @Override
            public void onAdDismissed() {
                AdLogger.debug("Opt穿山甲插屏广告 onAdClosed");
                notifyClose(interstitialListener);
                //上报，关闭
                reportEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                reportAdStat("Opt穿山甲", requestId, obvaDexAd, "adclose", "");
            }

            @Override
            public void onAdShow() {
                AdLogger.debug("Opt穿山甲插屏广告 onAdShow");
                // Show is forwarded to the listener without a report, unlike exposure, click and
                // dismiss.
                notifyShow(interstitialListener);
            }
        });
        // The radac event is reported once loadInterstitialAd returns, independent of which load
        // callback fires.
        reportEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
        reportAdStat("Opt穿山甲", requestId, obvaDexAd, "radac", "");
    }
}
