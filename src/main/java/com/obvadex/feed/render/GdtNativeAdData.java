/*
 * Adapts a NativeUnifiedADData from the com.qq.e library to ObvaDexAdNativeData. Most getters
 * forward to that ad; fixed values fill in where the shared interface has no counterpart. bindView
 * installs an event listener and then binds the ad to the app's container. Each exposure or click
 * goes to the app's NativeAdListener and is then reported twice through BaseNativeAdData, once
 * with reportEvent and once with reportUnionEvent, both tagged with the request id, ad bean and
 * ObvaDexAD given at construction.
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
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/**
 * 优量汇信息流自渲染广告.
 */
public class GdtNativeAdData extends BaseNativeAdData implements ObvaDexAdNativeData {
  private NativeUnifiedADData adData;
  private String requestId;
  private NewAdInfo.DataBean adBean;
  private ObvaDexAD obvaDexAd;
  /**
   * Kept apart from bindView's context parameter; the event reports use this stored one.
   */
  private Context context;

  public GdtNativeAdData(Context context, NativeUnifiedADData adData, ObvaDexAD obvaDexAD,
      NewAdInfo.DataBean adBean, String requestId) {
    this.adData = adData;
    this.obvaDexAd = obvaDexAD;
    this.adBean = adBean;
    this.requestId = requestId;
    this.context = context;
  }

  @Override
  public int getAdPatternType() {
    return adData.getAdPatternType();
  }

  @Override
  public String getLogoUrl() {
    // Always empty; no logo URL is taken from the underlying ad.
    return "";
  }

  @Override
  public String getIconUrl() {
    return adData.getIconUrl();
  }

  @Override
  public String getImgUrl() {
    return adData.getImgUrl();
  }

  @Override
  public int getVideoDuration() {
    return adData.getVideoDuration();
  }

  @Override
  public String getTitle() {
    return adData.getTitle();
  }

  @Override
  public String getDese() {
    return adData.getDesc();
  }

  @Override
  public int getAdFrom() {
    // A fixed source number for this adapter; the Ks and Zk adapters return 16 and 0.
    return 5;
  }

  @Override
  public void bindImageViews(List<ImageView> list, int i) {

  }

  @Override
  public void bindView(Context context, ViewGroup nativeADContainer, FrameLayout llLikeContainer,
      List<View> clickViews, final NativeAdListener adListener) {
    // The listener is attached before bindAdToView, so it is already in place when the ad is
    // bound.
    adData.setNativeAdEventListener(new NativeADEventListener() {
      @Override
      public void onADExposed() {
        AdLogger.debug("优量汇信息流自渲染广告 onADExposed");
        // The app listener is optional, and the reports below run either way.
        if (adListener != null) {
          adListener.onADExposed();
        }
        // adBean must be non-null here, since its extra info is read on every event.
        reportEvent(GdtNativeAdData.this.context, "exads", obvaDexAd, adBean, "", "", requestId, adBean.getExtra_info());
        reportUnionEvent("广点通", requestId, obvaDexAd, "exads", "");
      }

      @Override
      public void onADClicked() {
        AdLogger.debug("优量汇信息流自渲染广告 onADClicked");
        if (adListener != null) {
          adListener.onADClicked();
        }
        reportEvent(GdtNativeAdData.this.context, "ckads", obvaDexAd, adBean, "", "", requestId, adBean.getExtra_info());
        reportUnionEvent("广点通", requestId, obvaDexAd, "ckads", "");
      }
    });
    // llLikeContainer is not passed on; the media container argument is null.
    adData.bindAdToView(context, nativeADContainer, null, clickViews);
  }

  @Override
  public int getAppScore() {
    return adData.getAppScore();
  }

  @Override
  public List<String> getImgList() {
    return adData.getImgList();
  }

  @Override
  public boolean isAPP() {
    return adData.isAppAd();
  }

  @Override
  public void resume() {
    adData.resume();
  }

  @Override
  public void destroy() {
    adData.destroy();
  }
}
