/*
 * Callback giving a trace id, success flag, status code, code string and data.
 */
package com.solsadex.www.listeners;

public interface PullListener {
    void onPullComplete(String traceId, boolean isSuccess, int statusCode, String code, String data);
}
