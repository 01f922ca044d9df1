/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members this project calls. */
package com.jd.ad.sdk.model.error;

public class JadError {
    private final String message;

    JadError(int code, String message) {
        this.message = code + ": " + message;
    }

    public String getMessage() {
        return message;
    }
}
