/*
 * Parses the mediation server's JSON with org.json's opt getters, so missing keys become 0 or an
 * empty string instead of throwing. The data list is null when the data array is absent. Each
 * DataBean keeps an UnionInfo only when union_info is an object, and is null otherwise. Loaders
 * read getUnionInfo().getAppId() and getPositionId() directly from these beans.
 */
package com.obvadex.admediation.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation server's reply: the waterfall of network entries for one position.
 */
public class NewAdInfo {
    private final List<DataBean> data;

    public NewAdInfo(JSONObject json) {
        JSONArray array = json.optJSONArray("data");
        // An absent or non-array data key gives getData() null, while an empty array gives an
        // empty list; callers must treat the two cases apart.
        if (array == null) {
            data = null;
            return;
        }
        data = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            data.add(new DataBean(array.optJSONObject(i)));
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private final int parallel;
        private final int adFrom;
        private final String extraInfo;
        private final UnionInfo unionInfo;

        DataBean(JSONObject json) {
            // Numeric fields missing from the JSON read as 0, and string fields read as an empty
            // string.
            parallel = json.optInt("parallel");
            adFrom = json.optInt("ad_from");
            extraInfo = json.optString("extra_info");
            JSONObject union = json.optJSONObject("union_info");
            // Null when union_info is absent, and callers that read the app or position id from it
            // dereference it without a check.
            unionInfo = union == null ? null : new UnionInfo(union);
        }

        public int getParallel() {
            return parallel;
        }

        public int getAd_from() {
            return adFrom;
        }

        public String getExtra_info() {
            return extraInfo;
        }

        public UnionInfo getUnionInfo() {
            return unionInfo;
        }
    }

    public static class UnionInfo {
        private final int renderVersion;
        private final String appId;
        private final String appKey;
        private final String positionId;

        UnionInfo(JSONObject json) {
            renderVersion = json.optInt("render_version");
            appId = json.optString("app_id");
            appKey = json.optString("app_key");
            positionId = json.optString("position_id");
        }

        public int getRenderVersion() {
            return renderVersion;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getPositionId() {
            return positionId;
        }
    }
}
