/*
 * Requests self-rendered feed ads through the NativeUnifiedAD SDK and hands the results to a
 * DnAdTransferCallBack. excute unpacks the caller's argument array into fields, initializes
 * GDTADManager with the slot's app id, then asks for count ads; the anonymous listener later reads
 * those same fields. Loaded items are wrapped as GdtNativeAdData and delivered one by one, and any
 * shortfall is reported as one error per missing ad. An outright load failure or a thrown
 * exception is reported as a single error covering count. Every outcome also emits tracking events
 * through reportEvent and reportUnionEvent.
 */
package com.obvadex.feed.render;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.ad.callback.AdRenderFlow;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 优量汇信息流自渲染.
 */
public class GdtFeedLoader extends AdRenderFlow {

  private Context context;
  private ObvaDexAD obvaDexAd;
  private NewAdInfo.DataBean adBean;
  private DnAdTransferCallBack transferCallBack;
  private NativeUnifiedAD nativeAd;
  private String requestId;
  private int feedType;
  private String extraInfo;
  private int count;
  private Object[] params;
  private String positionId;
  /**
   * Set in onADLoaded as count minus the number returned; it is zero or negative when at least as
   * many ads arrive as were requested, and then no shortfall errors are sent.
   */
  private int remainingCount;// 剩余还需要返回数量

  @Override
  public void excute(String name, Object args) {
    AdLogger.debug("执行优量汇信息流自渲染广告:" + System.currentTimeMillis());
    try {

      // Reads indices 0 to 4, 6 and 7; a wrong type, a null in an int slot or a short array throws
      // into the catch, where transferCallBack may still be null if it was not assigned yet.
      params = (Object[]) args;
      context = (Context) params[0];
      obvaDexAd = (ObvaDexAD) params[1];
      adBean = (NewAdInfo.DataBean) params[2];
      transferCallBack = (DnAdTransferCallBack) params[3];
      feedType = (int) params[4];
      requestId = (String) params[6];
      count = (int) params[7];
      positionId = adBean.getUnionInfo().getPositionId();
      extraInfo = adBean.getExtra_info();
      String appId = adBean.getUnionInfo().getAppId();
      // The SDK is initialized with this slot's app id before the NativeUnifiedAD is created.
      GDTADManager.getInstance().initWith(context, appId);

      nativeAd = new NativeUnifiedAD(context, positionId, new NativeADUnifiedListener() {

        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
          AdLogger.debugLog(true, "优量汇信息流自渲染广告list:" + list.size());
          // Example: count 3 with one ad returned gives 2, so two onFeedError(1, ...) calls follow
          // the single success.
          remainingCount = count - list.size();

          List<ObvaDexAdNativeData> nativeLists = new ArrayList<>();


          //自渲染
          for (NativeUnifiedADData ad : list) {
            nativeLists.add(new GdtNativeAdData(context, ad, obvaDexAd, adBean, requestId));
          }

          //自渲染段
          for (ObvaDexAdNativeData ad : nativeLists) {
            transferCallBack.onFeedScuccess(ad);
          }

          // The load-success event is sent after the ads are delivered and before the shortfall
          // errors.
          reportEvent(context, "rads", obvaDexAd, adBean, "", "", requestId, extraInfo);
          reportUnionEvent("广点通", requestId, obvaDexAd, "rads", "");

          if (remainingCount > 0) {
            for (int i = 0; i < remainingCount; i++) {
              transferCallBack.onFeedError(1, "优量汇自渲染返回少了一条数据！");
            }
          }
        }

        @Override
        public void onNoAD(AdError adError) {
          String errMsg = "";
          if (adError != null) {
            int errorCode = adError.getErrorCode();
            errMsg = adError.getErrorMsg();
          }
          AdLogger.debugLog(true, "优量汇信息流自渲染广告 errMsg:" + errMsg);
          try {
            if (transferCallBack != null) {
              // A null adError leaves errMsg empty; the error covers the whole requested count,
              // and the catch keeps a throwing callback from skipping the tracking events below.
              transferCallBack.onFeedError(count, errMsg + "");
            }
          } catch (Throwable throwable) {
            throwable.printStackTrace();
          }
          reportEvent(context, "rade", obvaDexAd, adBean, "10003", errMsg, requestId, extraInfo);
          reportUnionEvent("广点通", requestId, obvaDexAd, "rade", errMsg);

        }
      });
      nativeAd.loadData(count);
      // The request event is emitted right after loadData is called, independent of when the
      // listener fires.
      reportEvent(context, "radac", obvaDexAd, adBean, "", "", requestId, extraInfo);
      reportUnionEvent("广点通", requestId, obvaDexAd, "radac", "");

    } catch (Throwable e) {
      e.printStackTrace();
      String errorMsg = StackTraceUtils.getStackTrace(e);
      AdLogger.warn("优量汇信息流自渲染广告 异常:" + errorMsg);
      try {
        if (transferCallBack != null) {
          // Reports the full count as failed; the nested try keeps the events below from being
          // lost if the callback itself throws.
          transferCallBack.onFeedError(count, "获取自渲染信息流广告广告发生了错误!");
        }
      } catch (Throwable ex) {
        ex.printStackTrace();
      }

      reportEvent(context, "rade", obvaDexAd, adBean, "10010", "获取广告发生了异常错误！", requestId, extraInfo);
      // A second event carries the full stack trace, without the ad and slot objects.
      reportEvent(context, "adep", null, null, "10010", errorMsg, requestId, extraInfo);
      reportUnionEvent("广点通", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");

    }
  }
}
