/*
 * Runs as an IEvent task: excute unpacks the argument array, initializes the com.qq.e library with
 * the union app id, and requests count express ads sized from the ObvaDexAD. Each ad that arrives
 * is wrapped in GdtExpressAd and passed to the DnAdTransferCallBack one at a time. Any shortfall
 * gets one error callback per missing ad, so a request for 3 that returns 2 yields two successes
 * and one error. A failed setup or a no-fill also reports an error to the callback and sends error
 * events through both reporting methods.
 */
package com.obvadex.infotemplate;

import android.content.Context;

import com.obvadex.ad.callback.AdRenderFlow;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 优量汇信息流模板2.0广告, handed back one by one as GdtExpressAd.
 */
public class GdtExpressTemplateAdLoader extends AdRenderFlow {

  private Context context;
  private ObvaDexAD obvaDexAd;
  private NewAdInfo.DataBean adBean;
  private DnAdTransferCallBack transferCallBack;
  private NativeExpressAD2 expressAd;
  private String requestId;
  private String extraInfo;
  private int count;
  /**
   * Holds the whole argument array; only indexes 0 to 3, 6 and 7 are read.
   */
  private Object[] params;

  @Override
  public void excute(String name, Object args) {
    AdLogger.debug("执行优量汇信息流模板广告:" + System.currentTimeMillis());
    try {
      // Expected layout: 0 context, 1 ObvaDexAD, 2 ad bean, 3 transfer callback, 6 request id, 7
      // count as Integer. A wrong type or a short array throws and lands in the catch below.
      params = (Object[]) args;
      context = (Context) params[0];
      obvaDexAd = (ObvaDexAD) params[1];
      adBean = (NewAdInfo.DataBean) params[2];
      transferCallBack = (DnAdTransferCallBack) params[3];
      requestId = (String) params[6];
      // Unboxes an Integer; count drives both loadAd and the number of error callbacks.
      count = (int) params[7];
      extraInfo = adBean.getExtra_info();
      // The library is initialized with the ad bean's app id before the ad object is created.
      GDTADManager.getInstance().initWith(context, adBean.getUnionInfo().getAppId());

      expressAd = new NativeExpressAD2(context, adBean.getUnionInfo().getPositionId(), new NativeExpressAD2.AdLoadListener() {
        @Override
        public void onLoadSuccess(List<NativeExpressADData2> list) {
          AdLogger.debugLog(true, "优量汇信息流模板广告list:" + list.size());
          // If more ads arrive than requested, this goes negative and the error loop below runs
          // zero times.
          int remainingCount = count - list.size();
          for (NativeExpressADData2 ad : list) {
            transferCallBack.onTemplateExpressScuccess(new GdtExpressAd(context, ad, obvaDexAd, adBean, requestId));
          }
          // One "rads" report covers the whole batch; it is sent after all successes are delivered
          // and before any shortfall errors.
          reportEvent(context, "rads", obvaDexAd, adBean, "", "", requestId, extraInfo);
          reportUnionEvent("广点通", requestId, obvaDexAd, "rads", "");
          for (int i = 0; i < remainingCount; i++) {
            transferCallBack.onTemplateExpressError(1, "优量汇信息流模板返回少了一条数据！");
          }
        }

        @Override
        public void onNoAD(AdError adError) {
          String errMsg = "";
          if (adError != null) {
            errMsg = adError.getErrorMsg();
          }
          AdLogger.debugLog(true, "优量汇信息流模板广告 errMsg:" + errMsg);
          try {
            if (transferCallBack != null) {
              // A no-fill passes count as the first argument in a single call, whereas a shortfall
              // passes 1 once per missing ad.
              transferCallBack.onTemplateExpressError(count, errMsg + "");
            }
          } catch (Throwable throwable) {
            throwable.printStackTrace();
          }
          reportEvent(context, "rade", obvaDexAd, adBean, "10003", errMsg, requestId, extraInfo);
          reportUnionEvent("广点通", requestId, obvaDexAd, "rade", errMsg);
        }
      });
      // The float sizes are truncated to int, and unset sizes pass 0.
      expressAd.setAdSize((int) obvaDexAd.getExpressViewWidth(), (int) obvaDexAd.getExpressViewHeight());
      expressAd.loadAd(count);
      // "radac" is reported right after loadAd returns.
      reportEvent(context, "radac", obvaDexAd, adBean, "", "", requestId, extraInfo);
      reportUnionEvent("广点通", requestId, obvaDexAd, "radac", "");
    } catch (Throwable e) {
      e.printStackTrace();
      String errorMsg = StackTraceUtils.getStackTrace(e);
      AdLogger.warn("优量汇信息流模板广告 异常:" + errorMsg);
      try {
        // transferCallBack is still null if the failure came before it was assigned.
        if (transferCallBack != null) {
          transferCallBack.onTemplateExpressError(count, "获取信息流模板广告发生了错误!");
        }
      } catch (Throwable ex) {
        ex.printStackTrace();
      }
      reportEvent(context, "rade", obvaDexAd, adBean, "10010", "获取广告发生了异常错误！", requestId, extraInfo);
      // This second report passes null for the ad and bean and carries the full stack trace text.
      reportEvent(context, "adep", null, null, "10010", errorMsg, requestId, extraInfo);
      reportUnionEvent("广点通", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
    }
  }
}
