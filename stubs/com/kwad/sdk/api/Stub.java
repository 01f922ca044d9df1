/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

final class Stub {
    static final Handler main = new Handler(Looper.getMainLooper());

    static void play(Runnable... steps) {
        for (Runnable step : steps) {
            main.post(step);
        }
    }

    static View view(Context context, String title, Runnable onShow, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setOnClickListener(v -> onClick.run());
        main.post(onShow);
        return view;
    }
}
