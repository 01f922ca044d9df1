/*
 * Routes one ad request to a source-specific loader class, and then acts as the callback those
 * loaders report back to. excute reads a fixed-layout argument array and picks a branch by the
 * runtime type of the listener at index 3. It maps the first configured entry's ad_from code to a
 * loader class and hands that class and a parameter array to ObvaDexDispatcher.dispatcher. In
 * waterfall formats a failing loader calls the matching onError* method, which dispatches the
 * loader for the next entry with index+1, or posts the final error through SdkConfig2's
 * mainHandler once the list is used up. For self-rendered feed and express-template requests the
 * requested count is split across at most two loaders, and the success/error callbacks count
 * results until successes plus failures equal the count, then deliver once. The fields that excute
 * sets are read later by these callbacks, so excute must run before any callback arrives.
 */
package com.obvadex.ad.dispatch;

import android.app.Activity;
import android.content.Context;

import com.obvadex.admediation.bean.DnSplashImplAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.b.start.DnAdNative;
import com.obvadex.ad.banner.BdBannerAdLoader;
import com.obvadex.ad.banner.GdtBannerAdLoader;
import com.obvadex.ad.banner.JdBannerAdLoader;
import com.obvadex.ad.banner.TtBannerAdLoader;
import com.obvadex.ad.banner.ZkBannerAdLoader;
import com.obvadex.ad.callback.AdRequestBase;
import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.drawfeed.KsDrawFeedAdLoader;
import com.obvadex.ad.drawfeed.TtDrawFeedAdLoader;
import com.obvadex.infotemplate.GdtExpressTemplateAdLoader;
import com.obvadex.infotemplate.KsExpressTemplateAdLoader;
import com.obvadex.infotemplate.TtExpressTemplateAdLoader;
import com.obvadex.infotemplate.ZkExpressTemplateAdLoader;
import com.obvadex.feed.render.GdtFeedLoader;
import com.obvadex.feed.render.JdFeedRenderFlow;
import com.obvadex.feed.render.KsFeedRenderFlow;
import com.obvadex.feed.render.ZkFeedLoader;
import com.obvadex.ad.fullscreen.KsFullScreenAdLoader;
import com.obvadex.ad.fullscreen.TtFullScreenAdLoader;
import com.obvadex.interstitial.opt.GdtInterstitialAdLoader;
import com.obvadex.interstitial.opt.JdInterstitialAdLoader;
import com.obvadex.interstitial.opt.OptGdtInterstitialAdLoader;
import com.obvadex.interstitial.opt.OptInterstitialTask;
import com.obvadex.interstitial.opt.TtInterstitialAdLoader;
import com.obvadex.interstitial.opt.ZkInterstitialAdLoader;
import com.obvadex.ads.rewardvideo.GdtRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.KsRewardVideoAdLoader;
import com.obvadex.ads.rewardvideo.KsRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.MtgRewardVideoAdLoader;
import com.obvadex.ads.rewardvideo.MtgRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.OptGdtRewardVideoAdLoader;
import com.obvadex.ads.rewardvideo.OptGdtRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.OptTtRewardVideoAdLoader;
import com.obvadex.ads.rewardvideo.OptTtRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.RewardVideoAdLoader;
import com.obvadex.ads.rewardvideo.SigmobRewardVideoAdLoader;
import com.obvadex.ads.rewardvideo.SigmobRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.TtRewardVideoAdLoader;
import com.obvadex.ads.rewardvideo.TtRewardVideoCacheAdLoader;
import com.obvadex.ads.rewardvideo.ZkRewardVideoAdLoader;
import com.obvadex.ads.rewardvideo.ZkRewardVideoCacheAdLoader;
import com.obvadex.ad.splash.BdSplash;
import com.obvadex.ad.splash.GdtSplash;
import com.obvadex.ad.splash.JdSplash;
import com.obvadex.ad.splash.KsSplash;
import com.obvadex.ad.splash.MtgSplash;
import com.obvadex.ad.splash.OptGdtSplash;
import com.obvadex.ad.splash.OptTtSplash;
import com.obvadex.ad.splash.SigmobSplash;
import com.obvadex.ad.splash.TtSplash;
import com.obvadex.ad.splash.ZkSplash;
import com.obvadex.ad.gdtemplate.GdtTemplateAdLoader;
import com.obvadex.ad.gdtemplate.GdtTemplateAdLoader2;
import com.obvadex.ad.gdtemplate.JdTemplateAdLoader;
import com.obvadex.ad.gdtemplate.KsTemplateAdLoader;
import com.obvadex.ad.gdtemplate.TtTemplateAdLoader;
import com.obvadex.ad.gdtemplate.ZkTemplateAdLoader;
import com.obvadex.ads.util.AdLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance carries the state of one request. excute fills the context, ad, config, listener
 * and request-id fields, and the counters and result lists start at zero or empty and are only
 * ever added to, never cleared, in this class.
 */
public class AdLoadDispatcher extends AdRequestBase implements DnAdTransferCallBack {
    private Context context = null;
    /**
     * Config returned for this request. The onError* methods read the next entry's ad_from from
     * adInfo.getData() by index, so its order must match the dataBeans list that the loaders pass
     * back.
     */
    private NewAdInfo adInfo;
    private ObvaDexAD obvaDexAd = null;
    /**
     * Set only by the SplashListener branch. onErrorSplash forwards this field to the next splash
     * loader and null-checks it before the final onNoAD.
     */
    private ObvaDexAdNative.SplashListener splashListener;
    /**
     * At most one of the listener fields below is set per excute call, chosen by the type of
     * args[3]. Each error callback reads the field for its own ad type, and the rest stay null.
     */
    private ObvaDexAdNative.ObvaDexNativesListener nativesListener;
    private ObvaDexAdNative.SplashADListener splashAdListener;
    private ObvaDexAdNative.ObvaDexBannerADListener bannerListener;
    private ObvaDexAdNative.RewardVideoAdListener rewardVideoListener;
    private ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    private ObvaDexAdNative.ObvaDexExpressTemplateListener expressTemplateListener;
    private ObvaDexAdNative.RewardVideoAdCacheListener rewardCacheListener;
    private ObvaDexAdNative.FullSreenVideoListener fullScreenListener;
    private ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener;
    private ObvaDexAdNative.DrawFeedAdListener drawFeedListener;

    /**
     * Number of self-rendered feed ads the caller asked for, taken from obvaDexAd.getCount().
     * Delivery happens when successCount + failedCount reaches exactly this value.
     */
    private int requestCount;
    /**
     * Express-template counterpart of requestCount, compared with expressSuccessCount +
     * expressFailedCount.
     */
    private int expressRequestCount;
    /**
     * Grows by one for each ad reported to onFeedScuccess.
     */
    private int successCount;
    private int expressSuccessCount;
    /**
     * Grows by the num passed to onFeedError, so one failing loader can account for several
     * missing ads at once. Example: with requestCount 3 split as 1 + 2, a second loader failing
     * with num 2 plus one success gives 1 + 2 = 3 and ends the wait.
     */
    private int failedCount;
    private int expressFailedCount;
    /**
     * Taken from args[4] and copied into every loader parameter array, including those that the
     * error callbacks rebuild.
     */
    private String requestId;
    /**
     * Collects ads from both feed loaders. It is handed to the listener as is when the count
     * completes, and it is also delivered from onFeedError when at least one ad arrived.
     */
    private List<ObvaDexAdNativeData> nativeDataList = new ArrayList<>();
    /**
     * Collects express ads from up to two loaders, with the same delivery rule as nativeDataList.
     */
    private List<ObvaDexNativeExpressAd> expressAdList = new ArrayList<>();//模板广告对象

    /**
     * Kept as a field because onErrorBanner forwards listenerArgs[3] again, and the catch in
     * excute passes it to notifyError.
     */
    private Object[] listenerArgs;

    /**
     * The instanceof tests run in order and the first match wins, so a listener that implements
     * two of these interfaces is routed by the earlier test. Most branches only set taskClass and
     * paramList and fall through to the single dispatch at the end. Grouped splash requests, and
     * feed or express requests whose first code is 0 with several entries, dispatch on their own
     * and return early.
     */
    @Override
    public void excute(String name, Object args) {
        super.excute(name, args);
        try {
            // The argument array has a fixed layout: [0] Context, [1] ObvaDexAD, [2] NewAdInfo, [3]
            // type-specific listener, [4] request id. Reward-cache and full-screen requests also
            // carry a DnAdNative at [5]. A shorter array or a wrong type throws, and the outer
            // catch absorbs it.
            listenerArgs = (Object[]) args;
            context = (Context) listenerArgs[0];
            obvaDexAd = (ObvaDexAD) listenerArgs[1];
            adInfo = (NewAdInfo) listenerArgs[2];
            requestId  = (String) listenerArgs[4];
            // Every path that reaches the dispatch at the end of the try block has assigned both
            // taskClass and paramList. Paths that cannot assign them return first.
            Class taskClass = null;
            Object[] paramList = null;

            // An empty data list makes dataBeans.get(0) throw, and the catch reports the error
            // through notifyError.
            if (listenerArgs[3] instanceof ObvaDexAdNative.SplashListener) {
                splashListener = (ObvaDexAdNative.SplashListener)listenerArgs[3];
                List<NewAdInfo.DataBean> dataBeans = adInfo.getData();
                // Only the first entry's parallel value is read. A value of exactly 1 starts a
                // one-at-a-time chain through onErrorSplash. Any other value, 0 included, goes to
                // the grouped path, even though 0 is then turned into a group size of 1.
                if (dataBeans.get(0).getParallel() == 1) {
                    // Entry layout for the chained loaders: context, ad, full list, listener,
                    // start index 0, this dispatcher as failure callback, request id. onErrorSplash
                    // rebuilds the same layout with the next index, so both must change together.
                    paramList = new Object[]{context,obvaDexAd,adInfo.getData(), listenerArgs[3],0,this,requestId};
                    // The switch picks the loader for index 0 only. Every later entry is chosen by
                    // onErrorSplash when the previous one fails.
                    switch (dataBeans.get(0).getAd_from()) {
                        case 3:
                            taskClass = TtSplash.class;
                            break;
                        case 5:
                            taskClass = GdtSplash.class;
                            break;
                        case 12:
                            taskClass = OptTtSplash.class;
                            break;
                        case 11:
                            taskClass = OptGdtSplash.class;
                            break;
                        case 1:
                            taskClass = BdSplash.class;
                            break;
                        case 15:
                            taskClass = JdSplash.class;
                            break;
                        case 16:
                            taskClass = KsSplash.class;
                            break;
                        case 19:
                            taskClass = MtgSplash.class;
                            break;
                        case 18:
                            taskClass = SigmobSplash.class;
                            break;
                        case 0:
                            taskClass = ZkSplash.class;
                            break;
                        default:
                            return;
                    }
                } else {
                    // Zero becomes 1 so the division and modulo below cannot divide by zero.
                    int parallel = dataBeans.get(0).getParallel();
                    if (parallel == 0) {
                        parallel = 1;
                    }
                    // The list is cut into full groups of parallel entries, plus a final shorter
                    // group for the remainder. Example: 7 entries with parallel 3 give count 2 and
                    // mod 1, so the groups are [0,1,2], [3,4,5] and [6].
                    int count = dataBeans.size() / parallel;
                    int mod = dataBeans.size() % parallel;
                    List<List<NewAdInfo.DataBean>> dataList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        List<NewAdInfo.DataBean> tempData = new ArrayList<>();
                        for (int j = 0; j < parallel; j++) {
                            // Group i takes the entries from i*parallel up to
                            // i*parallel+parallel-1, which keeps the original order.
                            tempData.add(dataBeans.get(i * parallel + j));
                        }
                        dataList.add(tempData);
                    }
                    if (mod != 0) {
                        List<NewAdInfo.DataBean> tempData = new ArrayList<>();
                        for (int i = 0; i < mod; i++) {
                            // The leftover entries begin right after the last full group, at index
                            // parallel*count.
                            tempData.add(dataBeans.get(parallel * count + i));
                        }
                        dataList.add(tempData);
                    }

                    // DnSplashImplAd receives the groups, the group size and the listener. This
                    // dispatcher is not among its arguments, so the onErrorSplash chain plays no
                    // part in this path.
                    DnSplashImplAd dnSplashImplAd = new DnSplashImplAd();
                    // The context must be an Activity for splash requests. Otherwise the cast
                    // throws, and the outer catch passes the error to the listener. The final
                    // string differs by listener type: "1" is used for SplashListener and "2" for
                    // SplashADListener.
                    dnSplashImplAd.loadSplash((Activity) context, dataList, obvaDexAd, splashListener,requestId,parallel,"1");
                    // Returns here because loadSplash has already started the request, and the
                    // common dispatch must not run as well.
                    return;

                }


            } else if (listenerArgs[3] instanceof ObvaDexAdNative.SplashADListener) {
                // Unlike the SplashListener branch, this one always uses the grouped path, so
                // parallel 1 gives one group per entry instead of a chained waterfall. Example: 4
                // entries with parallel 1 give four single-entry groups.
                splashAdListener = (ObvaDexAdNative.SplashADListener) listenerArgs[3];
                List<NewAdInfo.DataBean> dataBeans = adInfo.getData();
                // The grouping below repeats the SplashListener branch, so any change to how
                // groups are built must be made in both places.
                int size = dataBeans.size();

                // On an empty list this get(0) throws before the grouping runs, and the catch
                // reports the error.
                int parallel = dataBeans.get(0).getParallel();
                if (parallel == 0) {
                    parallel = 1;
                }
                int count = size / parallel;
                int mod = size % parallel;
                List<List<NewAdInfo.DataBean>> dataList = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    List<NewAdInfo.DataBean> tempData = new ArrayList<>();
                    for (int j = 0; j < parallel; j++) {
                        tempData.add(dataBeans.get(i * parallel + j));
                    }
                    dataList.add(tempData);
                }
                if (mod != 0) {
                    List<NewAdInfo.DataBean> tempData = new ArrayList<>();
                    for (int i = 0; i < mod; i++) {
                        tempData.add(dataBeans.get(parallel * count + i));
                    }
                    dataList.add(tempData);
                }
                DnSplashImplAd dnSplashImplAd = new DnSplashImplAd();
                dnSplashImplAd.loadSplash((Activity) context, dataList, obvaDexAd, splashAdListener,requestId,parallel,"2");
                return;
            } else if (listenerArgs[3] instanceof ObvaDexAdNative.ObvaDexNativesListener) {
                /**
                 * 自渲染广告
                 * listenerArgs[0]: Context
                 * listenerArgs[2]: 渠道配置结果
                 * listenerArgs[3]: 自渲染广告监听
                 * listenerArgs[4]: 聚合主ID
                 **/
                requestCount = obvaDexAd.getCount();
                nativesListener = ( ObvaDexAdNative.ObvaDexNativesListener) listenerArgs[3];
                AdLogger.debug("自渲染信息流广告 请求数量:" + requestCount);
                int count = adInfo.getData().size();
                // An empty list is reported to the feed listener directly, as in the
                // express-template branch.
                if (count >0) {
                    int adFromChild = adInfo.getData().get(0).getAd_from();
                    switch (adFromChild) {
                        case 0:
                            // A single entry with code 0 gets the whole requested count in one
                            // loader.
                            if (count == 1) {
                                // Feed loaders receive one DataBean instead of the list. The
                                // callback sits at index 3, the start index 0 at index 4, the
                                // listener at index 5, then the request id, and the number of ads
                                // this loader should return goes last.
                                paramList = new Object[]{context,obvaDexAd,adInfo.getData().get(0),this, 0,nativesListener,requestId,requestCount};
                                taskClass = ZkFeedLoader.class;
                            } else {
                                // With two or more entries, the first loader is asked for exactly
                                // 1 ad and started at once. Its result counts toward requestCount
                                // like any other.
                                ObvaDexDispatcher.dispatcher(ZkFeedLoader.class,new Object[]{context,obvaDexAd,adInfo.getData().get(0),  this, 0,nativesListener,requestId,1});
                                // The remaining requestCount-1 ads go to the second entry's
                                // loader. Example: requestCount 3 asks the first loader for 1 and
                                // the second for 2, and delivery waits until success plus failure
                                // reaches 3. With requestCount 1 only the first loader runs.
                                if (requestCount > 1 && count > 1) {
                                    int adFrom = adInfo.getData().get(1).getAd_from();
                                    switch (adFrom) {
                                        case 5:
                                            taskClass = GdtFeedLoader.class;
                                            break;
                                        case 15:
                                            taskClass = JdFeedRenderFlow.class;
                                            break;
                                        case 16:
                                            taskClass = KsFeedRenderFlow.class;
                                            break;
                                        default:
                                            // Entry 1 has no feed loader, so its share counts as failed.
                                            onFeedError(requestCount - 1, "AcmeSDK暂时没有此联盟渠道！");
                                            return;
                                    }
                                    // The same entry layout as the first loader's, except the
                                    // second entry and the remaining count.
                                    Object[] objects = new Object[]{context,obvaDexAd,adInfo.getData().get(1) ,this, 0,nativesListener,requestId,requestCount-1};
                                    ObvaDexDispatcher.dispatcher(taskClass,objects);
                                }
                                // Both loaders are already dispatched, so the shared dispatch at
                                // the end must be skipped.
                                return;
                            }
                            // Only the single-entry case gets here, so it can reach the shared
                            // dispatch with the array built above.
                            break;
                        case 5:
                            // When the first code is 5, 15 or 16, one loader is asked for the full
                            // count, and any further entries are not consulted.
                            paramList = new Object[]{context,obvaDexAd, adInfo.getData().get(0),this, 0,nativesListener,requestId,requestCount};
                            taskClass = GdtFeedLoader.class;
                            break;
                        case 15:
                            paramList = new Object[]{context,obvaDexAd,adInfo.getData().get(0),this, 0,nativesListener,requestId,requestCount};
                            taskClass = JdFeedRenderFlow.class;
                            break;
                        case 16:
                            paramList = new Object[]{context,obvaDexAd,adInfo.getData().get(0),this, 0,nativesListener,requestId,requestCount};
                            taskClass = KsFeedRenderFlow.class;
                            break;
                        default:
                            return;
                    }

                } else {
                    // This is the only feed path that reports to the listener without going
                    // through a loader or the counters.
                    if (nativesListener != null) {
                        nativesListener.OnFailed("SDK 服务器返回的数据列表数据为空!");
                    }
                    return;
                }
            } else if (listenerArgs[3] instanceof ObvaDexAdNative.ObvadexInterstitialADListener) {
                /**
                 * 插屏广告
                 * listenerArgs[0]: Context
                 * listenerArgs[2]: 渠道配置结果
                 * listenerArgs[3]: 插屏监听
                 * listenerArgs[4]: 聚合主ID
                 **/
                interstitialListener = (ObvaDexAdNative.ObvadexInterstitialADListener) listenerArgs[3];

                // Waterfall layout shared with splash, banner, reward and draw feed: full list,
                // listener, start index 0, this dispatcher, request id. onErrorInterstitial
                // rebuilds it with the next index.
                paramList = new Object[]{context,obvaDexAd, adInfo.getData(),listenerArgs[3],0,this,requestId};
                // The first entry's code picks the loader. Codes 0, 5, 15, 3, 11 and 12 map to
                // loaders, and any other code returns without dispatching.
                int adFrom = adInfo.getData().get(0).getAd_from();
                switch (adFrom) {
                    case 0:
                        taskClass = ZkInterstitialAdLoader.class;
                        break;
                    case 5:

                        taskClass = GdtInterstitialAdLoader.class;
                        break;
                    case 15:
                        taskClass = JdInterstitialAdLoader.class;
                        break;
                    case 3:
                        taskClass = TtInterstitialAdLoader.class;
                        break;
                    case 11:
                        taskClass = OptGdtInterstitialAdLoader.class;
                        break;
                    case 12:
                        taskClass = OptInterstitialTask.class;
                        break;
                    default:
                        return;
                }
            } else if (listenerArgs[3] instanceof ObvaDexAdNative.ObvaDexBannerADListener) {

                bannerListener = (ObvaDexAdNative.ObvaDexBannerADListener) listenerArgs[3];
                // The raw args[3] object is passed on, and onErrorBanner forwards the same
                // listenerArgs[3] for every later entry.
                paramList = new Object[]{context, obvaDexAd,adInfo.getData(), listenerArgs[3],0,this,requestId};
                int adFrom = adInfo.getData().get(0).getAd_from();
                switch (adFrom) {
                    case 0:
                        taskClass = ZkBannerAdLoader.class;
                        break;
                    case 3:
                        taskClass = TtBannerAdLoader.class;

                        break;
                    case 1:
                        taskClass = BdBannerAdLoader.class;

                        break;
                    case 5:
                        taskClass = GdtBannerAdLoader.class;
                        break;
                    case 15:
                        taskClass = JdBannerAdLoader.class;
                        break;
                    default:
                        return;
                }
            } else if (listenerArgs[3] instanceof ObvaDexAdNative.ObvaDexTemplateListener) {
                templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) listenerArgs[3];
                // Template loaders use a different order, with the dispatcher at index 3 and the
                // listener at index 5. onErrorTemplate builds its array in this same order, so the
                // two must stay aligned.
                paramList = new Object[]{context,obvaDexAd, adInfo.getData(), this, 0,templateListener,requestId};
                int adFrom = adInfo.getData().get(0).getAd_from();
                switch (adFrom) {
                    case 3:
                        taskClass = TtTemplateAdLoader.class;
                        break;
                    case 0:
                        taskClass = ZkTemplateAdLoader.class;
                        break;
                    case 1:
                        // Code 1 has no template loader. The error is posted to the listener and
                        // nothing is dispatched, so later entries are not tried.
                        AdLogger.debug( "AcmeSDK暂时没有百度联盟的信息流模板广告！");

                        // Posted through SdkConfig2's mainHandler instead of called directly, as
                        // in the error callbacks below.
                        SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                templateListener.onAdError("AcmeSDK暂时没有此联盟渠道！");
                            }
                        });
                        return;

                    case 5:

                        // Starts at 0 so that any failure while reading the union info leaves the
                        // older loader selected. Example: a renderVersion of 2 picks
                        // GdtTemplateAdLoader, while 0 or a throwing read picks
                        // GdtTemplateAdLoader2.
                        int renderVersion = 0;
                        try {
                            renderVersion = adInfo.getData().get(0).getUnionInfo().getRenderVersion();
                        } catch (Throwable e) {

                        }


                        if (renderVersion == 0) {
                            AdLogger.debugLog(true,"广点通信息流模板旧版本1.0广告");
                            taskClass = GdtTemplateAdLoader2.class;
                        } else {
                            AdLogger.debugLog(true,"广点通信息流模板新版本2.0广告");
                            taskClass = GdtTemplateAdLoader.class;
                        }
                        break;
                    case 16:
                        taskClass = KsTemplateAdLoader.class;
                        break;
                    case 15:
                        taskClass = JdTemplateAdLoader.class;
                        break;
                    default:
                        return;
                }

            } else if(listenerArgs[3] instanceof ObvaDexAdNative.ObvaDexExpressTemplateListener){
                expressTemplateListener = (ObvaDexAdNative.ObvaDexExpressTemplateListener) listenerArgs[3];
                // Read fresh on each call, and compared against the express counters in the two
                // express callbacks.
                expressRequestCount = obvaDexAd.getCount();

                int count = adInfo.getData().size();
                if (count >0) {
                    int adFromChild = adInfo.getData().get(0).getAd_from();
                    switch (adFromChild) {
                        case 0:
                            if (count == 1) {
                                // A single entry with code 0 gets the whole count in one loader,
                                // using the same layout as the feed loaders.
                                paramList = new Object[]{context, obvaDexAd, adInfo.getData().get(0),  this, 0,expressTemplateListener,requestId,expressRequestCount};
                                taskClass = ZkExpressTemplateAdLoader.class;
                            } else {
                                // With two or more entries, the first loader is asked for exactly
                                // 1 ad and started here.
                                ObvaDexDispatcher.dispatcher(ZkExpressTemplateAdLoader.class,new Object[]{context, obvaDexAd, adInfo.getData().get(0),  this, 0, expressTemplateListener,requestId,1});

                                // The second entry's loader gets expressRequestCount-1 ads.
                                // Example: a count of 4 asks for 1 and then 3, and the result is
                                // delivered when success plus failure reaches 4.
                                if (expressRequestCount > 1 && count > 1) {
                                    int adFrom = adInfo.getData().get(1).getAd_from();
                                    // The array is built before the source check, because all
                                    // three accepted codes share it.
                                    Object[] objects = new Object[]{context, obvaDexAd, adInfo.getData().get(1),  this, 0, expressTemplateListener,requestId,expressRequestCount-1};
                                    switch (adFrom) {
                                        case 5:
                                            ObvaDexDispatcher.dispatcher(GdtExpressTemplateAdLoader.class, objects);
                                            break;
                                        case 16:
                                            ObvaDexDispatcher.dispatcher(KsExpressTemplateAdLoader.class, objects);
                                            break;
                                        case 3:
                                            ObvaDexDispatcher.dispatcher(TtExpressTemplateAdLoader.class, objects);
                                            break;
                                        // A second source other than 5, 16 or 3 is skipped, and
                                        // its share counts as failed.
                                        default:
                                            onTemplateExpressError(expressRequestCount - 1, "AcmeSDK暂时没有此联盟渠道！");
                                            break;
                                    }

                                }
                                // Both dispatches are already done, so the shared dispatch at the
                                // end is skipped.
                                return;
                            }
                            break;
                        case 5:
                            // When the first code is 5, 3 or 16, one loader takes the full count,
                            // and any further entries are not used.
                            paramList = new Object[]{context,obvaDexAd, adInfo.getData().get(0),this, 0,expressTemplateListener,requestId,expressRequestCount};
                            taskClass = GdtExpressTemplateAdLoader.class;
                            break;
                        case 3:
                            paramList = new Object[]{context,obvaDexAd,adInfo.getData().get(0),this, 0,expressTemplateListener,requestId,expressRequestCount};
                            taskClass = TtExpressTemplateAdLoader.class;
                            break;
                        case 16:
                            paramList = new Object[]{context,obvaDexAd,adInfo.getData().get(0),this, 0,expressTemplateListener,requestId,expressRequestCount};
                            taskClass = KsExpressTemplateAdLoader.class;
                            break;
                        default:
                            return;
                    }

                } else {
                    expressTemplateListener.onAdError("SDK 服务器返回的数据列表数据为空!");
                    return;
                }

            }
             else if (listenerArgs[3] instanceof ObvaDexAdNative.RewardVideoAdListener) {
                rewardVideoListener = (ObvaDexAdNative.RewardVideoAdListener) listenerArgs[3];
                // Same waterfall layout as interstitial. onErrorRewardVideo rebuilds it with
                // rewardVideoListener and the next index.
                paramList = new Object[]{context,obvaDexAd, adInfo.getData(), listenerArgs[3],0,this,requestId};
                int adFrom = adInfo.getData().get(0).getAd_from();
                switch (adFrom) {
                    case 5:
                        taskClass = RewardVideoAdLoader.class;
                        break;
                    case 3:
                        taskClass = TtRewardVideoAdLoader.class;
                        break;
                    case 0:
                        taskClass = ZkRewardVideoAdLoader.class;
                        break;
                    case 16:
                        taskClass = KsRewardVideoAdLoader.class;
                        break;
                    case 11:
                        taskClass = OptGdtRewardVideoAdLoader.class;
                        break;
                    case 12:
                        taskClass = OptTtRewardVideoAdLoader.class;
                        break;
                    case 19:
                        taskClass = MtgRewardVideoAdLoader.class;
                        break;
                    case 18:
                        taskClass = SigmobRewardVideoAdLoader.class;
                        break;
                    default:
                        return;
                }
            } else if (listenerArgs[3] instanceof ObvaDexAdNative.RewardVideoAdCacheListener) {
                rewardCacheListener = (ObvaDexAdNative.RewardVideoAdCacheListener) listenerArgs[3];
                // args[5] is cast to DnAdNative and appended as index 7. onErrorRewardVideoCache
                // receives the listener and this object back as parameters and appends them again
                // for the next entry.
                paramList = new Object[]{context,obvaDexAd, adInfo.getData(), listenerArgs[3],0,this,requestId,(DnAdNative) listenerArgs[5]};
                int adFrom = adInfo.getData().get(0).getAd_from();
                switch (adFrom) {
                    case 5:
                        taskClass = GdtRewardVideoCacheAdLoader.class;
                        break;
                    case 3:
                        taskClass = TtRewardVideoCacheAdLoader.class;
                        break;
                    case 0:
                        taskClass = ZkRewardVideoCacheAdLoader.class;
                        break;
                    case 16:
                        taskClass = KsRewardVideoCacheAdLoader.class;
                        break;
                    case 11:
                        taskClass = OptGdtRewardVideoCacheAdLoader.class;
                        break;
                    case 12:
                        taskClass = OptTtRewardVideoCacheAdLoader.class;
                        break;
                    case 19:
                        taskClass = MtgRewardVideoCacheAdLoader.class;
                        break;
                    case 18:
                        taskClass = SigmobRewardVideoCacheAdLoader.class;
                        break;
                    default:
                        return;
                }
            } else if(listenerArgs[3] instanceof ObvaDexAdNative.DrawFeedAdListener){
                drawFeedListener = (ObvaDexAdNative.DrawFeedAdListener)listenerArgs[3];

                // Only codes 3 and 16 have draw-feed loaders, and the same two are the only ones
                // onErrorDrawFeed can chain to.
                paramList = new Object[]{context,obvaDexAd, adInfo.getData(), listenerArgs[3],0,this,requestId};
                int adFrom = adInfo.getData().get(0).getAd_from();
                switch (adFrom){
                    case 3:
                        taskClass = TtDrawFeedAdLoader.class;
                        break;
                    case 16:
                        taskClass = KsDrawFeedAdLoader.class;

                        break;
                    default:
                        return;
                }
            } else if (listenerArgs[3] instanceof ObvaDexAdNative.FullSreenVideoListener) {
                /**
                 * 全屏广告
                 * args[0] = Context
                 * args[2] adInfo
                 * args[3] fullScreenListener
                 */
                fullScreenListener = (ObvaDexAdNative.FullSreenVideoListener) listenerArgs[3];
                // args[5] is appended uncast as index 7. onErrorFullScreen gets it back as a
                // DnAdNative parameter.
                paramList = new Object[]{context, obvaDexAd, adInfo.getData(), listenerArgs[3],0,this,requestId,listenerArgs[5]};
                int adFrom = adInfo.getData().get(0).getAd_from();
                switch (adFrom) {
                    case 3:
                        taskClass = TtFullScreenAdLoader.class;
                        break;
                    case 16:
                        taskClass = KsFullScreenAdLoader.class;
                        break;
                    default:
                        return;
                }
            }
            else {
                // A listener of any other type ends the call without dispatching or notifying
                // anyone.
                return;
            }
            // The single dispatch point for every branch that did not return early, using the
            // class and parameter array chosen above.
            ObvaDexDispatcher.dispatcher(taskClass, paramList);

        } catch (Throwable e) {
            // Any failure in parsing or dispatching is printed and reaches the caller's listener.
            e.printStackTrace();
            // The raw args[3] object is passed, so the error reaches whichever listener type the
            // caller supplied.
            notifyError(listenerArgs[3], "获取广告发生了异常错误！");
        }
    }

    /**
     * A splash loader calls this when the entry at parentTaskIndex fails. If a later entry exists,
     * its loader is dispatched with parentTaskIndex+1 and the same list, and otherwise onNoAD is
     * posted. Example: with 3 entries, a failure at index 0 dispatches entry 1, and a failure at
     * index 2 fails the test 2 < 2 and ends the chain.
     */
    @Override
    public void onErrorSplash(List<NewAdInfo.DataBean> dataBeans, final int parentTaskIndex, int code, String errMsg, String requestId, String positionId) {
        AdLogger.debugLog(true,"onErrorSplash errmsg:"+errMsg+" position: "+ parentTaskIndex);
        try {
            if (parentTaskIndex <dataBeans.size()-1) {
                //请求下个广告位
                int adFrom = adInfo.getData().get(parentTaskIndex+1).getAd_from();
                Class taskClass = null;
                // Same layout as the one excute builds for the first splash loader, with the next
                // index in the slot where excute puts 0.
                Object[]  objects = new Object[]{context, obvaDexAd,dataBeans,splashListener,parentTaskIndex+1,this,requestId};
                switch (adFrom){
                    case 0:
                        AdLogger.debugLog(true,"excute: onErrorSplash ZK Splash");
                        taskClass = ZkSplash.class;
                        break;
                    case 5:
                        AdLogger.debugLog(true,"excute: onErrorSplash GDT Splash");
                        taskClass = GdtSplash.class;
                        break;
                    case 16:
                        AdLogger.debugLog(true,"excute: onErrorSplash KS Splash");
                        taskClass = KsSplash.class;
                        break;
                    case 1:
                        AdLogger.debugLog(true,"excute: onErrorSplash BD Splash");
                        taskClass = BdSplash.class;
                        break;
                    case 15:
                        AdLogger.debugLog(true,"excute: onErrorSplash JD Splash");
                        taskClass = JdSplash.class;
                        break;
                    case 3:
                        AdLogger.debugLog(true,"excute: onErrorSplash TT Splash");
                        taskClass = TtSplash.class;
                        break;
                    case 12:
                        AdLogger.debugLog(true,"excute:onErrorSplash  OPT 头条Splash");
                        taskClass = OptTtSplash.class;
                        break;
                    case 11:
                        AdLogger.debugLog(true,"excute: onErrorSplash OPT 广点通Splash");
                        taskClass = OptGdtSplash.class;
                        break;
                    case 19:
                        AdLogger.debugLog(true,"excute: onErrorSplash mtg Splash");
                        taskClass = MtgSplash.class;
                        break;
                    case 18:
                        AdLogger.debugLog(true,"excute: onErrorSplash sigmob Splash");
                        taskClass = SigmobSplash.class;
                        break;
                    // A source with no splash loader is skipped, and the entry after it is tried.
                    default:
                        // The recursion keeps skipping until it finds a known code or runs out of
                        // entries. Example: codes [3, 99, 5] failing at index 0 see 99 at index 1,
                        // recurse with index 1, and then dispatch GdtSplash for index 2.
                        onErrorSplash(dataBeans, parentTaskIndex + 1, code, errMsg, requestId, positionId);
                        return;
                }
                ObvaDexDispatcher.dispatcher(taskClass,objects);
            }else {
                // errMsg is the message of the last entry that failed, not a summary of all of
                // them.
                SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (splashListener != null) {
                            splashListener.onNoAD(errMsg);
                        }
                    }
                });
            }

        } catch (Throwable e) {

            e.printStackTrace();
        }
    }

    /**
     * The same next-entry scheme as onErrorSplash, except that an unknown code stops the chain
     * here instead of skipping to the entry after it.
     */
    @Override
    public void onErrorInterstitial(List<NewAdInfo.DataBean> dataBeans, final int parentTaskIndex, int code, String errMsg, String requestId, String positionId) {
        AdLogger.debugLog(true,"onErrorInterstitial errmsg:"+errMsg+" position: "+ parentTaskIndex);
        try {
            if (parentTaskIndex < dataBeans.size() - 1) {
                //请求下个广告位
                int adFrom = adInfo.getData().get(parentTaskIndex+1).getAd_from();
                Class taskClass = null;
                // Uses the stored interstitialListener, matching the slot where excute placed
                // args[3].
                Object[] objects = new Object[]{context, obvaDexAd,dataBeans,interstitialListener,parentTaskIndex+1,this,requestId};
                switch (adFrom) {
                    case 0:
                        AdLogger.debugLog(true,"excute onErrorInterstitial ZK");
                        taskClass = ZkInterstitialAdLoader.class;
                        break;
                    case 5:
                        AdLogger.debugLog(true,"excute onErrorInterstitial GDT");
                        taskClass = GdtInterstitialAdLoader.class;
                        break;
                    case 15:
                        AdLogger.debugLog(true,"excute onErrorInterstitial JD：");
                        taskClass = JdInterstitialAdLoader.class;
                        break;
                    case 3:
                        AdLogger.debugLog(true,"excute onErrorInterstitial TT");
                        taskClass = TtInterstitialAdLoader.class;
                        break;
                    case 11:
                        AdLogger.debugLog(true,"excute onErrorInterstitial Opt GDT：");
                        taskClass = OptGdtInterstitialAdLoader.class;
                        break;
                    case 12:
                        AdLogger.debugLog(true,"excute onErrorInterstitial Opt TT：");
                        taskClass = OptInterstitialTask.class;
                        break;
                    default:
                        return;
                }
                ObvaDexDispatcher.dispatcher(taskClass,objects);

            } else {
                //失败回调
                SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted through mainHandler with the message from the last failing entry.
                        interstitialListener.onAdError(errMsg);
                    }
                });

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The same next-entry scheme for banners. Codes 0, 5, 1, 3 and 15 continue the chain, and any
     * other code stops it.
     */
    @Override
    public void onErrorBanner(List<NewAdInfo.DataBean> dataBeans, final int parentTaskIndex, int code, String errMsg, String requestId, String positionId) {
        AdLogger.debugLog(true,"onErrorBanner errmsg:"+errMsg+" position: "+ parentTaskIndex);
        try {
            if (parentTaskIndex < dataBeans.size() - 1) {
                //请求下个广告位
                int adFrom = adInfo.getData().get(parentTaskIndex+1).getAd_from();
                Class taskClass = null;
                // Forwards listenerArgs[3] instead of bannerListener. Both hold the same object
                // after excute's banner branch.
                Object[] objects = new Object[]{context, obvaDexAd,dataBeans,listenerArgs[3],parentTaskIndex+1,this,requestId};
                switch (adFrom){
                    case 0:
                        AdLogger.debugLog(true,"excute: onErrorBanner ZKbanner");
                        taskClass = ZkBannerAdLoader.class;
                        break;
                    case 5:
                        AdLogger.debugLog(true,"excute: onErrorBanner GDTbanner");
                        taskClass = GdtBannerAdLoader.class;
                        break;
                    case 1:
                        AdLogger.debugLog(true,"excute: onErrorBanner BDbanner");
                        taskClass = BdBannerAdLoader.class;
                        break;
                    case 3:
                        AdLogger.debugLog(true,"excute: onErrorBanner TTbanner");
                        taskClass = TtBannerAdLoader.class;
                        break;
                    case 15:
                        AdLogger.debugLog(true,"excute: onErrorBanner JDbanner");
                        taskClass = JdBannerAdLoader.class;
                        break;
                    default:
                        return;
                }
                ObvaDexDispatcher.dispatcher(taskClass,objects);

            } else {
                //失败回调
                SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerListener != null) {
                            // The final failure reaches the listener only if excute set
                            // bannerListener.
                            bannerListener.onAdError(errMsg);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The same next-entry scheme for reward video, with the same code-to-loader table as excute's
     * reward branch.
     */
    @Override
    public void onErrorRewardVideo(List<NewAdInfo.DataBean> dataBeans, final int parentTaskIndex, int code, String errMsg, String requestId, String positionId) {
        AdLogger.debugLog(true,"onErrorRewardVideo errmsg:"+errMsg+" position: "+ parentTaskIndex);
        try {
            if (parentTaskIndex < dataBeans.size() - 1) {
                //请求下个广告位
                int adFrom = adInfo.getData().get(parentTaskIndex+1).getAd_from();
                Class taskClass = null;
                Object[] objects = new Object[]{context, obvaDexAd,dataBeans,rewardVideoListener,parentTaskIndex+1,this,requestId};
                switch (adFrom) {
                    case 0:
                        AdLogger.debugLog(true,"ZK onErrorRewardVideo:");
                        taskClass = ZkRewardVideoAdLoader.class;
                        break;
                    case 5:
                        AdLogger.debugLog(true,"GDT onErrorRewardVideo:");
                        taskClass = RewardVideoAdLoader.class;
                        break;
                    case 3:
                        AdLogger.debugLog(true,"TT onErrorRewardVideo:");
                        taskClass = TtRewardVideoAdLoader.class;
                        break;
                    case 16:
                        AdLogger.debugLog(true,"KS onErrorRewardVideo:");
                        taskClass = KsRewardVideoAdLoader.class;
                        break;
                    case 11:
                        AdLogger.debugLog(true,"OPT 广点通onErrorRewardVideo:");
                        taskClass = OptGdtRewardVideoAdLoader.class;
                        break;
                    case 12:
                        AdLogger.debugLog(true,"OPT 头条onErrorRewardVideo:");
                        taskClass = OptTtRewardVideoAdLoader.class;
                        break;
                    case 19:
                        AdLogger.debugLog(true,"MTG onErrorRewardVideo:");
                        taskClass = MtgRewardVideoAdLoader.class;
                        break;
                    case 18:
                        AdLogger.debugLog(true,"Sigmob onErrorRewardVideo:");
                        taskClass = SigmobRewardVideoAdLoader.class;
                        break;
                    default:
                        return;
                }
                ObvaDexDispatcher.dispatcher(taskClass,objects);
            } else {
                //失败回调
                SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rewardVideoListener != null) {
                            // The code and message from the last failing loader are passed through
                            // unchanged.
                            rewardVideoListener.onError(code,errMsg);
                        }
                    }
                });

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener and DnAdNative arrive as parameters instead of fields, so each cache loader
     * must pass them back for the chain to continue.
     */
    @Override
    public void onErrorRewardVideoCache(List<NewAdInfo.DataBean> dataBeans, final int parentTaskIndex, int code, String errMsg, String requestId, String positionId, ObvaDexAdNative.RewardVideoAdCacheListener rewardVideoAdCacheListener, DnAdNative dnAdNative) {
        AdLogger.debugLog(true,"onErrorRewardVideoCache errmsg:"+errMsg+" position: "+ parentTaskIndex);
        try {
            if (parentTaskIndex < dataBeans.size() - 1) {
                //请求下个广告位
                int adFrom = adInfo.getData().get(parentTaskIndex + 1).getAd_from();
                Class taskClass = null;
                // Layout matches excute's reward-cache branch: the list, listener, next index,
                // dispatcher, request id and DnAdNative at index 7.
                Object[] objects = new Object[]{context, obvaDexAd, dataBeans, rewardVideoAdCacheListener, parentTaskIndex + 1, this, requestId,dnAdNative};
                switch (adFrom) {
                    case 5:
                        AdLogger.debugLog(true,"GDT Cache onErrorRewardVideoCache:");
                        taskClass = GdtRewardVideoCacheAdLoader.class;
                        break;
                    case 3:
                        AdLogger.debugLog(true,"TT Cache onErrorRewardVideoCache:");
                        taskClass = TtRewardVideoCacheAdLoader.class;
                        break;
                    case 16:
                        AdLogger.debugLog(true,"KS Cache onErrorRewardVideoCache:");
                        taskClass = KsRewardVideoCacheAdLoader.class;
                        break;
                    case 11:
                        AdLogger.debugLog(true,"OPT GDT Cache onErrorRewardVideoCache:");
                        taskClass = OptGdtRewardVideoCacheAdLoader.class;
                        break;
                    case 12:
                        AdLogger.debugLog(true,"OPT TT Cache onErrorRewardVideoCache:");
                        taskClass = OptTtRewardVideoCacheAdLoader.class;
                        break;
                    case 19:
                        AdLogger.debugLog(true,"MTG Cache onErrorRewardVideoCache:");
                        taskClass = MtgRewardVideoCacheAdLoader.class;
                        break;
                    case 18:
                        AdLogger.debugLog(true,"SigMob Cache onErrorRewardVideoCache:");
                        taskClass = SigmobRewardVideoCacheAdLoader.class;
                        break;
                    case 0:
                        AdLogger.debugLog(true,"ZK Cache onErrorRewardVideoCache:");
                        taskClass = ZkRewardVideoCacheAdLoader.class;
                        break;
                    default:
                        return;
                }
                ObvaDexDispatcher.dispatcher(taskClass, objects);

            } else {
                //失败回调
                SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rewardVideoAdCacheListener != null) {
                            // The final failure uses the listener passed in here, not the
                            // rewardCacheListener field.
                            rewardVideoAdCacheListener.onError(code,errMsg);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Template chains follow the template layout, with the dispatcher at index 3 and
     * templateListener at index 5.
     */
    @Override
    public void onErrorTemplate(List<NewAdInfo.DataBean> dataBeans, final int parentTaskIndex, String errMsg, String requestId, String positionId) {
        AdLogger.debugLog(true,"onErrorTemplate errmsg:"+errMsg+" position: "+ parentTaskIndex);
        try {
            if(parentTaskIndex<dataBeans.size()-1){
                //请求下个广告位
                int adFrom = adInfo.getData().get(parentTaskIndex + 1).getAd_from();
                Class taskClass = null;
                Object[] objects = new Object[]{context, obvaDexAd,dataBeans,this,parentTaskIndex+1,templateListener,requestId};
                switch (adFrom){
                    case 3:
                        AdLogger.debugLog(true,"excute:onErrorTemplate TT Template");
                        taskClass = TtTemplateAdLoader.class;
                        break;
                    case 0:
                        AdLogger.debugLog(true,"excute:onErrorTemplate ZK Template");
                        taskClass = ZkTemplateAdLoader.class;
                        break;
                    // As in excute, code 1 posts an error and ends the chain, even if more entries
                    // follow.
                    case 1:
                        AdLogger.debugLog(true,"AcmeSDK暂时没有百度联盟的信息流模板广告！");
                        SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                templateListener.onAdError("AcmeSDK暂时没有此联盟渠道！");
                            }
                        });

                        return;
                    case 5:
                        AdLogger.debugLog(true,"excute:onErrorTemplate GDT Template");
                        int renderVersion = 0;
                        try {
                            // The version is read from the next entry, not the first, so each
                            // template entry picks its own loader.
                            renderVersion = adInfo.getData().get(parentTaskIndex + 1).getUnionInfo().getRenderVersion();
                        } catch (Throwable ex) {
                            AdLogger.debug("renderVersion 没有获取到数字！");

                        }
                        // The fallback works as in excute: 0, or a failed read, picks
                        // GdtTemplateAdLoader2.
                        if (renderVersion == 0) {
                            taskClass = GdtTemplateAdLoader2.class;
                        } else {
                            taskClass = GdtTemplateAdLoader.class;
                        }
                        break;
                    case 16:
                        AdLogger.debugLog(true,"excute:onErrorTemplate KS Template");
                        taskClass = KsTemplateAdLoader.class;
                        break;
                    case 15:
                        AdLogger.debugLog(true,"excute:onErrorTemplate JD Template");
                        taskClass = JdTemplateAdLoader.class;
                        break;
                    default:
                        return;
                }
                ObvaDexDispatcher.dispatcher(taskClass,objects);
            }else {
                //失败回调
                SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (templateListener != null) {
                            templateListener.onAdError(errMsg);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per ad by either feed loader. The listener is called only when the total reaches
     * requestCount exactly. Example: requestCount 3 with one ad already in and one counted as
     * failed gives 2 + 1 = 3 on this call, and all collected ads are delivered.
     */
    @Override
    public void onFeedScuccess(ObvaDexAdNativeData nativeAdData) {
        try {
            successCount ++;
            nativeDataList.add(nativeAdData);
            // Uses an equality test, so delivery happens on the single call that makes the total
            // equal requestCount.
            if (requestCount == (successCount + failedCount)) {
                nativesListener.Success(nativeDataList);
                AdLogger.debugLog(true,"onScuccess: count success");
            } else {
                AdLogger.debugLog(true,"onScuccess:  count is not  waitting...");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Express counterpart of onFeedScuccess, counting against expressRequestCount and delivering
     * expressAdList.
     */
    @Override
    public void onTemplateExpressScuccess(ObvaDexNativeExpressAd expressAd) {
        try {
            expressSuccessCount ++;
            expressAdList.add(expressAd);
            // Example: a count of 2 split 1 + 1 delivers when the second ad arrives, or when one
            // ad plus one failure of 1 have been counted.
            if (expressRequestCount == (expressSuccessCount + expressFailedCount)) {
                expressTemplateListener.onADLoaded(expressAdList);
                AdLogger.debugLog(true,"onTemplateExpressScuccess: count success");
            } else {
                AdLogger.debugLog(true,"onTemplateExpressScuccess:  count is not  waitting...");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * num is the number of ads this failure accounts for. The caller passes requestCount-1 when
     * the second source has no loader, and loaders pass their own share.
     */
    @Override
    public void onFeedError(int num, String msg) {
        AdLogger.warn("信息流自渲染请求多条数据时候，没有返回规定的条数1: errMsg:"+ msg);
        try {
            failedCount +=num;
            if (requestCount == (successCount + failedCount)) {
                // Once the count is complete, partial results win. Any collected ad means Success,
                // and only an empty list leads to OnFailed with this call's message.
                if (nativeDataList.size() != 0) {
                    AdLogger.debugLog(true,"onError: count success");
                    nativesListener.Success(nativeDataList);
                } else {
                    nativesListener.OnFailed(msg);
                }
            } else {
                AdLogger.debugLog(true,"onScuccess:  count is not  waitting...");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same counting as onFeedError. When nothing was collected, the listener gets a fixed message
     * instead of msg.
     */
    @Override
    public void onTemplateExpressError(int num, String msg) {
        try {
            expressFailedCount += num;
            if (expressRequestCount == (expressSuccessCount + expressFailedCount)) {
                if (expressAdList.size() != 0) {
                    AdLogger.debugLog(true,"onError: count success");
                    expressTemplateListener.onADLoaded(expressAdList);
                } else {
                    expressTemplateListener.onAdError("暂时没有获取到合适的广告，请稍后再试!");
                }
            } else {
                AdLogger.debugLog(true,"onTemplateExpressError:  count is not  waitting...");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The same next-entry scheme for full-screen video. Only codes 3 and 16 continue the chain.
     */
    @Override
    public void onErrorFullScreen(List<NewAdInfo.DataBean> dataBeans, final int parentTaskIndex, int code, String errMsg, String requestId, String positionId, ObvaDexAdNative.FullSreenVideoListener fullScreenAdListener, DnAdNative dnAdNative) {
        AdLogger.debugLog(true,"onErrorFullScreen errmsg:"+errMsg+" position: "+ parentTaskIndex);
        try {
            if (parentTaskIndex < dataBeans.size() - 1) {
                //请求下个广告位
                int adFrom = adInfo.getData().get(parentTaskIndex+1).getAd_from();
                Class taskClass = null;
                // The list is adInfo.getData() instead of dataBeans, which is the same list that
                // excute passed to the first loader.
                Object[] objects = new Object[]{context, obvaDexAd,adInfo.getData(),fullScreenAdListener,parentTaskIndex+1,this,requestId,dnAdNative};
                switch (adFrom) {
                    case 3:
                        AdLogger.debugLog(true,"onErrorFullScreen TT DrawFeed:");
                        taskClass = TtFullScreenAdLoader.class;
                        break;
                    case 16:
                        AdLogger.debugLog(true,"onErrorFullScreen KS DrawFeed:");
                        taskClass = KsFullScreenAdLoader.class;
                        break;
                    default:
                        return;
                }
                ObvaDexDispatcher.dispatcher(taskClass,objects);
            }else {
                //失败回调
                SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fullScreenAdListener != null) {
                            // The final failure uses a fixed code and message, not the incoming
                            // code and errMsg.
                            fullScreenAdListener.onError(10003, "暂时没有获取到合适的广告，请稍后再试!");
                        }
                    }
                });
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The same next-entry scheme for draw feed, carrying the listener passed in by the failing
     * loader.
     */
    @Override
    public void onErrorDrawFeed(List<NewAdInfo.DataBean> dataBeans, final int parentTaskIndex, int code, String errMsg, String requestId, String positionId, ObvaDexAdNative.DrawFeedAdListener drawFeedAdListener) {
        AdLogger.debugLog(true,"onErrorDrawFeed errmsg:"+errMsg+" position: "+ parentTaskIndex);
        try {
            if (parentTaskIndex < dataBeans.size() - 1) {
                //请求下个广告位
                int adFrom = adInfo.getData().get(parentTaskIndex+1).getAd_from();
                Class taskClass = null;
                // As in onErrorFullScreen, the list forwarded is adInfo.getData(), which is the
                // list that excute gave the first loader.
                Object[] objects = new Object[]{context, obvaDexAd,adInfo.getData(),drawFeedAdListener,parentTaskIndex+1,this,requestId};
                switch (adFrom) {
                    case 3:
                        AdLogger.debugLog(true,"onErrorDrawFeed TT DrawFeed:");
                        taskClass = TtDrawFeedAdLoader.class;
                        break;
                    case 16:
                        AdLogger.debugLog(true,"onErrorDrawFeed KS DrawFeed:");

                        taskClass = KsDrawFeedAdLoader.class;
                        break;
                    default:
                        return;
                }
                ObvaDexDispatcher.dispatcher(taskClass,objects);

            }else {
                //失败回调
                SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (drawFeedAdListener != null) {
                            // Like full screen, the final error uses a fixed code and message
                            // instead of the last loader's values.
                            drawFeedAdListener.onError(10003, "暂时没有获取到合适的广告，请稍后再试!");
                        }
                    }
                });

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
