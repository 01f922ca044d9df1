/*
 * report hands an event to ObvaDexDispatcher, passing this class and nine values. excute then
 * reads them back by index and posts one JSON record, with suuid and oaid added, to SdkConfig2's
 * adLogUrl.
 */
package com.obvadex.ad.dispatch;

import android.content.Context;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ads.util.AdEventReporter;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.IEvent;

import org.json.JSONObject;

/**
 * Sends one ad event to the ad-log endpoint. Its arguments: Context, event, ObvaDexAD, DataBean,
 * code, message, tag (request id), extra info, ad channel.
 */
public class AdEventHandler implements IEvent {

    public static void report(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean bean, String code, String msg, String tag, String extra, int channel) {
        // The argument order must match the indices that excute reads: index 0 is the Context, 1
        // the event, and so on up to 8, the channel.
        ObvaDexDispatcher.dispatcher(AdEventHandler.class, context, event, ad, bean, code, msg, tag, extra, channel);
    }

    @Override
    public void excute(String name, Object args) {
        Object[] params = (Object[]) args;
        // These casts run before the try, so index 2 must hold an ObvaDexAD or null and index 3 a
        // DataBean or null.
        ObvaDexAD ad = (ObvaDexAD) params[2];
        NewAdInfo.DataBean bean = (NewAdInfo.DataBean) params[3];
        try {
            JSONObject json = new JSONObject();
            json.put("event", params[1]);
            // A null ad or bean still produces a record: position_id becomes an empty string and
            // ad_from becomes -1.
            json.put("position_id", ad == null ? "" : ad.getPositionid());
            json.put("ad_from", bean == null ? -1 : bean.getAd_from());
            json.put("code", params[4]);
            json.put("msg", params[5]);
            json.put("tag", params[6]);
            json.put("extra_info", params[7]);
            json.put("channel", params[8]);
            json.put("suuid", SdkConfig2.getInstance().suuid);
            json.put("oaid", SdkConfig2.getInstance().oaid);
            // Any failure while building or posting the record is only printed, so the caller
            // never sees it.
            AdEventReporter.post(SdkConfig2.getInstance().adLogUrl, json.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
