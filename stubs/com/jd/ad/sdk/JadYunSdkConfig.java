/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members this project calls. */
package com.jd.ad.sdk;

public class JadYunSdkConfig {
    String appId;

    public static class Builder {
        private final JadYunSdkConfig config = new JadYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * Ignored here; the real config switches logging.
         */
        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        public JadYunSdkConfig build() {
            return config;
        }
    }
}
