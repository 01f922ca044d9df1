/*
 * Builds an on-screen log panel. It inflates a layout looked up by name, shows the reporter's log
 * text in a text view, and lets a caller attach a click handler to its close icon. Touching the
 * panel asks the shared float-window controller to show its button and remove the log view.
 * refreshLogText fills the text view and falls back to a version summary when there is no log.
 */
package com.obvadex.admediation.floatmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ad.floating.FloatWindowController;
import com.obvadex.ad.floating.LogFloatManager;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.BiReporter;
import com.obvadex.ads.util.TtSdkHelper;
import com.obvadex.ads.util.GdtSdkHelper;
import com.obvadex.zkad.nomixutils.DnResUtils;

public class FloatMenuView extends LinearLayout {
    private TextView logView;
    private final ImageView closeView;
    private Context context;

    public FloatMenuView(Context context) {
        super(context);
        this.context = context;

        View view = View.inflate(context, DnResUtils.getLayout("dn_float_menu", this.context), null);
        logView = view.findViewById(DnResUtils.getId("dnLogTv", this.context));
        closeView = view.findViewById(DnResUtils.getId("dnCloseLogIv", this.context));

        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FloatWindowController controller = LogFloatManager.getInstance().getFloatView();
                controller.showButton();
                controller.removeLogView();
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after the controller calls.
                return false;
            }
        });
        addView(view);
    }

    public String refreshLogText() {
        String textValue = "";
        if (logView == null) {
            AdLogger.debug("textView is null");
            return textValue;
        }
        try {
            textValue = BiReporter.getLogText();
            if (!TextUtils.isEmpty(textValue)) {
                logView.setText(textValue);
            } else {
                // With no log text, the panel shows a cleared-data notice followed by the SDK
                // value and the versions reported by the two ad SDK helpers, one per line; this
                // same string is returned.
                textValue = "已清空数据"
                        + "\nSDK版本号：" + SdkConfig2.ratioValue
                        + "\n穿山甲SDK版本号：" + TtSdkHelper.getSdkVersion()
                        + "\n广点通SDK版本号：" + GdtSdkHelper.getIntegrationSdkVersion();
                logView.setText(textValue);
            }

        } catch (Throwable t) {
            // Any failure is swallowed, and the method returns whatever textValue held at that
            // point, which may be log text already read.
            t.printStackTrace();
        }
        return textValue;
    }

    public void setCloseViewClick(OnClickListener onClickListener) {
        if (closeView != null) {
            closeView.setOnClickListener(onClickListener);
        }
    }
}
