/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members this project calls. */
package com.jd.ad.sdk.widget;

public abstract class JadCustomController {
    public abstract String getOaid();
}
