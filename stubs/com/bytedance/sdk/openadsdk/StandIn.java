/* Stand-in for the ByteDance CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members this project calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shared behaviour of the stand-in: main-looper callbacks, the load rule and the ad views. */
final class StandIn {
    private StandIn() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The reason a load fails, or null when it can be filled. */
    static String loadError(AdSlot slot) {
        if (TextUtils.isEmpty(TTAdSdk.appId)) {
            return "app id is empty";
        }
        return TextUtils.isEmpty(slot.codeId) ? "code id is empty" : null;
    }

    static TextView view(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    /** Calls onShow once the view is attached to a window. */
    static void onAttach(View view, final Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                post(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Puts a full-screen video view over the activity, runs playThrough, then takes the view away. */
    static void play(Activity activity, String text, View.OnClickListener onClick, final Runnable playThrough) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View view = view(activity, text);
        view.setOnClickListener(onClick);
        content.addView(view);
        post(new Runnable() {
            @Override
            public void run() {
                playThrough.run();
                content.removeView(view);
            }
        });
    }
}
