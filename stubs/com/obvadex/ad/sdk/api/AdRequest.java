/* Stand-in for the Opt ad SDK (com.obvadex.ad.sdk.api): only the members this project calls. */
package com.obvadex.ad.sdk.api;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;

public class AdRequest {
    final Activity activity;
    final String adData;
    final String codeId;

    private AdRequest(Builder builder) {
        activity = builder.activity;
        adData = builder.adData;
        codeId = builder.codeId;
    }

    String appId() {
        try {
            return new JSONArray(adData).getJSONObject(0).optString("appid");
        } catch (Exception e) {
            return "";
        }
    }

    View makeView(Runnable onClick) {
        TextView view = new TextView(activity);
        view.setText("Opt ad " + codeId);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    public static class Builder {
        private final Activity activity;
        private String adData;
        private String codeId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAdData(String adData) {
            this.adData = adData;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
