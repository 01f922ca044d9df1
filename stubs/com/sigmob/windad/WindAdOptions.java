/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): only the members this project calls. */
package com.sigmob.windad;

/**
 * Here the app key and mediation flag are ignored, unlike the SDK.
 */
public class WindAdOptions {
    final String appId;

    public WindAdOptions(String appId, String appKey, boolean usedMediation) {
        this.appId = appId;
    }
}
