/*
 * Adapts a NativeInformationAd to ObvaDexAdNativeData, using the presence of a video URL to choose
 * between an image ad and a video ad. When a video URL exists and the app supplies a media
 * container, bindView creates a ZkFeedVideo, adds it to that container and sets it up with the
 * URL. It then registers the container and click views for exposure and click callbacks. Each
 * callback notifies the optional NativeAdListener and then reports "exads" or "ckads" through both
 * reporting methods of BaseNativeAdData.
 */
package com.obvadex.feed.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvadex.ad.callback.BaseNativeAdData;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.zkad.ad.feedvideo.ZkFeedVideo;
import com.obvadex.zkad.bean.NativeInformationAd;

import java.util.List;

/**
 * 直客信息流自渲染广告: a video ad plays in ZkFeedVideo inside the media container.
 */
public class ZkNativeAdData extends BaseNativeAdData implements ObvaDexAdNativeData {
  private NativeInformationAd nativeAd;
  private ObvaDexAD obvaDexAd;
  private NewAdInfo.DataBean adBean;
  private String requestId;
  private Context context;

  public ZkNativeAdData(Context context, NativeInformationAd nativeAd, ObvaDexAD obvaDexAd,
      NewAdInfo.DataBean adBean, String requestId) {
    this.context = context;
    this.nativeAd = nativeAd;
    this.obvaDexAd = obvaDexAd;
    this.adBean = adBean;
    this.requestId = requestId;
  }

  @Override
  public int getAdPatternType() {
    // A non-null video URL gives 2 and anything else gives 1, the same test bindView uses to
    // decide whether to add the player.
    return nativeAd.getVideoUrl() != null ? 2 : 1;
  }

  @Override
  public String getLogoUrl() {
    return "";
  }

  @Override
  public String getIconUrl() {
    return nativeAd.getIconUrl();
  }

  @Override
  public String getImgUrl() {
    // Returns an empty string when there are no images, otherwise the first image.
    if (nativeAd.getImageList() != null && nativeAd.getImageList().size() > 0) {
      return nativeAd.getImageList().get(0);
    } else {
      return "";
    }
  }

  @Override
  public int getVideoDuration() {
    return nativeAd.getVideoDuration();
  }

  @Override
  public String getTitle() {
    return nativeAd.getTitle();
  }

  @Override
  public String getDese() {
    return nativeAd.getDesc();
  }

  @Override
  public int getAdFrom() {
    // A fixed source number, 0, for this adapter.
    return 0;
  }

  @Override
  public void bindImageViews(List<ImageView> list, int i) {

  }

  @Override
  public void bindView(Context context, ViewGroup nativeADContainer, FrameLayout mediaView,
      List<View> clickViews, final NativeAdListener adListener) {
    // Both the URL and mediaView are needed; with a null mediaView, a video ad binds without a
    // player.
    if (nativeAd.getVideoUrl() != null && mediaView != null) {
      ZkFeedVideo feedVideo = new ZkFeedVideo(context);
      // Each bindView call adds a new ZkFeedVideo, so binding twice puts two players into
      // mediaView.
      mediaView.addView(feedVideo);
      feedVideo.setUp(nativeAd.getVideoUrl());
    }
    nativeAd.registerViewForInteraction(nativeADContainer, clickViews, new NativeInformationAd.AdInteractionListener() {
      @Override
      public void onAdExposed() {
        AdLogger.debug("直客信息流自渲染广告 onADExposed");
        if (adListener != null) {
          adListener.onADExposed();
        }
        // adBean must not be null, since its extra info is read on every exposure and click.
        reportEvent(ZkNativeAdData.this.context, "exads", obvaDexAd, adBean, "", "", requestId, adBean.getExtra_info());
        reportUnionEvent("直客", requestId, obvaDexAd, "exads", "");
      }

      @Override
      public void onAdClicked() {
        AdLogger.debug("直客信息流自渲染广告 onADClicked");
        if (adListener != null) {
          adListener.onADClicked();
        }
        reportEvent(ZkNativeAdData.this.context, "ckads", obvaDexAd, adBean, "", "", requestId, adBean.getExtra_info());
        reportUnionEvent("直客", requestId, obvaDexAd, "ckads", "");
      }
    });
  }

  @Override
  public int getAppScore() {
    return 0;
  }

  @Override
  public List<String> getImgList() {
    return nativeAd.getImageList();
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
