/*
 * Picks one of nine ad-platform splash loaders by the numeric ad source in the ad data, starts a
 * load on it, and reports the outcome to the caller's SplashCallback. Each platform has its own
 * field, so loaded instances for different sources can exist at the same time. The caller must
 * first call loadSplash, then showSplash, then destroySplash, each with the same source code. A
 * code with no matching case does nothing in any of the three methods.
 */
package com.obvadex.splash;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ads.platform.BaiduSplash;
import com.obvadex.ads.platform.CsjSplash;
import com.obvadex.ads.platform.DirectSplash;
import com.obvadex.ads.platform.GdtSplash;
import com.obvadex.ads.platform.JdSplash;
import com.obvadex.ads.platform.KuaishouSplash;
import com.obvadex.ads.platform.OptGdtSplash;
import com.obvadex.ads.platform.OptToutiaoSplash;
import com.obvadex.ads.platform.SigmobSplash;

/**
 * Holds one splash instance per supported source and routes load, show and destroy calls to it by
 * the integer source code.
 */
public class SplashAdLoader {
    /**
     * Last value passed to a platform listener's onSuccess, from whichever source succeeded most
     * recently; it stays 0 until some load succeeds and is never reset by destroySplash.
     */
    public int loadResult;

    /**
     * Each field stays null until loadSplash runs for its source code, and destroySplash sets it
     * back to null; showSplash reads it to find the instance to display.
     */
    private DirectSplash directSplash;
    private BaiduSplash baiduSplash;
    private CsjSplash csjSplash;
    private GdtSplash gdtSplash;
    private SigmobSplash sigmobSplash;
    private OptGdtSplash optGdtSplash;
    private OptToutiaoSplash optToutiaoSplash;
    private JdSplash jdSplash;
    private KuaishouSplash kuaishouSplash;

    /**
     * 加载开屏广告
     *
     * @param mDataBean 广告数据
     * @param callback 回调
     */
    public void loadSplash(Activity ctx, NewAdInfo.DataBean mDataBean, final ObvaDexAD obvaDexAd, Object baseAd, String sdkAppid, String sdkAppKey, final SplashCallback callback) {
        // The source code from the ad data selects the platform; a null mDataBean throws
        // NullPointerException here. A code outside 0, 1, 3, 5, 11, 12, 15, 16 and 18 matches no
        // case and has no default, so neither callback method is ever invoked for it.
        switch (mDataBean.getAd_from()) {
            case 0://直客SDK
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 开始调用直客SDK开屏功能");
                // A fresh instance replaces whatever this field held, so a second load for source
                // 0 drops the earlier instance without calling destroy on it.
                directSplash = new DirectSplash();
                directSplash.loadSplash(ctx, mDataBean, obvaDexAd, baseAd, sdkAppid, sdkAppKey, new SplashListener() {
                    @Override
                    public void onSuccess(int loadResult) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 直客 loadSplash loadSuccess: " + loadResult);
                        // The value is stored on the loader before it is forwarded, so a caller
                        // that reads loadResult inside onSuccess already sees the new value.
                        SplashAdLoader.this.loadResult = loadResult;
                        callback.onSuccess(SplashAdLoader.this.loadResult);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 直客 loadSplash loadFail: " + msg);
                        // The first argument to onFail is the same source code this case matched,
                        // so the caller can tell which platform failed. Each case below follows
                        // this rule, for example 1 for Baidu and 18 for Sigmob.
                        callback.onFail(0, msg);
                    }
                });
                break;
            case 1://百度SDK
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 开始调用百度SDK开屏功能");
                // The loader receives the same context, ad data, app id and key for every
                // platform; only the implementation class and the log text change between cases.
                baiduSplash = new BaiduSplash();
                baiduSplash.loadSplash(ctx, mDataBean, obvaDexAd, baseAd, sdkAppid, sdkAppKey, new SplashListener() {
                    @Override
                    public void onSuccess(int loadResult) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 百度 loadSplash loadSuccess: " + loadResult);
                        SplashAdLoader.this.loadResult = loadResult;
                        callback.onSuccess(SplashAdLoader.this.loadResult);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 百度 loadSplash loadFail: " + msg);
                        callback.onFail(1, msg);
                    }
                });
                break;
            // Code 3 is handled by the CSJ loader. Both this log line and the one in showSplash
            // call it Toutiao.
            case 3://穿山甲SDK
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 开始调用头条SDK开屏功能");
                csjSplash = new CsjSplash();
                csjSplash.loadSplash(ctx, mDataBean, obvaDexAd, baseAd, sdkAppid, sdkAppKey, new SplashListener() {
                    @Override
                    public void onSuccess(int loadResult) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 CSJ loadSuccess: " + loadResult);
                        SplashAdLoader.this.loadResult = loadResult;
                        callback.onSuccess(SplashAdLoader.this.loadResult);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 CSJ loadSplash loadFail: " + msg);
                        callback.onFail(3, msg);
                    }
                });
                break;
            case 5://广点通SDK
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 开始调用广点通SDK开屏功能");
                gdtSplash = new GdtSplash();
                // With ad_from 5, a failed load reaches callback.onFail(5, msg). A later
                // showSplash(5) then still finds this non-null instance and calls showSplash on
                // it, because a failure does not clear the field.
                gdtSplash.loadSplash(ctx, mDataBean, obvaDexAd, baseAd, sdkAppid, sdkAppKey, new SplashListener() {
                    @Override
                    public void onSuccess(int loadResult) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 GDT loadSplash loadSuccess: " + loadResult);
                        SplashAdLoader.this.loadResult = loadResult;
                        callback.onSuccess(SplashAdLoader.this.loadResult);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 GDT loadSplash loadFail: " + msg);
                        callback.onFail(5, msg);
                    }
                });
                break;
            // Case order in the switch does not matter: 18 appears before 11, but Java matches on
            // value, not position.
            case 18:    // 加载 sigmob 开屏广告
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 开始调用Sigmob SDK开屏功能");
                sigmobSplash = new SigmobSplash();
                sigmobSplash.loadSplash(ctx, mDataBean, obvaDexAd, baseAd, sdkAppid, sdkAppKey, new SplashListener() {

                    @Override
                    public void onSuccess(int loadResult) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 SigMob DnSplashAdNative loadSplash loadSuccess: " + loadResult);
                        SplashAdLoader.this.loadResult = loadResult;
                        callback.onSuccess(SplashAdLoader.this.loadResult);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 SigMob DnSplashAdNative loadSplash loadFail: " + msg);
                        callback.onFail(18, msg);
                    }
                });
                break;
            case 11:    // Opt广点通SDK
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 开始调用Opt广点通SDK开屏功能");
                // Code 11 uses a separate field from code 5, so the GDT and Opt GDT instances are
                // stored and shown independently.
                optGdtSplash = new OptGdtSplash();
                optGdtSplash.loadSplash(ctx, mDataBean, obvaDexAd, baseAd, sdkAppid, sdkAppKey, new SplashListener() {

                    @Override
                    public void onSuccess(int loadResult) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 OPT广点通 loadSplash loadSuccess: " + loadResult);
                        SplashAdLoader.this.loadResult = loadResult;
                        callback.onSuccess(SplashAdLoader.this.loadResult);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 OPT广点通 loadSplash loadFail: " + msg);
                        callback.onFail(11, msg);
                    }
                });
                break;
            case 12:    // Opt头条SDK
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 开始调用Opt头条SDK开屏功能");
                // Code 12 is kept apart from code 3 in the same way, with its own field and its
                // own show and destroy branches.
                optToutiaoSplash= new OptToutiaoSplash();
                optToutiaoSplash.loadSplash(ctx, mDataBean, obvaDexAd, baseAd, sdkAppid, sdkAppKey, new SplashListener() {

                    @Override
                    public void onSuccess(int loadResult) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 OPT头条 loadSplash loadSuccess: " + loadResult);
                        SplashAdLoader.this.loadResult = loadResult;
                        callback.onSuccess(SplashAdLoader.this.loadResult);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 OPT头条 loadSplash loadFail: " + msg);
                        callback.onFail(12, msg);
                    }
                });
                break;
            case 15:    // 京东SDK
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 开始调用京东SDK开屏功能");
                // The JD loader is set up exactly like the others, with a listener that writes
                // loadResult and forwards to the shared callback.
                jdSplash = new JdSplash();
                jdSplash.loadSplash(ctx, mDataBean, obvaDexAd, baseAd, sdkAppid, sdkAppKey, new SplashListener() {

                    @Override
                    public void onSuccess(int loadResult) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 京东 loadSplash loadSuccess: " + loadResult);
                        SplashAdLoader.this.loadResult = loadResult;
                        callback.onSuccess(SplashAdLoader.this.loadResult);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 京东 loadSplash loadFail: " + msg);
                        callback.onFail(15, msg);
                    }
                });
                break;
            case 16:    //快手联盟
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 开始调用快手SDK开屏功能");
                // The Kuaishou loader is the last supported source, code 16; after this case the
                // method returns without waiting for either listener method.
                kuaishouSplash = new KuaishouSplash();
                kuaishouSplash.loadSplash(ctx, mDataBean, obvaDexAd, baseAd, sdkAppid, sdkAppKey, new SplashListener() {

                    @Override
                    public void onSuccess(int loadResult) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 快手 loadSplash loadSuccess: " + loadResult);
                        SplashAdLoader.this.loadResult = loadResult;
                        callback.onSuccess(SplashAdLoader.this.loadResult);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 快手 loadSplash loadFail: " + msg);
                        callback.onFail(16, msg);
                    }
                });
                break;
        }
    }

    /**
     * 展示 开屏广告
     *
     * @param adType ad_from 广告来源
     */
    public void showSplash(int adType) {
        // The argument is expected to be the ad_from value used in loadSplash. The show only
        // happens if that load created an instance, whether or not it reported success.
        switch (adType) {
            case 0:
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 showSplash 直客");
                // If the field is null, the call does nothing: either no load ran for this code or
                // destroySplash has already cleared it. Only the log line is written.
                if (directSplash != null) {
                    directSplash.showSplash();
                }
                break;
            case 1:
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 showSplash 百度");
                if (baiduSplash != null) {
                    baiduSplash.showSplash();
                }
                break;
            case 3:
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 showSplash 头条");
                if (csjSplash != null) {
                    csjSplash.showSplash();
                }
                break;
            case 5:
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 showSplash 广点通");
                if (gdtSplash != null) {
                    gdtSplash.showSplash();
                }
                break;
            case 18:
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 showSplash sigmob");
                if (sigmobSplash != null) {
                    sigmobSplash.showSplash();
                }
                break;
            case 11:
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 showSplash Opt广点通");
                if (optGdtSplash != null) {
                    optGdtSplash.showSplash();
                }
                break;
            case 12:
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 showSplash Opt头条");
                if (optToutiaoSplash != null) {
                    optToutiaoSplash.showSplash();
                }
                break;
            case 15:
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 showSplash 京东");
                if (jdSplash != null) {
                    jdSplash.showSplash();
                }
                break;
            case 16:
                AdLogger.debugLog(true,"DnSplashAdNative联盟实现类 showSplash 快手");
                if (kuaishouSplash != null) {
                    kuaishouSplash.showSplash();
                }
                break;
            // An unknown code falls through here silently, with no log line and no effect.
            default:
                break;
        }
    }

    /**
     * 销毁开屏实例
     *
     * @param adType ad_from 广告来源
     */
    public void destroySplash(int adType) {
        // Each branch acts only on the instance for its own code. Loaded instances for other
        // sources stay in place until destroySplash is called with their codes.
        switch (adType) {
            case 0:
                if (directSplash != null) {
                    // destroy is called while the reference is still held, and only then is the
                    // field set to null, so a repeated destroySplash(0) finds null and does
                    // nothing.
                    directSplash.destroy();
                    directSplash = null;
                }
                break;
            case 1:
                if (baiduSplash != null) {
                    baiduSplash.destroy();
                    baiduSplash = null;
                }
                break;
            case 3:
                if (csjSplash != null) {
                    csjSplash.destroy();
                    csjSplash = null;
                }
                break;
            case 5:
                if (gdtSplash != null) {
                    gdtSplash.destroy();
                    gdtSplash = null;
                }
                break;
            case 18:
                if (sigmobSplash != null) {
                    sigmobSplash.destroy();
                    sigmobSplash = null;
                }
                break;
            case 11:
                if (optGdtSplash != null) {
                    // For code 11 the field is only set to null; no method is called on the
                    // instance. A later showSplash(11) does nothing until loadSplash runs again
                    // for that code.
                    optGdtSplash = null;
                }
                break;
            case 12:
                if (optToutiaoSplash != null) {
                    // Code 12 is treated the same way as code 11: the reference is dropped and no
                    // method is called on the instance.
                    optToutiaoSplash = null;
                }
                break;
            case 15:
                if (jdSplash != null) {
                    // The JD, Kuaishou and earlier branches all call destroy before setting the
                    // field to null.
                    jdSplash.destroy();
                    jdSplash = null;
                }
                break;
            // destroySplash has no default case, so a code without a branch leaves every field
            // unchanged.
            case 16:
                if (kuaishouSplash != null) {
                    kuaishouSplash.destroy();
                    kuaishouSplash = null;
                }
                break;
        }
    }

}
