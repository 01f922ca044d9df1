/*
 * Requests template feed ads from the native loader created through ZKAdManagerHolder and returns
 * each one to the DnAdTransferCallBack wrapped in ZkInfoTemplateAd. Arguments come from the same
 * positional array as in the other template loaders, and no SDK initialization is done here. The
 * load result and the failure path both report through reportEvent and reportUnionEvent, and the
 * attempt itself is reported once the request is issued.
 */
package com.obvadex.infotemplate;

import android.content.Context;

import com.obvadex.ad.callback.AdRenderFlow;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.AdLoadListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.List;

/**
 * 直客信息流模板广告 for ObvaDexExpressTemplateListener: each ad goes back as a ZkInfoTemplateAd.
 */
public class ZkExpressTemplateAdLoader extends AdRenderFlow {
  private Context context;
  private ObvaDexAD obvaDexAd;
  private NewAdInfo.DataBean adBean;
  private DnAdTransferCallBack transferCallBack;
  private String requestId;
  private String extraInfo = "";
  private int requestCount;

  @Override
  public void excute(String name, Object args) {
    try {
      AdLogger.debug("执行直客信息流模板广告:" + System.currentTimeMillis());
      Object[] objects = (Object[]) args;
      context = (Context) objects[0];
      obvaDexAd = (ObvaDexAD) objects[1];
      adBean = (NewAdInfo.DataBean) objects[2];
      transferCallBack = (DnAdTransferCallBack) objects[3];
      requestId = (String) objects[6];
      // Unboxed from index 7; it sizes both the request and the shortfall reported later.
      requestCount = (int) objects[7];
      extraInfo = adBean.getExtra_info();

      ZkAdRequest zkRequest = new ZkAdRequest.Builder()
          .setPositionId(adBean.getUnionInfo().getPositionId())
          .setCount(requestCount)
          .build();
      ZKAdManagerHolder.get().createZKAdNative().loadInfoTemplateAd(context, zkRequest, new AdLoadListener<List<ZKInfoTemplateAd>>() {
        @Override
        public void onAdLoad(List<ZKInfoTemplateAd> ads) {
          AdLogger.debugLog(true, "直客信息流模板广告 onAdLoad");
          for (ZKInfoTemplateAd ad : ads) {
            transferCallBack.onTemplateExpressScuccess(new ZkInfoTemplateAd(context, ad, obvaDexAd, adBean, requestId));
          }
          // Unlike the other template loaders, the whole shortfall goes out in one call: asking
          // for 3 and receiving 1 gives onTemplateExpressError(2, ...). Nothing is sent when the
          // count is met or exceeded.
          if (ads.size() < requestCount) {
            transferCallBack.onTemplateExpressError(requestCount - ads.size(), "直客信息流模板广告返回少了数据");
          }
          // These reports follow the callbacks, so an exception thrown by a callback leaves them
          // unsent.
          reportEvent(context, "rads", obvaDexAd, adBean, "", "", requestId, extraInfo);
          reportUnionEvent("直客", requestId, obvaDexAd, "rads", "");
        }

        @Override
        public void onAdError(int code, String msg) {
          AdLogger.debugLog(true, "直客信息流模板广告 onAdError:" + msg);
          if (transferCallBack != null) {
            // All requested slots fail together in one call.
            transferCallBack.onTemplateExpressError(requestCount, msg);
          }
          reportEvent(context, "rade", obvaDexAd, adBean, code + "", msg, requestId, extraInfo);
          reportUnionEvent("直客", requestId, obvaDexAd, "rade", msg);
        }
      });
      reportEvent(context, "radac", obvaDexAd, adBean, "", "", requestId, extraInfo);
      reportUnionEvent("直客", requestId, obvaDexAd, "radac", "");
    } catch (Throwable e) {
      e.printStackTrace();
      String errorMsg = StackTraceUtils.getStackTrace(e);
      AdLogger.warn("直客信息流模板广告 异常" + errorMsg);
      try {
        if (transferCallBack != null) {
          // requestCount is 0 here if the failure happened before index 7 was read.
          transferCallBack.onTemplateExpressError(requestCount, "获取信息流模板广告发生了错误!");
        }
      } catch (Throwable ex) {
        ex.printStackTrace();
      }
      reportEvent(context, "rade", obvaDexAd, adBean, "10010", "获取广告发生了异常错误！", requestId, extraInfo);
      reportEvent(context, "adep", null, null, "10010", errorMsg, requestId, extraInfo);
      reportUnionEvent("直客", requestId, obvaDexAd, "rade", "获取广告发生了异常错误！");
    }
  }
}
