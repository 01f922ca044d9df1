/*
 * Sends an aggregation-server request for one ad placement and routes the server's answer to the
 * right listener. excute unpacks a positional callback array and sets the codes, sizes and channel
 * from the listener type, then posts requestAd to the main handler. requestAd builds the client
 * parameters and a fresh request id, and sends the request with this object as the
 * DnHttpServerCallBack. onSuccess hands a non-empty ad list to AdLoadDispatcher, while onError,
 * for HTTP codes of 400 and above, rebuilds an ad and list from values read from PrefsHelper for
 * that listener type and dispatches those instead. All later steps read the fields that excute
 * sets (context, obvaDexAd, args, adChannel, cachedAdNative), so excute must run before the other
 * methods.
 */
package com.obvadex.ad.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;
import com.obvadex.ad.callback.AdRequestBase;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ads.util.AdEventReporter;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.ads.util.BytesEncoder;
import com.obvadex.ads.util.DeviceIdProvider;
import com.obvadex.ads.util.ParamsFormatter;
import com.obvadex.ads.util.PrefsHelper;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.ads.util.ThreadUtils;
import com.obvadex.ads.util.UniqueIdGenerator;

import java.net.HttpURLConnection;

/**
 * Each excute call overwrites the fields, and onSuccess and onError read whatever values they hold
 * when the server answers, not values tied to the requestId passed into those callbacks.
 */
public class AdRequestCallback extends AdRequestBase implements DnHttpServerCallBack {
    private Context context;
    /**
     * Set by requestAd for each request; the catch blocks pass this field to reportEvent, while
     * the normal paths use the requestId parameter the server callback receives.
     */
    private String requestId;

    /**
     * adSourceType and displayMode are chosen in excute and read by the posted Runnable when it
     * runs, not when it is posted.
     */
    private int adSourceType;
    private int displayMode;
    private ObvaDexAD obvaDexAd;
    /**
     * Whole callback array from excute; requestAd reads index 2 as the listener to notify when
     * there is no network.
     */
    private Object[] args;

    /**
     * Only the splash, banner and both template branches of excute assign the width and height;
     * other ad types send whatever the fields already hold, 0 on a fresh instance.
     */
    private int adWidth = 0;
    /**
     * Passed as the last argument of every reportEvent call in this class.
     */
    private int adChannel = 0;
    private int adHeight = 0;
    /**
     * Rebuilt on each requestAd call and sent as the request body.
     */
    private String clientParams = "";
    //服务器下发的数据只有一条且为直客时置为true，此时兜底失败
    private boolean firstAdFallback = false;
    //缓存激励视频和全屏视频传入的DnAdNative
    private DnAdNative cachedAdNative;

    //过滤掉直客类型数据
    private void skipDirectAd(NewAdInfo newAdInfo){
        // A null list or an empty list returns without changing firstAdFallback.
        if (newAdInfo == null || newAdInfo.getData() == null || newAdInfo.getData().size() <= 0) {
            return;
        }
        // An ad_from of 0 marks a direct ad. It is dropped, so [direct, A, B] becomes [A, B].
        if (newAdInfo.getData().get(0).getAd_from() == 0) {
            // Only index 0 is checked, so [A, direct] is kept as is. When the direct ad is the
            // only entry, [direct], the list is left unchanged and the flag is set, and onError
            // then reports failure instead of dispatching it.
            if (newAdInfo.getData().size() > 1) {
                newAdInfo.getData().remove(0);
            } else {
                firstAdFallback = true;
            }
        }
    }

    /**
     * Runs on the main handler after excute has posted it. With a network it sends the request and
     * reports "radfac". Without one it never calls AdEventReporter and only tells the listener and
     * sends a BI report.
     */
    public void requestAd(int adSourceType, int displayMode) {
        // Concatenating with "" turns a null id into the text "null", so the isEmpty check below
        // only skips a truly empty id.
        String SUUID = "" + DeviceIdProvider.getSuuid(context);
        if (!TextUtils.isEmpty(SUUID)) {
            SdkConfig2.getInstance().suuid = SUUID;
            AdLogger.debug("SUUID：" + SUUID);
        }

        // This is built from the size fields and ObvaDexAD set in excute, so excute must run before
        // this.
        clientParams = buildClientParams(context, adWidth, adHeight, obvaDexAd, adSourceType, displayMode);
        AdLogger.debugLog(true, "ClicentParams：" + ParamsFormatter.format(clientParams));
        // A new id is made on each call, so every send and its reports share one id that differs
        // from any earlier request.
        requestId = UniqueIdGenerator.generateId();

        // The endpoint is the base URL joined directly to the aggregation path, both read from the
        // SdkConfig2 singleton.
        String url = SdkConfig2.getInstance().g1Url + SdkConfig2.getInstance().aggregationPath;

        if (ThreadUtils.isNetworkAvailable(context)) {
            // This object is passed in as the DnHttpServerCallBack, so the server's answer arrives
            // in onSuccess or onError below.
            AdEventReporter.request(url, clientParams, "", this, args, requestId);
            reportEvent(context, "radfac", obvaDexAd, null, "", "", requestId, "", adChannel);
            BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfac", "");
        } else {
            // args[2] is the listener that excute used to pick the ad type.
            notifyError(args[2], "网络无连接，请稍后重试!");
            BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "", "无网络,请求失败");
        }

    }

    /**
     * Fills the request fields from the callback array and from the listener's type, then posts
     * requestAd to the main handler rather than sending the request directly.
     */
    @Override
    public void excute(String data, Object callback) {

        /**
         * callback 的参数依次为
         * 参数0：Context
         * 参数1：ObvaDexAD
         * 参数2：开屏SdkListener.或者其他广告类型的Listener
         *
         */

        try {
            // The callback array is positional: 0 is the Context, 1 the ObvaDexAD, 2 the listener
            // that picks the ad type. Index 3 is read only for the cached reward video and full
            // screen video listeners, and must hold a DnAdNative there. Any cast failure is
            // swallowed by the catch below, so no request is sent and the listener is never told.
            args = (Object[]) callback;
            context = (Context) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            // Splash requests need a container view; without one the method returns before
            // posting, so no request is sent and no listener is told.
            if (args[2] instanceof ObvaDexAdNative.SplashListener
                    || args[2] instanceof ObvaDexAdNative.SplashADListener) {//来自开屏SDK请求

                // Measured sizes can be 0 before layout, so each 0 falls back to the screen size
                // on its own: a view measured 0×1920 on a 1080-wide screen gives 1080×1920.
                if (obvaDexAd.getView() != null) {
                    adHeight = obvaDexAd.getView().getMeasuredHeight();
                    adWidth = obvaDexAd.getView().getMeasuredWidth();
                    if (adHeight == 0) {
                        adHeight = context.getResources().getDisplayMetrics().heightPixels;
                    }
                    if (adWidth == 0) {
                        adWidth = context.getResources().getDisplayMetrics().widthPixels;
                    }
                    adSourceType = 1;
                    displayMode = 2;
                    adChannel = 1;
                    AdLogger.debugLog(true, "开屏广告SDK ad width and height:" + adWidth + "*" + adHeight);
                } else {
                    AdLogger.debug("开屏广告SDK传入的容器不能为null");
                    return;
                }

            } else if (args[2] instanceof ObvaDexAdNative.ObvaDexNativesListener ) {//信息流
                // The feed branch sets no size, so the request keeps the width and height the
                // fields already hold.
                adSourceType = 2;
                displayMode = 1;
                adChannel = 5;
            } else if (args[2] instanceof ObvaDexAdNative.ObvadexInterstitialADListener){//插屏

                adSourceType = 4;
                displayMode = 2;
                adChannel = 9;
            } else if (args[2] instanceof ObvaDexAdNative.ObvaDexBannerADListener) {//banner

                adSourceType = 3;
                displayMode = 2;
                adChannel = 8;
                // Casting the float express sizes to int truncates them, so 320.7 becomes 320.
                adHeight = (int) obvaDexAd.getExpressViewHeight();
                adWidth = (int) obvaDexAd.getExpressViewWidth();
            } else if (args[2] instanceof ObvaDexAdNative.ObvaDexTemplateListener ) {

                // Both template listener types send the same codes 2, 2 and 4 and take their size
                // the same way.
                adSourceType = 2;//聚合格式，信息流和模板都是这个类型
                displayMode = 2;//模板是2
                adChannel = 4;
                adHeight = (int) obvaDexAd.getExpressViewHeight();
                adWidth = (int) obvaDexAd.getExpressViewWidth();

            } else if (args[2] instanceof ObvaDexAdNative.ObvaDexExpressTemplateListener) {
                adSourceType = 2;//聚合格式
                displayMode = 2;//模板是2
                adChannel = 4;
                adHeight = (int) obvaDexAd.getExpressViewHeight();
                adWidth = (int) obvaDexAd.getExpressViewWidth();
            } else if (args[2] instanceof ObvaDexAdNative.RewardVideoAdListener) {
                //激励视频
                adSourceType = 11;
                displayMode = 2;
                adChannel = 2;
            } else if (args[2] instanceof ObvaDexAdNative.RewardVideoAdCacheListener) {
                //缓存激励视频
                adSourceType = 11;
                displayMode = 2;
                adChannel = 2;
                // The cached DnAdNative is later passed as the sixth element to AdLoadDispatcher,
                // on the success path and the fallback path alike.
                cachedAdNative = (DnAdNative) args[3];
            } else if (args[2] instanceof ObvaDexAdNative.DrawFeedAdListener) {
                //dawfeed
                adSourceType = 12;
                displayMode = 2;
                adChannel = 6;
            } else if (args[2] instanceof ObvaDexAdNative.FullSreenVideoListener) {
                //全屏视频
                adSourceType = 13;
                displayMode = 2;
                adChannel = 3;
                cachedAdNative = (DnAdNative) args[3];
            }

            // A listener matching no branch leaves the codes from the previous call in place, and
            // the request is still posted with them.
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestAd(adSourceType, displayMode);
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * The parent's handler runs first, then the failure is logged. Codes of 400 and above try a
     * fallback from stored data, and lower codes go straight to failing the listener.
     */
    @Override
    public void onError(String msg, int type, int code, Object[] callback, String requestId) {
        super.onError(msg, type, code, callback, requestId);
        try {
            BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe", "服务器请求失败：" + msg);
            AdLogger.error("SDK服务器失败返回的信息: " + msg + "\nserverCode:" + type + "\nhttErrorCode:" + code);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            ObvaDexAD ad = null;
            NewAdInfo newAdInfo = null;
            // For example, code 500 tries the stored fallback, while code 200 with a server error
            // type falls to the else branch at the end and fails at once.
            if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                if (callback[2] instanceof ObvaDexAdNative.SplashListener
                        || callback[2] instanceof ObvaDexAdNative.SplashADListener) {
                    //说明是开屏广告
                    if (!"".equals(PrefsHelper.get(context, "splashListenerNewAdInfo", ""))) {
                        newAdInfo = PrefsHelper.parseAdInfo(PrefsHelper.get(context, "splashListenerNewAdInfo", ""));
                        skipDirectAd(newAdInfo);
                        // The container view is taken from the current request's ObvaDexAD, since
                        // only strings and numbers are read back from PrefsHelper.
                        ad = new ObvaDexAD.Builder()
                                .setPositionid(PrefsHelper.get(context, "splashListenerObvaDexADPositionId", ""))
                                .setAppid(PrefsHelper.get(context, "splashListenerObvaDexADAppId", ""))
                                .setView(obvaDexAd.getView())
                                .setExtendExtra(PrefsHelper.get(context, "splashListenerObvaDexExtraData", ""))
                                .build();
                    }
                } else if (callback[2] instanceof ObvaDexAdNative.ObvaDexNativesListener) {
                    if (!"".equals(PrefsHelper.get(context, "obvaDexNativesListenerNewAdInfo", ""))) {
                        newAdInfo = PrefsHelper.parseAdInfo(PrefsHelper.get(context, "obvaDexNativesListenerNewAdInfo", ""));
                        skipDirectAd(newAdInfo);
                        ad = new ObvaDexAD.Builder()
                                .setPositionid(PrefsHelper.get(context, "obvaDexNativesListenerPositionId", ""))
                                .setAdCount(PrefsHelper.get(context, "obvaDexNativesListenerCount", 1))
                                .setAppid(PrefsHelper.get(context, "obvaDexNativesListenerAppId", ""))
                                .setExtendExtra(PrefsHelper.get(context, "obvaDexNativesListenerExtraData", ""))
                                .build();
                    }
                } else if (callback[2] instanceof ObvaDexAdNative.ObvadexInterstitialADListener) {
                    if (!"".equals(PrefsHelper.get(context, "obvadexInterstitialNewAdInfo", ""))) {
                        newAdInfo = PrefsHelper.parseAdInfo(PrefsHelper.get(context, "obvadexInterstitialNewAdInfo", ""));
                        skipDirectAd(newAdInfo);
                        ad = new ObvaDexAD.Builder()
                                .setPositionid(PrefsHelper.get(context, "obvadexInterstitialPositionId", ""))
                                .setAppid(PrefsHelper.get(context, "obvadexInterstitialAppId", ""))
                                .setExpressViewHeight(PrefsHelper.get(context, "ObvaDexInterstitialHeight", 0.0F))
                                .setExpressViewWidth(PrefsHelper.get(context, "ObvaDexInterstitialWidth", 640.0F))
                                .setExtendExtra(PrefsHelper.get(context, "obvadexInterstitialExtraData", ""))
                                .build();
                    }
                } else if (callback[2] instanceof ObvaDexAdNative.ObvaDexBannerADListener) {
                    if (!"".equals(PrefsHelper.get(context, "obvaDexBannerNewAdInfo", ""))) {
                        newAdInfo = PrefsHelper.parseAdInfo(PrefsHelper.get(context, "obvaDexBannerNewAdInfo", ""));
                        skipDirectAd(newAdInfo);
                        ad = new ObvaDexAD.Builder()
                                .setPositionid(PrefsHelper.get(context, "obvaDexBannerPositionId", ""))
                                .setAppid(PrefsHelper.get(context, "obvaDexBannerAppId", ""))
                                .setView(obvaDexAd.getView())
                                .setExpressViewHeight(PrefsHelper.get(context, "ObvaDexInterstitialHeight", 0.0F))
                                .setExpressViewWidth(PrefsHelper.get(context, "ObvaDexInterstitialWidth", 640.0F))
                                .setExtendExtra(PrefsHelper.get(context, "obvaDexBannerExtraData", ""))
                                .build();

                    }
                } else if (callback[2] instanceof ObvaDexAdNative.ObvaDexTemplateListener) {
                    if (!"".equals(PrefsHelper.get(context, "obvaDexTemplateNewAdInfo", ""))) {
                        newAdInfo = PrefsHelper.parseAdInfo(PrefsHelper.get(context, "obvaDexTemplateNewAdInfo", ""));
                        skipDirectAd(newAdInfo);
                        ad = new ObvaDexAD.Builder()
                                .setPositionid(PrefsHelper.get(context, "obvaDexTemplatePositionId", ""))
                                .setAppid(PrefsHelper.get(context, "obvaDexTemplateAppId", ""))
                                .setAdCount(PrefsHelper.get(context, "obvaDexTemplateAccount", 1))
                                .setExpressViewHeight(PrefsHelper.get(context, "ObvaDexTemplateHeight", 0.0F))
                                .setExpressViewWidth(PrefsHelper.get(context, "ObvaDexTemplateWidth", 0.0F))
                                .setExtendExtra(PrefsHelper.get(context, "obvaDexTemplateExtraData", ""))
                                .build();
                    }
                } else if (callback[2] instanceof ObvaDexAdNative.ObvaDexExpressTemplateListener) {
                    // The express template branch reads the same keys as the template branch
                    // above, so both listener types share one set of stored data.
                    if (!"".equals(PrefsHelper.get(context, "obvaDexTemplateNewAdInfo", ""))) {
                        newAdInfo = PrefsHelper.parseAdInfo(PrefsHelper.get(context, "obvaDexTemplateNewAdInfo", ""));
                        skipDirectAd(newAdInfo);
                        ad = new ObvaDexAD.Builder()
                                .setPositionid(PrefsHelper.get(context, "obvaDexTemplatePositionId", ""))
                                .setAppid(PrefsHelper.get(context, "obvaDexTemplateAppId", ""))
                                .setAdCount(PrefsHelper.get(context, "obvaDexTemplateAccount", 1))
                                .setExpressViewHeight(PrefsHelper.get(context, "ObvaDexTemplateHeight", 0.0F))
                                .setExpressViewWidth(PrefsHelper.get(context, "ObvaDexTemplateWidth", 0.0F))
                                .setExtendExtra(PrefsHelper.get(context, "obvaDexTemplateExtraData", ""))
                                .build();
                    }
                } else if (callback[2] instanceof ObvaDexAdNative.RewardVideoAdListener ) {
                    if (!"".equals(PrefsHelper.get(context, "rewardVideoNewAdInfo", ""))) {
                        newAdInfo = PrefsHelper.parseAdInfo(PrefsHelper.get(context, "rewardVideoNewAdInfo", ""));
                        skipDirectAd(newAdInfo);
                        ad = new ObvaDexAD.Builder()
                                .setPositionid(PrefsHelper.get(context, "rewardVideoPositionId", ""))
                                .setOrientation(PrefsHelper.get(context, "rewardVideoOrientation", 1))
                                .setUserID(PrefsHelper.get(context, "rewardVideoUserId", ""))
                                .setRewardAmount(PrefsHelper.get(context, "rewardVideoRewardCount", 1))
                                .setRewardName(PrefsHelper.get(context, "rewardVideoRewardName", ""))
                                .setExtendExtra(PrefsHelper.get(context, "RewardVideoExtraData", ""))
                                .build();
                    }
                } else if (callback[2] instanceof ObvaDexAdNative.RewardVideoAdCacheListener) {
                    if (!"".equals(PrefsHelper.get(context, "RewardVideoCacheNewAdInfo", ""))) {
                        newAdInfo = PrefsHelper.parseAdInfo(PrefsHelper.get(context, "RewardVideoCacheNewAdInfo", ""));
                        skipDirectAd(newAdInfo);
                        ad = new ObvaDexAD.Builder()
                                .setPositionid(PrefsHelper.get(context, "RewardVideoCachePositionId", ""))
                                .setOrientation(PrefsHelper.get(context, "RewardVideoCacheOrientation", 1))
                                .setUserID(PrefsHelper.get(context, "RewardVideoCacheUserId", ""))
                                .setRewardAmount(PrefsHelper.get(context, "RewardVideoCacheRewardCount", 1))
                                .setRewardName(PrefsHelper.get(context, "RewardVideoCacheRewardName", ""))
                                .setExtendExtra(PrefsHelper.get(context, "RewardVideoCacheExtraData", ""))
                                .build();
                    }
                } else if (callback[2] instanceof ObvaDexAdNative.DrawFeedAdListener ) {
                    // The draw-feed and full-screen-video branches do not call skipDirectAd, so a
                    // leading direct ad stays in the list and firstAdFallback is left alone.
                    if (!"".equals(PrefsHelper.get(context, "ObvaDexDrawNewAdInfo", ""))) {
                        newAdInfo = PrefsHelper.parseAdInfo(PrefsHelper.get(context, "ObvaDexDrawNewAdInfo", ""));
                        ad = new ObvaDexAD.Builder()
                                .setPositionid(PrefsHelper.get(context, "ObvaDexDrawPositionId", ""))
                                .setAdCount(PrefsHelper.get(context, "ObvaDexDrawCount", 1))
                                .setExpressViewWidth(PrefsHelper.get(context, "ObvaDexDrawWidth", 0))
                                .setExpressViewHeight(PrefsHelper.get(context, "ObvaDexDrawHeight", 0))
                                .build();
                    }
                } else if (callback[2] instanceof ObvaDexAdNative.FullSreenVideoListener ) {
                    if (!"".equals(PrefsHelper.get(context, "FSVideoNewAdInfo", ""))) {
                        newAdInfo = PrefsHelper.parseAdInfo(PrefsHelper.get(context, "FSVideoNewAdInfo", ""));
                        ad = new ObvaDexAD.Builder()
                                .setPositionid(PrefsHelper.get(context, "FSVideoPositionId", ""))
                                .setOrientation(PrefsHelper.get(context, "FSVideoOrientation", 1))
                                .setExpressViewWidth(PrefsHelper.get(context, "FSVideoWidth", 0))
                                .setExpressViewHeight(PrefsHelper.get(context, "FSVideoHeight", 0))
                                .build();
                    }
                }
                // This is checked before the null check because, when the flag is set, newAdInfo
                // is non-null but holds only the direct ad. The flag is cleared here so a later
                // failure starts from false.
                if (firstAdFallback) {
                    //服务器下发的仅第一位置的数据是直客，需要进行兜底
                    firstAdFallback = false;
                    notifyError(callback[2], "SDK 服务器返回的数据列表数据为空!");
                    reportEvent(context, "radfe", obvaDexAd, null, "", msg, requestId, "", adChannel);
                    BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe", "兜底失败第一位是直客：" + msg);
                } else if (newAdInfo == null) {
                    notifyError(callback[2], "SDK 服务器返回的数据列表数据为空!");
                    reportEvent(context, "radfe", obvaDexAd, null, "", msg, requestId, "", adChannel);
                    BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe", "兜底失败：" + msg);
                } else {
                    // The array has the same layout as the one in onSuccess: context, ad, ad list,
                    // listener, request id, cached DnAdNative. The ad here is the one rebuilt from
                    // stored values.
                    ObvaDexDispatcher.dispatcher(AdLoadDispatcher.class, new Object[]{context, ad, newAdInfo, callback[2], requestId, cachedAdNative});
                    reportEvent(context, "radfs", ad, null, "", "", requestId, "", adChannel);
                    // The BI report still uses the position id of the current request's ObvaDexAD,
                    // not that of the rebuilt ad.
                    BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfs", "兜底成功");
                }
            } else {//响应服务返回的错误
                AdLogger.error("请求SDK服务器失败返回的信息: " + msg);
                notifyError(callback[2], "SDK 服务器返回的数据列表数据为空!");
                reportEvent(context, "radfe", obvaDexAd, null, "", msg, requestId, "", adChannel);
                BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe", "兜底失败：" + msg);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure during the fallback, such as an unreadable stored value, ends here. The
            // listener is still told, the exception event uses the latest request id field and the
            // BI report uses the callback's id.
            String stackTrace = StackTraceUtils.getStackTrace(e);
            notifyError(callback[2], "SDK 服务器返回的数据列表数据为空!");
            reportEvent(context, "adep", null, null, "10008", stackTrace, this.requestId, "", adChannel);
            BiReporter.report("BI上报：", requestId, "", "radfe", "兜底异常：" + stackTrace);
        }
    }

    /**
     * Handles a reply that came back from the server. A failed parse, a null list and an empty
     * list each fail the listener with the raw reply and report it encoded. A non-empty list is
     * reported, dispatched and then saved.
     */
    @Override
    public void onSuccess(String data, int code, Object[] callback, String requestId) {
        super.onSuccess(data, code, callback, requestId);
        try {
            // Only logs which thread the callback came in on; nothing in this method switches
            // threads.
            AdLogger.debugLog(true, ThreadUtils.isMainThread() ? "引擎回调在主线程!" : "引擎回调不在主线程!");
            NewAdInfo newAdInfo = PrefsHelper.parseAdInfo(data);
            if (newAdInfo == null) {
                notifyError(callback[2], data);
                // getBytes uses the platform's default charset before the reply is encoded for the
                // report.
                reportEvent(context, "radfe", obvaDexAd, null, "", BytesEncoder.encode(data.getBytes()), requestId, "", adChannel);
                BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe", "服务器解析数据为空");
            } else {
                if (newAdInfo.getData() == null) {
                    notifyError(callback[2], data);
                    reportEvent(context, "radfe", obvaDexAd, null, "", BytesEncoder.encode(data.getBytes()), requestId, "", adChannel);
                    BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe", "服务器解析数据为空");
                    return;
                }
                // Unlike the fallback path, this path does not filter out a leading direct ad, so
                // the list is dispatched as the server sent it.
                if (newAdInfo.getData().size() > 0) {

                    reportEvent(context, "radfs", obvaDexAd, null, "", "", requestId, "", adChannel);
                    BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfs", "");
                    ObvaDexDispatcher.dispatcher(AdLoadDispatcher.class, new Object[]{context, obvaDexAd, newAdInfo, callback[2], requestId, cachedAdNative});
                    // Saving comes after dispatch, so a failure while saving lands in the catch
                    // below after the ads have already been handed to AdLoadDispatcher, and the
                    // listener is then told of an error as well.
                    PrefsHelper.saveAdInfo(context, callback[2], obvaDexAd, data);

                } else {
                    notifyError(callback[2], data);
                    reportEvent(context, "radfe", obvaDexAd, null, "", BytesEncoder.encode(data.getBytes()), requestId, "", adChannel);
                    BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe", "服务器解析数据为空");
                }
            }

        } catch (Throwable e) {
            // A parse or dispatch failure is reported twice with code 10007: once as a request
            // failure with the request id it came back with, and once as an exception event with
            // the id of the latest request.
            e.printStackTrace();
            String stackTrace = StackTraceUtils.getStackTrace(e);
            AdLogger.debug("ParseContentException:" + stackTrace);
            notifyError(callback[2], "SDK 服务器返回的数据列表数据为空!");
            reportEvent(context, "radfe", obvaDexAd, null, "10007", stackTrace, requestId, "", adChannel);
            reportEvent(context, "adep", null, null, "10007", stackTrace, this.requestId, "", adChannel);
            BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe", "请求服务器后解析发生异常：" + stackTrace);
        }
    }
}
