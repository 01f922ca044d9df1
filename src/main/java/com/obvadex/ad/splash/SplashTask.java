/*
 * Runs one splash entry of a waterfall through a SplashAdLoader that this call creates. A
 * successful load is shown by the same loader using the entry's ad_from. A failure is passed back
 * through onErrorSplash with code 10003 so the caller can try the next entry. The network-named
 * subclasses inherit this unchanged.
 */
package com.obvadex.ad.splash;

import android.app.Activity;

import com.obvadex.ad.callback.AdRenderFlow;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.splash.SplashAdLoader;
import com.obvadex.splash.SplashCallback;

import java.util.List;

/**
 * One entry of a one-by-one splash waterfall: loads it through SplashAdLoader and shows it, or hands
 * the failure back so the next entry is tried. The arguments: Activity, ObvaDexAD, the entry list,
 * the app's splash listener, the index, the transfer callback, the request id.
 */
public class SplashTask extends AdRenderFlow {

    @Override
    public void excute(String name, Object args) {
        // There is no try/catch here, so a wrong argument type or an index outside the list throws
        // out to the caller instead of reaching onErrorSplash.
        Object[] params = (Object[]) args;
        final ObvaDexAD obvaDexAd = (ObvaDexAD) params[1];
        final List<NewAdInfo.DataBean> adList = (List<NewAdInfo.DataBean>) params[2];
        final int adIndex = (int) params[4];
        final DnAdTransferCallBack transferCallBack = (DnAdTransferCallBack) params[5];
        final String requestId = (String) params[6];
        final NewAdInfo.DataBean adData = adList.get(adIndex);
        // The callback captures this loader, so showSplash is called on the same instance that did
        // the loading.
        final SplashAdLoader splashAdLoader = new SplashAdLoader();
        splashAdLoader.loadSplash((Activity) params[0], adData, obvaDexAd, params[3], adData.getUnionInfo().getAppId(),
                adData.getUnionInfo().getAppKey(), new SplashCallback() {
                    @Override
                    public void onSuccess(int loadResult) {
                        // loadResult is not used; the entry's ad_from alone selects what is shown.
                        splashAdLoader.showSplash(adData.getAd_from());
                    }

                    @Override
                    public void onFail(int adFrom, String msg) {
                        // The code is always 10003, whatever adFrom the loader reported.
                        transferCallBack.onErrorSplash(adList, adIndex, 10003, msg, requestId, obvaDexAd.getPositionid());
                    }
                });
    }
}
