/*
 * Carries the settings of one ad request, which only the nested Builder can set. The Builder
 * writes straight into a single instance and returns that instance from build. Loaders read the
 * values through the getters; for example, GdtExpressTemplateAdLoader truncates the express width
 * and height to int for setAdSize.
 */
package com.obvadex.b.main.info;

import android.view.View;

/**
 * What the app asks for: the mediation position id and the settings of one ad request.
 */
public class ObvaDexAD {
    private String positionid;
    private String appid;
    private View view;
    private String extendExtra;
    /**
     * Defaults to one ad per request when setAdCount is never called.
     */
    private int count = 1;
    /**
     * Starts at 1 unless setOrientation overrides it.
     */
    private int orientation = 1;
    private int rewardAmount;
    /**
     * Express sizes stay 0 if never set; loaders truncate them to int, so 320.7 becomes 320.
     */
    private float expressViewHeight;
    private float expressViewWidth;
    private String userID;
    private String rewardName;
    private String annotation;

    public String getPositionid() {
        return positionid;
    }

    public String getAppid() {
        return appid;
    }

    public View getView() {
        return view;
    }

    public String getExtendExtra() {
        return extendExtra;
    }

    public int getCount() {
        return count;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public String getUserID() {
        return userID;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getAnnotation() {
        return annotation;
    }

    public static class Builder {
        /**
         * The builder owns one instance from the start, and each setter changes it in place.
         * Calling a setter after build therefore changes an ad that was already handed out.
         */
        private final ObvaDexAD ad = new ObvaDexAD();

        public Builder setPositionid(String positionid) {
            ad.positionid = positionid;
            return this;
        }

        public Builder setAppid(String appid) {
            ad.appid = appid;
            return this;
        }

        public Builder setView(View view) {
            ad.view = view;
            return this;
        }

        public Builder setExtendExtra(String extendExtra) {
            ad.extendExtra = extendExtra;
            return this;
        }

        /**
         * The setter name differs from the field; the value is read back through getCount.
         */
        public Builder setAdCount(int count) {
            ad.count = count;
            return this;
        }

        public Builder setOrientation(int orientation) {
            ad.orientation = orientation;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            ad.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setExpressViewHeight(float height) {
            ad.expressViewHeight = height;
            return this;
        }

        public Builder setExpressViewWidth(float width) {
            ad.expressViewWidth = width;
            return this;
        }

        public Builder setUserID(String userID) {
            ad.userID = userID;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            ad.rewardName = rewardName;
            return this;
        }

        public ObvaDexAD build() {
            return ad;
        }
    }
}
