/*
 * Reports a cache step's outcome: success() with no data, or fail with a message.
 */
package com.obvadex.admediation.interfaces;

public interface DnCacheCallBack {
    void success();

    void fail(String msg);
}
