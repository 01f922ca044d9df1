/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members this project calls. */
package com.jd.ad.sdk.model;

public class JadNativeSlot {
    private String placementId;

    public String getPlacementId() {
        return placementId;
    }

    public static class Builder {
        private final JadNativeSlot slot = new JadNativeSlot();

        public Builder setPlacementId(String placementId) {
            slot.placementId = placementId;
            return this;
        }

        /**
         * Ignored here, as is deep-link support below, unlike the real builder.
         */
        public Builder setImageSize(int width, int height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public JadNativeSlot build() {
            return slot;
        }
    }
}
