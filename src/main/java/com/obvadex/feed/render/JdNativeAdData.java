/*
 * Adapts one native ad and its JadMaterialData to the ObvaDexAdNativeData view model. Title,
 * description and images are read from the material, while several getters return fixed values.
 * bindView registers the caller's container and click views with the JadNativeAd. On exposure and
 * click it notifies the optional NativeAdListener, then sends tracking events tagged with the
 * stored request id and the slot's extra info. destroy releases the JadNativeAd.
 */
package com.obvadex.feed.render;

import android.app.Activity;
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
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;

import java.util.List;

/**
 * 京东信息流自渲染广告.
 */
public class JdNativeAdData extends BaseNativeAdData implements ObvaDexAdNativeData {
  private JadNativeAd jadNativeAd;
  private String requestId;

  private NewAdInfo.DataBean adBean;
  private JadMaterialData materialData;
  private ObvaDexAD obvaDexAd;
  private Context context;

  public JdNativeAdData(Context context, JadNativeAd jadNativeAd, JadMaterialData materialData,
      ObvaDexAD obvaDexAD, NewAdInfo.DataBean adBean, String requestId) {
    this.jadNativeAd = jadNativeAd;
    this.materialData = materialData;
    this.obvaDexAd = obvaDexAD;
    this.adBean = adBean;
    this.requestId = requestId;
    this.context = context;

  }

  @Override
  public int getAdPatternType() {
    // Fixed value, not derived from the material.
    return 1;
  }

  @Override
  public String getLogoUrl() {
    // 获取广告信息来源 Logo icon
    return "https://static.example/ad-material/file/6f02c788b2abf23fe507737f1416a044.png";
  }

  @Override
  public String getIconUrl() {
    return "";
  }

  @Override
  public String getImgUrl() {
    // Returns the first image, or an empty string when the list is null or empty.
    if (materialData.getAdImages() != null && materialData.getAdImages().size() > 0) {
      return materialData.getAdImages().get(0);
    } else {
      return "";
    }

  }

  @Override
  public int getVideoDuration() {
    //获取广告视频时长
    return 0;
  }

  @Override
  public String getTitle() {
    return materialData.getAdTitle();
  }

  @Override
  public String getDese() {
    return materialData.getAdDescription();
  }

  @Override
  public int getAdFrom() {
    // Fixed value returned for every ad of this adapter.
    return 15;
  }

  @Override
  public void bindImageViews(List<ImageView> list, int i) {

  }

  @Override
  public void bindView(Context context, ViewGroup nativeADContainer, FrameLayout llLikeContainer,
      List<View> clickViews, final NativeAdListener adListener) {
    // The context must be an Activity or the cast throws; the fourth argument is passed as null.
    jadNativeAd.registerNativeView((Activity) context, nativeADContainer, clickViews, null, new JadNativeAdInteractionListener() {
      //广告展示
      @Override
      public void nativeAdBecomeVisible(JadNativeAd jadNativeAd) {
        AdLogger.debug("京东信息流自渲染广告 onADExposed");
        if (adListener != null) {
          adListener.onADExposed();
        }
        // Qualified with JdNativeAdData.this because bindView's own context parameter shadows the
        // field, so tracking uses the constructor's context.
        reportEvent(JdNativeAdData.this.context, "exads", obvaDexAd, adBean, "", "", requestId, adBean.getExtra_info());
        reportUnionEvent("京东", requestId, obvaDexAd, "exads", "");
      }

      //广告点击
      @Override
      public void nativeAdDidClick(JadNativeAd jadNativeAd, View view) {
        AdLogger.debug("京东信息流自渲染广告 onADClicked");
        if (adListener != null) {
          adListener.onADClicked();
        }
        reportEvent(JdNativeAdData.this.context, "ckads", obvaDexAd, adBean, "", "", requestId, adBean.getExtra_info());
        reportUnionEvent("京东", requestId, obvaDexAd, "ckads", "");

      }

      @Override
      public void nativeAdDidClose(JadNativeAd jadNativeAd, View view) {

      }
    });
  }

  @Override
  public int getAppScore() {
    return 0;
  }

  @Override
  public List<String> getImgList() {
    // Returned as the material provides it, without the null or empty check that getImgUrl
    // applies.
    return materialData.getAdImages();
  }


  @Override
  public boolean isAPP() {
    return true;
  }

  @Override
  public void resume() {

  }

  @Override
  public void destroy() {
    // Skips the release when the constructor was given no ad.
    if (jadNativeAd != null) {
      jadNativeAd.destroy();
    }
  }
}
