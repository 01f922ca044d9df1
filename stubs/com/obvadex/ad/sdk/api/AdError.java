/* Stand-in for the Opt ad SDK (com.obvadex.ad.sdk.api): only the members this project calls. */
package com.obvadex.ad.sdk.api;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
