/*
 * Adapts a KsNativeAd to ObvaDexAdNativeData. The title, description, icon and images come from
 * the ad, while the pattern type, video duration, score and app flag are fixed. bindView registers
 * the container and click views with the ad. Its click and show callbacks notify the optional
 * NativeAdListener, then send reportEvent and reportUnionEvent with the request id, ad bean and
 * ObvaDexAD stored at construction. resume and destroy do nothing, so this adapter never ends the
 * KsNativeAd's lifecycle.
 */
package com.obvadex.feed.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ad.callback.BaseNativeAdData;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.NativeAdListener;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

/**
 * 快手信息流自渲染广告.
 */
public class KsFeedAdData extends BaseNativeAdData implements ObvaDexAdNativeData {
    private KsNativeAd ksNativeAd;
    private String requestId;
    private NewAdInfo.DataBean adBean;
    private ObvaDexAD obvaDexAd;
    private Context context;

    public KsFeedAdData(Context context, KsNativeAd ksNativeAd, ObvaDexAD obvaDexAD, NewAdInfo.DataBean adBean, String requestId) {
        this.context = context;
        this.ksNativeAd = ksNativeAd;
        this.obvaDexAd = obvaDexAD;
        this.adBean = adBean;
        this.requestId = requestId;
    }

    @Override
    public int getAdPatternType() {
        // Always reports pattern 1, whatever material the ad carries.
        return 1;
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return ksNativeAd.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        // Returns an empty string when the image list is null or empty; with images [a, b] it
        // returns a.
        if (ksNativeAd.getImageList() != null && ksNativeAd.getImageList().size() > 0) {
            return ksNativeAd.getImageList().get(0);
        } else {
            return "";
        }
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public String getTitle() {
        return ksNativeAd.getTitle();
    }

    @Override
    public String getDese() {
        return ksNativeAd.getDescription();
    }

    @Override
    public int getAdFrom() {
        // A fixed source number for this adapter, distinct from the 5 and 0 that the other
        // adapters return.
        return 16;
    }

    @Override
    public void bindImageViews(List<ImageView> list, int i) {

    }

    @Override
    public void bindView(Context context, ViewGroup nativeADContainer, FrameLayout llLikeContainer,
                         List<View> clickViews, final NativeAdListener adListener) {
        // llLikeContainer is ignored; only the container and click views are registered.
        ksNativeAd.registerViewForInteraction(nativeADContainer, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view) {
                AdLogger.debug("快手信息流自渲染广告 onADClicked");
                if (adListener != null) {
                    adListener.onADClicked();
                }
                // A click reports "ckads" and a show reports "exads", each once to reportEvent and
                // once to reportUnionEvent.
                reportEvent(KsFeedAdData.this.context, "ckads", obvaDexAd, adBean, "", "", requestId, adBean.getExtra_info());
                reportUnionEvent("快手", requestId, obvaDexAd, "ckads", "");
            }

            @Override
            public void onAdShow() {
                AdLogger.debug("快手信息流自渲染广告 onADExposed");
                if (adListener != null) {
                    adListener.onADExposed();
                }
                reportEvent(KsFeedAdData.this.context, "exads", obvaDexAd, adBean, "", "", requestId, adBean.getExtra_info());
                reportUnionEvent("快手", requestId, obvaDexAd, "exads", "");
            }
        });
    }

    @Override
    public int getAppScore() {
        return 0;
    }

    @Override
    public List<String> getImgList() {
        // Returned exactly as the ad gives it, while getImgUrl guards against a null or empty
        // list.
        return ksNativeAd.getImageList();
    }

    @Override
    public boolean isAPP() {
        return false;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}
