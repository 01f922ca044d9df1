/*
 * Both outcomes carry the requestId so a caller can match replies, and only onError adds a type
 * beside the code.
 */
package com.obvadex.admediation.interfaces;

/**
 * The answer of a mediation server request; callback is the argument array the request carried.
 */
public interface DnHttpServerCallBack {
    void onError(String msg, int type, int code, Object[] callback, String requestId);

    void onSuccess(String data, int code, Object[] callback, String requestId);
}
