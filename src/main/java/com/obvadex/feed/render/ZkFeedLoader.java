/*
 * Requests self-rendered feed ads from the native ad object created by ZKAdManagerHolder and
 * passes them to a DnAdTransferCallBack. excute stores the caller's arguments in fields, builds a
 * ZkAdRequest for the slot's position id, and starts loadFeedAd with an anonymous FeedAdListener
 * that reads those fields. Returned ads are wrapped as ZkNativeAdData and delivered one by one,
 * followed by one error for each ad short of the expected count. SDK errors and thrown exceptions
 * become error callbacks, and each path also sends tracking events.
 */
package com.obvadex.feed.render;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ad.callback.AdRenderFlow;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.zkad.bean.NativeInformationAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.FeedAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 直客信息流自渲染.
 */
public class ZkFeedLoader extends AdRenderFlow {
  private Context context;
  private ObvaDexAD obvaDexAd;
  private NewAdInfo.DataBean adBean;
  private DnAdTransferCallBack transferCallBack;
  private ZkAdRequest zkRequest;
  private String requestId;
  private int feedType;
  /**
   * Initialized empty so the catch block has a value if the exception occurs before the slot's
   * extra info is read.
   */
  private String extraInfo = "";
  /**
   * Starts as the expected count; onNativeLoad may reduce it to the shortfall, and onAdError
   * reports whatever value it holds at that time.
   */
  private int remainingCount;// 剩余还需要返回数量
  private ObvaDexAdNative.ObvaDexNativesListener nativesListener;

  @Override
  public void excute(String name, Object args) {
    try {
      AdLogger.debug("执行多牛自渲染信息流广告:" + System.currentTimeMillis());
      // args must be an Object[] of at least 8 entries: 0 Context, 1 ObvaDexAD, 2 DataBean, 3
      // transfer callback, 4 feedType, 5 natives listener, 6 requestId, 7 expected count. A wrong
      // type or length throws and is handled by the catch below.
      Object[] objects = (Object[]) args;
      requestId = (String) objects[6];
      feedType = (int) objects[4];

      context = (Context) objects[0];
      obvaDexAd = (ObvaDexAD) objects[1];
      adBean = (NewAdInfo.DataBean) objects[2];
      extraInfo = adBean.getExtra_info();
      transferCallBack = (DnAdTransferCallBack) objects[3];
      nativesListener = (ObvaDexAdNative.ObvaDexNativesListener) objects[5];
      remainingCount = (int) objects[7];

      // The annotation is attached only when the ad object carries one; both branches ask for a
      // single ad.
      if (obvaDexAd.getAnnotation() != null) {
        zkRequest = new ZkAdRequest.Builder()
            .setPositionId(adBean.getUnionInfo().getPositionId())
            .setCount(1)
            .setAnnotation(obvaDexAd.getAnnotation())
            .build();
      } else {
        zkRequest = new ZkAdRequest.Builder()
            .setPositionId(adBean.getUnionInfo().getPositionId())
            .setCount(1)
            .build();
      }
      ZKAdManagerHolder.get().createZKAdNative().loadFeedAd(context, zkRequest, new FeedAdListener() {
        @Override
        public void onNativeLoad(List<NativeInformationAd> ads) {
          AdLogger.debugLog(true, "多牛自渲染信息流广告 onNativeLoad");

          List<ObvaDexAdNativeData> list = new ArrayList<>();

          //自渲染
          for (NativeInformationAd ad : ads) {
            list.add(new ZkNativeAdData(context, ad, obvaDexAd, adBean, requestId));
          }

          //自渲染段
          for (ObvaDexAdNativeData ad : list) {
            transferCallBack.onFeedScuccess(ad);
          }


          // 期望数量大于返回条数时，为未返回的条数回调 errorMsg
          if (remainingCount > list.size()) {
            // Example: expected 3 with one ad returned leaves 2, giving two onFeedError(1, ...)
            // calls; if as many or more arrive, nothing is reported and the field keeps its value.
            remainingCount = remainingCount - list.size();
            for (int i = 0; i < remainingCount; i++) {
              transferCallBack.onFeedError(1, "多牛SDK自渲染信息流返回少了一条数据");
            }
          }
          // The load-success event follows both the deliveries and the shortfall errors.
          reportEvent(context, "rads", obvaDexAd, adBean, "", "", requestId, extraInfo);
          reportUnionEvent("直客", requestId, obvaDexAd, "rads", "");
        }


        @Override
        public void onAdExposed() {
          // Exposure and click are only logged here; no callback or tracking event is sent.
          AdLogger.debug("多牛自渲染信息流广告 onAdExposed");
        }

        @Override
        public void onAdClicked() {
          AdLogger.debug("多牛自渲染信息流广告 onAdClicked");
        }

        @Override
        public void onAdError(int code, String msg) {
          AdLogger.debugLog(true, "多牛自渲染信息流广告 onAdError:" + msg);

          // The failure covers every ad this loader was asked for.
          if (transferCallBack != null) {
            transferCallBack.onFeedError(remainingCount, msg);
          }
          // The SDK's numeric code is sent as text in the tracking event.
          reportEvent(context, "rade", obvaDexAd, adBean, code + "", msg, requestId, extraInfo);
          reportUnionEvent("直客", requestId, obvaDexAd, "rade", msg);
        }
      });

      // Sent right after loadFeedAd returns, independent of when the listener fires.
      reportEvent(context, "radac", obvaDexAd, adBean, "", "", requestId, extraInfo);
      reportUnionEvent("直客", requestId, obvaDexAd, "radac", "");
    } catch (Throwable e) {
      e.printStackTrace();
      String errorMsg = StackTraceUtils.getStackTrace(e);
      AdLogger.warn("多牛自渲染信息流广告 异常" + errorMsg);
      try {
        if (transferCallBack != null) {
          // Unlike the SDK error path, a thrown exception is reported as a single failed ad; the
          // nested try keeps the events below from being skipped if the callback throws.
          transferCallBack.onFeedError(1, "获取自渲染信息流广告广告发生了错误!");
        }
      } catch (Throwable ex) {
        ex.printStackTrace();
      }

      reportEvent(context, "rade", obvaDexAd, adBean, "10010", "获取广告发生了异常错误！", requestId, extraInfo);
      // A second event carries the full stack trace, without the ad and slot objects.
      reportEvent(context, "adep", null, null, "10010", errorMsg, requestId, extraInfo);

      reportUnionEvent("直客", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");

    }
  }
}
