/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members this project calls. */
package com.jd.ad.sdk.core.an;

import java.util.Collections;
import java.util.List;

public class JadMaterialData {
    private final String placementId;

    public JadMaterialData(String placementId) {
        this.placementId = placementId;
    }

    public List<String> getAdImages() {
        // Made-up values here; the real SDK returns served material.
        return Collections.singletonList("http://127.0.0.1/jd/" + placementId + ".png");
    }

    public String getAdTitle() {
        return "JD ad " + placementId;
    }

    public String getAdDescription() {
        return "Description of JD ad " + placementId;
    }
}
