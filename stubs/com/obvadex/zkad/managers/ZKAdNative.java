/* Stand-in for the direct-ad SDK (com.obvadex.zkad): only the members this project calls. */
package com.obvadex.zkad.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvadex.zkad.bean.NativeInformationAd;
import com.obvadex.zkad.bean.ZKAd;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.AdLoadListener;
import com.obvadex.zkad.listener.FeedAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/* Loads fail only on an empty position id; otherwise they fill the request with ads made from it. */
public class ZKAdNative {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadFeedAd(Context context, ZkAdRequest request, FeedAdListener listener) {
        if (!failed(request, listener::onAdError)) {
            List<NativeInformationAd> ads = new ArrayList<>();
            for (int i = 0; i < request.getCount(); i++) {
                ads.add(new NativeInformationAd(request.getPositionId(), i, listener));
            }
            handler.post(() -> listener.onNativeLoad(ads));
        }
    }

    public void loadInfoTemplateAd(Context context, ZkAdRequest request, AdLoadListener<List<ZKInfoTemplateAd>> listener) {
        if (!failed(request, listener::onAdError)) {
            List<ZKInfoTemplateAd> ads = new ArrayList<>();
            for (int i = 0; i < request.getCount(); i++) {
                ads.add(new ZKInfoTemplateAd(context, request.getPositionId()));
            }
            handler.post(() -> listener.onAdLoad(ads));
        }
    }

    public void loadSplashAd(Context context, ZkAdRequest request, AdLoadListener<ZKAd> listener) {
        load(context, request, listener, false);
    }

    public void loadBannerAd(Context context, ZkAdRequest request, AdLoadListener<ZKAd> listener) {
        load(context, request, listener, false);
    }

    public void loadInterstitialAd(Context context, ZkAdRequest request, AdLoadListener<ZKAd> listener) {
        load(context, request, listener, false);
    }

    public void loadRewardVideoAd(Context context, ZkAdRequest request, AdLoadListener<ZKAd> listener) {
        load(context, request, listener, true);
    }

    private void load(Context context, ZkAdRequest request, AdLoadListener<ZKAd> listener, boolean reward) {
        if (!failed(request, listener::onAdError)) {
            ZKAd ad = new ZKAd(context, request.getPositionId(), reward);
            handler.post(() -> listener.onAdLoad(ad));
        }
    }

    private boolean failed(ZkAdRequest request, BiConsumer<Integer, String> onError) {
        if (!TextUtils.isEmpty(request.getPositionId())) {
            return false;
        }
        handler.post(() -> onError.accept(40001, "empty position id"));
        return true;
    }
}
